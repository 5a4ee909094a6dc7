/*
 * Binds the style 2 home layout, whose root is a LinearLayout holding a greeting TextView, a
 * HomeTabLayout and a ViewPager. The three are resolved once in the constructor through find, so
 * an inflated layout missing any of them fails in bind with the resource name rather than later on
 * first use.
 */
package com.ralvarex.imagerecovery.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.customview.HomeTabLayout;

/**
 * View binding of fragment_home2.xml: the root and the views that the code reads.
 */
public final class FragmentHome2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvHi;
    public final HomeTabLayout tabLayout;
    public final ViewPager viewPager;

    private FragmentHome2Binding(LinearLayout rootView) {
        this.rootView = rootView;
        tvHi = find(rootView, R.id.tv_hi);
        tabLayout = find(rootView, R.id.tab_layout);
        viewPager = find(rootView, R.id.view_pager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Needs a LinearLayout root: any other view throws ClassCastException, and null fails on the
     * first lookup.
     */
    public static FragmentHome2Binding bind(View rootView) {
        return new FragmentHome2Binding((LinearLayout) rootView);
    }

    private static <V extends View> V find(View rootView, int id) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
