/*
 * Binds a ConstraintLayout root with its bottom navigation, a NavBackgroundView and an add image,
 * all looked up once by ID when bind runs.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.customview.BottomNavigation;
import com.ralvarex.imagerecovery.customview.NavBackgroundView;

/**
 * View binding of activity_main_style3.xml: the root and the views that the code reads.
 */
public final class ActivityMainStyle3Binding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigation nav;
    public final NavBackgroundView navBg;
    public final ImageView ivAdd;

    private ActivityMainStyle3Binding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // The lookups run in order, so a missing nav is reported before the other two.
        nav = find(rootView, R.id.nav);
        navBg = find(rootView, R.id.nav_bg);
        ivAdd = find(rootView, R.id.iv_add);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainStyle3Binding bind(View rootView) {
        // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
        return new ActivityMainStyle3Binding((ConstraintLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        // Returns the typed view or throws with the resource name, so bind never yields a binding
        // with a null field.
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
