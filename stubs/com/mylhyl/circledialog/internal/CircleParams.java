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
    public ButtonParams 鍫鼉;
    /** The positive button. */
    public ButtonParams 侳皋鼠;
    /** The buttons' click listeners. */
    public final ClickListeners 磆迧粻燀滟愷沒攌檵蜃艆猢 = new ClickListeners();

    public static class ClickListeners {
        /** Positive button click. */
        public View.OnClickListener 页鑝蕴頧雤錇姠窊碲食蒤莃箩髊頠;
        /** Negative button click. */
        public View.OnClickListener 裁梧凿腽;
    }
}
