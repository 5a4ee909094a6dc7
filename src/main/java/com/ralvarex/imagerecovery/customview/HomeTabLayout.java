/*
 * Builds its own children from a title array and keeps them in step with a ViewPager in both
 * directions. Tab clicks call setCurrentItem, and a page-change listener calls select, which
 * restyles every tab. select casts every child to TextView. apply is what fills the layout with
 * TextViews, so it must run before select is useful.
 */
package com.ralvarex.imagerecovery.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ralvarex.imagerecovery.R;

/**
 * Tab strip of the style 2 home page: one text tab per title. A tapped tab turns the pager, and
 * the pager's current page marks its tab in bold theme colour.
 */
public class HomeTabLayout extends LinearLayout {

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one tab per title; titles[i] labels page i of the pager.
     */
    public void apply(final ViewPager viewPager, String[] titles) {
        // Clears earlier tabs so apply can be called again with new titles.
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 shares the width equally, so four titles give each tab a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the starting page right away, since the listener fires only on later page
        // changes.
        select(viewPager.getCurrentItem());
    }

    /**
     * A position with no tab, such as -1 or titles.length, leaves every tab unselected.
     */
    public final void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // The selected tab grows from 15 sp to 17 sp, so switching tabs also changes text
            // width within each equal slot.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 17 : 15);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.nav2_selected : R.color.nav2_unselected));
        }
    }
}
