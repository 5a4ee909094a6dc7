/*
 * Lays out dialog buttons in a horizontal row. It fills the base bar's hooks by setting the
 * orientation and handing the first, second and third button to the matching ButtonHelper method.
 * The background color and the dialog params are passed through unchanged.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mylhyl.circledialog.internal.CircleParams;

/**
 * 按钮水平排列
 */
public final class CircleButtonBar extends BaseButtonBar {

    public CircleButtonBar(Context context, CircleParams params) {
        super(context, params);
    }

    @Override
    public void configureOrientation() {
        // Sets horizontal orientation through the base bar's orientation hook, so the buttons sit
        // in a single row.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onBindFirstButton(View btn, int backgroundColor, CircleParams params) {
        ButtonHelper.bindFirstButton(btn, backgroundColor, params);
    }

    @Override
    public void onBindSecondButton(View btn, int backgroundColor, CircleParams params) {
        ButtonHelper.bindSecondButton(btn, backgroundColor, params);
    }

    @Override
    public void onBindThirdButton(View btn, int backgroundColor, CircleParams params) {
        ButtonHelper.bindThirdButton(btn, backgroundColor, params);
    }
}
