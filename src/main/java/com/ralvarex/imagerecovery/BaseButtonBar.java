/*
 * Builds a row of equal-width text buttons for the circle dialog. The constructor first lets the
 * subclass set the orientation. It then adds a button for each of the negative and positive params
 * that is present and hands each button to the subclass to bind. No middle button is created here,
 * so onBindSecondButton is never called from this constructor.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.internal.CircleParams;

/**
 * The circle dialog's buttons: the negative one first, the positive one third.
 */
public abstract class BaseButtonBar extends LinearLayout {

    public BaseButtonBar(Context context, CircleParams params) {
        super(context);
        configureOrientation();
        if (params.negativeParams != null) {
            onBindFirstButton(addButton(context), Color.WHITE, params);
        }
        if (params.positiveParams != null) {
            onBindThirdButton(addButton(context), Color.WHITE, params);
        }
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        int padding = DensityUtil.dp(14);
        button.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 shares the row equally: one button fills it, two take half each.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public abstract void configureOrientation();

    public abstract void onBindFirstButton(android.view.View btn, int backgroundColor, CircleParams params);

    public abstract void onBindSecondButton(android.view.View btn, int backgroundColor, CircleParams params);

    public abstract void onBindThirdButton(android.view.View btn, int backgroundColor, CircleParams params);
}
