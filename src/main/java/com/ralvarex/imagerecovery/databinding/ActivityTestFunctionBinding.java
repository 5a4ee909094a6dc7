/*
 * Binds a CoordinatorLayout root with its back area, title, OpeningView, three images and the save
 * and share texts, all looked up once by ID at bind time. find throws a NullPointerException
 * naming any missing resource, so a broken layout fails when bind runs.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.customview.OpeningView;

/**
 * View binding of activity_test_function.xml: the root and the views that the code reads.
 */
public final class ActivityTestFunctionBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final ConstraintLayout clBack;
    public final TextView tvTitle;
    public final OpeningView openingView;
    public final ImageView iv1;
    public final ImageView iv2;
    public final ImageView iv3;
    public final TextView tvSave;
    public final TextView tvShare;

    private ActivityTestFunctionBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // The same object as rootView, exposed as its own field without a lookup.
        coordinator = rootView;
        clBack = find(rootView, R.id.cl_back);
        tvTitle = find(rootView, R.id.tv_title);
        openingView = find(rootView, R.id.opening_view);
        iv1 = find(rootView, R.id.iv1);
        iv2 = find(rootView, R.id.iv2);
        iv3 = find(rootView, R.id.iv3);
        tvSave = find(rootView, R.id.tv_save);
        tvShare = find(rootView, R.id.tv_share);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityTestFunctionBinding bind(View rootView) {
        // The root must be a CoordinatorLayout; another type throws ClassCastException here.
        return new ActivityTestFunctionBinding((CoordinatorLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        // Returns the first view found with the ID among the root and its descendants, cast to the
        // field's type.
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
