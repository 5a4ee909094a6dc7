/*
 * Wraps a layout whose root is itself a RecyclerView, so there are no child lookups; bind only
 * rejects a null root and casts it.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_home3.xml: the root and the views that the code reads.
 */
public final class FragmentHome3Binding implements ViewBinding {
    private final RecyclerView rootView;

    private FragmentHome3Binding(RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentHome3Binding bind(View rootView) {
        // Without child lookups nothing else would catch a null root, because casting null
        // succeeds and would build a binding around it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentHome3Binding((RecyclerView) rootView);
    }
}
