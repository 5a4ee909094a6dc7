/*
 * Binds a FrameLayout root and the seven views the screen reads: back area, title, background
 * image, OpeningView, two texts and a photo row. Each is looked up once by ID at bind time, and
 * find throws a NullPointerException naming any missing resource.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.customview.OpeningView;

/**
 * View binding of activity_show_function.xml: the root and the views that the code reads.
 */
public final class ActivityShowFunctionBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ConstraintLayout clBack;
    public final TextView tvTitle;
    public final ImageView ivBg;
    public final OpeningView openingView;
    public final TextView tvTaste;
    public final LinearLayout llPhoto;
    public final TextView tvPhoto;

    /**
     * Lookups run in declaration order, so the first missing ID stops binding and is the one
     * named.
     */
    private ActivityShowFunctionBinding(FrameLayout rootView) {
        this.rootView = rootView;
        clBack = find(rootView, R.id.cl_back);
        tvTitle = find(rootView, R.id.tv_title);
        ivBg = find(rootView, R.id.iv_bg);
        openingView = find(rootView, R.id.opening_view);
        tvTaste = find(rootView, R.id.tv_taste);
        llPhoto = find(rootView, R.id.ll_photo);
        tvPhoto = find(rootView, R.id.tv_photo);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityShowFunctionBinding bind(View rootView) {
        // The root must be a FrameLayout; another type throws ClassCastException here.
        return new ActivityShowFunctionBinding((FrameLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        // The generic return takes the field's type, so a view of the wrong class throws
        // ClassCastException at assignment.
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
