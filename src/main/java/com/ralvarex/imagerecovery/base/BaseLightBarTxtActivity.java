/*
 * Base activity that, after BaseActivity's onCreate, colors only the status bar and gives it dark
 * icons. A back_view, if the layout has one, calls onBackPressed when clicked.
 */
package com.ralvarex.imagerecovery.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 浅色状态栏的Activity
 */
public abstract class BaseLightBarTxtActivity<T extends ViewBinding> extends BaseActivity<T> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The color comes from the launching intent's "background_color" int extra. A missing
        // extra reads as 0 and falls back to status_bar_default, so 0 (fully transparent black)
        // cannot be requested this way.
        int background_color = getIntent().getIntExtra("background_color", 0);
        UltimateBarX.statusBarOnly(BaseLightBarTxtActivity.this)
                .color(background_color == 0 ? ContextCompat.getColor(context, R.color.status_bar_default) : background_color)
                .light(true)
                .apply();
        View backView = findViewById(R.id.back_view);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
