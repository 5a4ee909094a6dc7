/*
 * Binds one layout's FrameLayout root and its BottomNavigation, found once at bind time. find
 * throws a NullPointerException naming the resource when the ID is missing.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.customview.BottomNavigation;

/**
 * View binding of activity_main_style1.xml: the root and the views that the code reads.
 */
public final class ActivityMainStyle1Binding implements ViewBinding {
    private final FrameLayout rootView;
    public final BottomNavigation nav;

    private ActivityMainStyle1Binding(FrameLayout rootView) {
        this.rootView = rootView;
        nav = find(rootView, R.id.nav);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainStyle1Binding bind(View rootView) {
        // The root must be a FrameLayout, or this cast throws.
        return new ActivityMainStyle1Binding((FrameLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        // The view's type is inferred from the field it is assigned to; a view of another class
        // throws ClassCastException at assignment.
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
