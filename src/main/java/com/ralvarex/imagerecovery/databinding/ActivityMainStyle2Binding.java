/*
 * Binds one layout's FrameLayout root plus its BottomNavigation and an add image, each looked up
 * once by ID at bind time. Any missing ID throws a NullPointerException that names the resource.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.customview.BottomNavigation;

/**
 * View binding of activity_main_style2.xml: the root and the views that the code reads.
 */
public final class ActivityMainStyle2Binding implements ViewBinding {
    private final FrameLayout rootView;
    public final BottomNavigation nav;
    public final ImageView ivAdd;

    private ActivityMainStyle2Binding(FrameLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order, so when several views are missing the error names nav first.
        nav = find(rootView, R.id.nav);
        ivAdd = find(rootView, R.id.iv_add);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainStyle2Binding bind(View rootView) {
        // The root must be a FrameLayout, or this cast throws.
        return new ActivityMainStyle2Binding((FrameLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
