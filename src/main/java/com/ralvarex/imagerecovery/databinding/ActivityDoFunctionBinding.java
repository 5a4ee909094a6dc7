/*
 * Holds typed references to the views of one inflated layout. bind casts the given root to
 * CoordinatorLayout, and the private constructor looks up each view by ID once. find fails fast
 * with a NullPointerException naming the missing resource. A layout edit that drops a view
 * therefore shows up at bind time rather than at first use.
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
 * View binding of activity_do_function.xml: the root and the views that the code reads.
 */
public final class ActivityDoFunctionBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    /**
     * The same object as rootView; no separate lookup is made.
     */
    public final CoordinatorLayout coordinator;
    public final ConstraintLayout clBack;
    public final TextView tvTitle;
    public final ConstraintLayout clHint;
    public final ImageView ivRightTop;
    public final ConstraintLayout clEmpty;
    public final ImageView ivEmpty;
    public final TextView tvEmpty;
    public final OpeningView openingView;
    public final TextView tvSave;
    public final TextView tvPhoto;

    private ActivityDoFunctionBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        coordinator = rootView;
        clBack = find(rootView, R.id.cl_back);
        tvTitle = find(rootView, R.id.tv_title);
        clHint = find(rootView, R.id.cl_hint);
        ivRightTop = find(rootView, R.id.iv_right_top);
        clEmpty = find(rootView, R.id.cl_empty);
        ivEmpty = find(rootView, R.id.iv_empty);
        tvEmpty = find(rootView, R.id.tv_empty);
        openingView = find(rootView, R.id.opening_view);
        tvSave = find(rootView, R.id.tv_save);
        tvPhoto = find(rootView, R.id.tv_photo);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityDoFunctionBinding bind(View rootView) {
        // A root of any other type makes this cast throw ClassCastException.
        return new ActivityDoFunctionBinding((CoordinatorLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        // findViewById searches the root and its descendants and returns the first match it finds.
        // The generic result is cast to the assigned field's type, so a view of the wrong class
        // throws ClassCastException.
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
