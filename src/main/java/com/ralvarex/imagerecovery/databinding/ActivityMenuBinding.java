/*
 * Binds a LinearLayout root and its single ConstraintLayout back view, looked up once. find throws
 * a NullPointerException naming the resource if that ID is absent.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;

/**
 * View binding of activity_menu.xml: the root and the views that the code reads.
 */
public final class ActivityMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout clBack;

    private ActivityMenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        clBack = find(rootView, R.id.cl_back);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMenuBinding bind(View rootView) {
        // The root must be a LinearLayout, or this cast throws.
        return new ActivityMenuBinding((LinearLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        // A missing ID fails here with the full resource name rather than leaving clBack null.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
