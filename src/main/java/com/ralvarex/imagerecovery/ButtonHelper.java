package com.ralvarex.imagerecovery;

import android.view.View;
import android.widget.TextView;

import com.mylhyl.circledialog.internal.CircleParams;

/**
 * Binds the circle dialog's buttons to their text, colour and click listener.
 */
public class ButtonHelper {

    /** The negative button. */
    public static void bindFirstButton(View btn, int white, CircleParams params) {
        btn.setBackgroundColor(white);
        ((TextView) btn).setText(params.鍫鼉.text);
        ((TextView) btn).setTextColor(ButtonDefaults.NEGATIVE);
        btn.setOnClickListener(params.磆迧粻燀滟愷沒攌檵蜃艆猢.裁梧凿腽);
    }

    /** The middle button, which the dialog's params never fill: only its background is set. */
    public static void bindSecondButton(View btn, int white, CircleParams params) {
        btn.setBackgroundColor(white);
    }

    /** The positive button. */
    public static void bindThirdButton(View btn, int white, CircleParams params) {
        btn.setBackgroundColor(white);
        ((TextView) btn).setText(params.侳皋鼠.text);
        ((TextView) btn).setTextColor(params.侳皋鼠.页鑝蕴頧雤錇姠窊碲食蒤莃箩髊頠);
        btn.setOnClickListener(params.磆迧粻燀滟愷沒攌檵蜃艆猢.页鑝蕴頧雤錇姠窊碲食蒤莃箩髊頠);
    }
}
