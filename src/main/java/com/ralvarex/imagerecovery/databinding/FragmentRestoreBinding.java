/*
 * Wraps the restore layout, whose root is the RecyclerView itself, so the binding holds only that
 * root and bind checks it for null before casting.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_restore.xml: the root and the views that the code reads.
 */
public final class FragmentRestoreBinding implements ViewBinding {
    private final RecyclerView rootView;

    private FragmentRestoreBinding(RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentRestoreBinding bind(View rootView) {
        // Casting null would succeed, so this check is the only thing that stops a binding with no
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentRestoreBinding((RecyclerView) rootView);
    }
}
