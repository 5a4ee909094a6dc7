// Stand-in for the circle dialog library (not served): everything a BaseCircleDialog shows.
// Fields carry the names their callers use.
package com.mylhyl.circledialog.internal;

import android.view.View;

import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

public class CircleParams {
    public DialogParams dialogParams;
    public TitleParams titleParams;
    public TextParams textParams;
    /** The negative button. */
    public ButtonParams negativeParams;
    /** The positive button. */
    public ButtonParams positiveParams;
    /** The buttons' click listeners. */
    public final ClickListeners circleListeners = new ClickListeners();

    public static class ClickListeners {
        /** Positive button click. */
        public View.OnClickListener clickPositiveListener;
        /** Negative button click. */
        public View.OnClickListener clickNegativeListener;
    }
}
