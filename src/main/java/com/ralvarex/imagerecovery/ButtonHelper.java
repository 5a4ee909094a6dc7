/*
 * Gives the bar's buttons the background colour passed in, and gives the negative and positive
 * buttons their text and click listener from the circle dialog params.
 */
package com.ralvarex.imagerecovery;

import android.view.View;
import android.widget.TextView;

import com.mylhyl.circledialog.internal.CircleParams;

/**
 * Binds the circle dialog's buttons to their text, colour and click listener.
 */
public class ButtonHelper {

    /** The negative button. */
    public static void bindFirstButton(View btn, int backgroundColor, CircleParams params) {
        // Casts btn to TextView and reads negativeParams, so both must hold; BaseButtonBar adds
        // the negative button only when negativeParams is set.
        btn.setBackgroundColor(backgroundColor);
        ((TextView) btn).setText(params.negativeParams.text);
        ((TextView) btn).setTextColor(ButtonDefaults.NEGATIVE);
        btn.setOnClickListener(params.circleListeners.clickNegativeListener);
    }

    /** The middle button, which the dialog's params never fill: only its background is set. */
    public static void bindSecondButton(View btn, int backgroundColor, CircleParams params) {
        btn.setBackgroundColor(backgroundColor);
    }

    /** The positive button. */
    public static void bindThirdButton(View btn, int backgroundColor, CircleParams params) {
        // Unlike the negative button, the text colour here comes from positiveParams rather than
        // ButtonDefaults.
        btn.setBackgroundColor(backgroundColor);
        ((TextView) btn).setText(params.positiveParams.text);
        ((TextView) btn).setTextColor(params.positiveParams.textColor);
        btn.setOnClickListener(params.circleListeners.clickPositiveListener);
    }
}
