/*
 * Base activity that, after BaseActivity's onCreate, uses UltimateBarX to make only the status bar
 * transparent with dark icons. If the current layout has a view with id back_view, a click on that
 * view runs onBackPressed; layouts without that view get no handler.
 */
package com.ralvarex.imagerecovery.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 透明浅色状态栏的Activity
 */
public abstract class BaseFullScreenActivity<T extends ViewBinding> extends BaseActivity<T> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarX.statusBarOnly(BaseFullScreenActivity.this)
                .transparent()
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
