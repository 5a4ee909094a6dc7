/*
 * Binds the style 1 home layout: bind casts the inflated root to a LinearLayout, and the
 * constructor looks up the top ConstraintLayout, two TextViews and the RecyclerView once, keeping
 * them in public final fields. Every lookup goes through find, so a layout without one of these
 * IDs fails at bind time, naming the missing resource, instead of leaving a null field.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.R;

/**
 * View binding of fragment_home1.xml: the root and the views that the code reads.
 */
public final class FragmentHome1Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout clTop;
    public final TextView tvHi;
    public final TextView tvTag;
    public final RecyclerView recyclerView;

    private FragmentHome1Binding(LinearLayout rootView) {
        this.rootView = rootView;
        clTop = find(rootView, R.id.cl_top);
        tvHi = find(rootView, R.id.tv_hi);
        tvTag = find(rootView, R.id.tv_tag);
        recyclerView = find(rootView, R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a LinearLayout throws ClassCastException here; a null root passes the
     * cast and fails in the first find.
     */
    public static FragmentHome1Binding bind(View rootView) {
        return new FragmentHome1Binding((LinearLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
