/*
 * Builds a horizontal bottom tab bar whose tabs switch which fragment is shown in a container. A
 * Builder collects the fragments, FragmentManager, container id, titles, icons, colors and sizes,
 * and build() wraps it in a Config whose builder is null when a required part is absent. apply()
 * stores that builder, creates one vertical icon-and-text group per tab through setupTabs and
 * addTabViews, then selects tab 0 without animation. Each tab click calls selectTab, which hides
 * all fragments, shows or adds the chosen one, marks icon and text selected so their shared color
 * list switches, and slides the tab groups vertically. apply() must run first, since tab creation
 * and selection read the builder field.
 */
package com.ralvarex.imagerecovery.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvarex.imagerecovery.ScreenUtil;

import java.util.ArrayList;

public class BottomNavigation extends LinearLayout {

    /**
     * Set by apply(); null until then, and the tab-building and selection methods dereference it.
     */
    public Builder builder;
    public static final String TAG = BottomNavigation.class.getSimpleName();
    /**
     * Starts at -1 so the first selectTab(0, ...) is not skipped as a repeat of the current tab.
     */
    public int curPosition = -1;
    /**
     * Shared by all tabs, so the 250 ms debounce applies across different tabs, not per tab.
     */
    public long lastClickTime;
    /**
     * How far an inactive tab group sits below the active one; set once from the first created
     * title, and stays 0 if no tab has a title.
     */
    public float translationOffset;

    // Widest line of a possibly multi-line text.
    public static float measureTextWidth(Paint textPaint, String text) {
        if (!text.contains("\n")) {
            return textPaint.measureText(text);
        }
        float widthResult = 0;
        String[] contents = text.split("\n");
        for (String content : contents) {
            widthResult = Math.max(textPaint.measureText(content), widthResult);
        }
        return widthResult;
    }

    // Steps the text size from 15px until the text roughly matches the given width.
    public static float fitTextSize(Paint textPaint, int widthPx, String text) {
        // Zero or negative widths give size 0 without measuring.
        if (widthPx <= 0) {
            return 0;
        }
        float baseTextSizePx = 15;
        textPaint.setTextSize(baseTextSizePx);
        float maxWidth = measureTextWidth(textPaint, text);
        // Shrinking stops at the first size that fits; growing stops at the first size whose width
        // reaches or passes widthPx, so the result can be slightly wider. If 15px text measures
        // 30px against 60px, the size climbs until the measure first reaches 60px. The passed
        // Paint is left at that size.
        if (maxWidth > widthPx) {
            while (measureTextWidth(textPaint, text) > widthPx) {
                baseTextSizePx--;
                textPaint.setTextSize(baseTextSizePx);
            }
        } else {
            while (measureTextWidth(textPaint, text) < widthPx) {
                baseTextSizePx++;
                textPaint.setTextSize(baseTextSizePx);
            }
        }
        return baseTextSizePx;
    }

    public BottomNavigation(Context context) {
        super(context);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurTab(int pos) {
        selectTab(pos, true);
    }

    public final void selectTab(int position, boolean animated) {
        // Reselecting the current tab does nothing, including no re-animation.
        if (curPosition == position) {
            return;
        }
        try {
            // Every fragment is hidden in the same transaction that shows the target, so only the
            // target stays visible after commit.
            FragmentTransaction fts = builder.fragmentManager.beginTransaction();
            for (Fragment fragment : builder.fragments) {
                if (null == fragment) continue;
                fts.hide(fragment);
            }
            // An out-of-range position returns before the commit and the view loop, so fragments,
            // tab views and curPosition stay unchanged.
            if (position >= builder.fragments.size()) {
                return;
            }
            for (int i = 0; i < builder.fragments.size(); i++) {
                if (position == i) {
                    Fragment fragment = builder.fragments.get(i);
                    // The "tag"+i lookup checks the fragment was added under this tab's tag;
                    // otherwise pending transactions are executed first and it is added to the
                    // container under that tag, so later selections find it.
                    if (fragment.isAdded() && builder.fragmentManager.findFragmentByTag("tag" + i) != null) {
                        fts.show(fragment);
                    } else {
                        builder.fragmentManager.executePendingTransactions();
                        fts.add(builder.containerId, fragment, "tag" + i);
                        fts.show(fragment);
                    }
                }
            }
            // commitAllowingStateLoss lets the switch go ahead even after the host state is saved,
            // at the cost of not restoring it.
            fts.commitAllowingStateLoss();
        } catch (Exception e) {
            // A failed transaction is only printed; the tab views below are still updated and
            // curPosition still changes.
            e.printStackTrace();
        }

        int count = getChildCount();
        if (count == 0) return;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (null == view) continue;
            if (view instanceof ViewGroup) {
                ViewGroup tabGroup = (ViewGroup) view;
                if (tabGroup.getChildCount() == 0) continue;
                boolean selected = (position == i);
                // Child 0 of each group is treated as the icon and child 1 as the text, the order
                // addTabViews adds them in.
                View ivIcon = tabGroup.getChildAt(0);
                if (null != ivIcon) {
                    ivIcon.setSelected(selected);
                    if (builder.scaleEnabled) {
                        ivIcon.setScaleX(selected ? 1.1f : 1.f);
                        ivIcon.setScaleY(selected ? 1.1f : 1.f);
                    }
                }
                if (tabGroup.getChildCount() == 1) continue;

                View tvText = tabGroup.getChildAt(1);
                if (null != tvText) {
                    tvText.setSelected(selected);
                    if (builder.textVisible) {
                        // INVISIBLE rather than GONE keeps each title's space, so tabs don't shift
                        // when selection changes.
                        tvText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (builder.scaleEnabled) {
                        tvText.setScaleX(selected ? 1.1f : 1.f);
                        tvText.setScaleY(selected ? 1.1f : 1.f);
                    }
                }
                // The whole tab group is translated, not only the icon.
                animateTabIcon(selected, view, animated);
            }
        }
        curPosition = position;
    }

    public final ColorStateList createTextColors() {
        int textColor = builder.selectedColor;
        // ColorStateList uses the first matching state set, so pressed, focused and selected all
        // give selectedColor, and the empty set last acts as the unselectedColor default. Text
        // color and icon tint both use this list, so setSelected recolors both.
        int[] colors = new int[]{textColor, textColor, textColor, builder.unselectedColor};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[0];
        return new ColorStateList(states, colors);
    }

    public final void addTabViews(int count, LayoutParams params) {
        for (int i = 0; i < count; i++) {
            // Each tab gets its own copy because the gap tab changes its margin.
            LayoutParams groupParams = new LayoutParams(params);
            LinearLayout tabGroup = new LinearLayout(builder.context);
            tabGroup.setGravity(Gravity.CENTER);
            tabGroup.setOrientation(LinearLayout.VERTICAL);
            if (null != builder.iconResIds && builder.iconResIds.length > i) {
                tabGroup.addView(createIconView(builder.iconResIds[i]));
            }
            if (null != builder.titles && builder.titles.length > i) {
                tabGroup.addView(createTabText(builder.titles[i]));
            }
            // Leave one tab-wide gap in the middle of the bar.
            if (builder.centerGap && i == count / 2) {
                // With 4 tabs, tab 2 gets a start margin of one tab width, leaving the gap between
                // tabs 1 and 2; setupTabs sized each tab as a fifth of the screen to make room.
                groupParams.setMarginStart(params.width);
            }
            final int position = i;
            tabGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore clicks that follow the previous one within 250 ms.
                    if (System.currentTimeMillis() - lastClickTime < 250) return;
                    lastClickTime = System.currentTimeMillis();
                    selectTab(position, true);
                }
            });
            addView(tabGroup, groupParams);
        }
    }

    public final TextView createTabText(String text) {
        TextView tvText = new TextView(builder.context);
        tvText.setId(View.generateViewId());
        tvText.setText(text);
        float textSize = builder.textSize;
        // With neither a text size nor an icon size to fit to, the text keeps its default size.
        if (textSize != 0 || builder.iconSize != 0) {
            // With no textSize, the size is fitted so a fixed two-character sample spans the icon
            // width, giving every title the same size whatever its own text.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textSize == 0 ? fitTextSize(new Paint(), builder.iconSize, "首页") : textSize);
        }
        // Only the first title sets the offset: 40px text gives a 10px shift used by every tab.
        if (translationOffset == 0) {
            translationOffset = tvText.getTextSize() * 0.25f;
        }
        tvText.setTextColor(createTextColors());
        tvText.setGravity(Gravity.CENTER);
        tvText.setLayoutParams(new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tvText;
    }

    public void apply(Builder.Config config) {
        Builder configBuilder = config.builder;
        // build() leaves the builder null when containerId, fragmentManager or fragments are
        // missing; then no tabs are built and the builder field keeps its previous value.
        if (null == configBuilder) {
            Log.e(TAG, "初始化失败！");
            return;
        }
        this.builder = configBuilder;
        setupTabs();
        selectTab(0, false);
    }

    public final void animateTabIcon(final boolean active, final View view, boolean animate) {
        Object tag = view.getTag();
        // Activating moves the group from translationOffset up to 0; deactivating moves it from 0
        // down to translationOffset.
        ValueAnimator animator = ValueAnimator.ofFloat(active ? translationOffset : 0f, active ? 0f : translationOffset);
        // 250 ms only when animated and the group is becoming active or its tag says it was
        // active; groups already inactive jump at once, as every group does when animate is false.
        animator.setDuration(animate ? (active || (tag != null && ((boolean) tag)) ? 250 : 0) : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY((float) (animation.getAnimatedValue()));
            }
        });
        animator.start();
        // The tag records the new state for the next call's duration choice.
        view.setTag(active);
    }

    public final void setupTabs() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int titleCount = builder.titles == null ? 0 : builder.titles.length;
        int iconCount = builder.iconResIds == null ? 0 : builder.iconResIds.length;
        // The tab count is the longer of titles and icons, so a tab may have only one of the two.
        int count = Math.max(titleCount, iconCount);
        if (count == 0) {
            return;
        }
        // With centerGap one extra slot is reserved: a 1080px screen with 4 tabs gives 216px per
        // tab.
        int width = ScreenUtil.getScreenWidth() / (builder.centerGap ? count + 1 : count);
        // A height of 0 means WRAP_CONTENT.
        int height = builder.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.height;
        LayoutParams params = new LayoutParams(width, height);
        addTabViews(count, params);
    }

    public final ImageView createIconView(int tabIconId) {
        ImageView imageView = new ImageView(builder.context);
        try {
            imageView.setImageTintList(createTextColors());
            imageView.setImageResource(tabIconId);
        } catch (Resources.NotFoundException e) {
            // A missing resource is printed and leaves an empty ImageView in the tab.
            e.printStackTrace();
        }
        LayoutParams iconParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A nonzero iconSize forces a square icon of that many pixels; otherwise it wraps the
        // drawable.
        if (builder.iconSize != 0) {
            iconParams.width = builder.iconSize;
            iconParams.height = builder.iconSize;
        }
        imageView.setLayoutParams(iconParams);
        return imageView;
    }

    /**
     * apply() keeps this object itself, so the fragments, colors and flags read during later
     * selections come from it.
     */
    public static class Builder {
        public Context context;
        public ArrayList<Fragment> fragments;
        public FragmentManager fragmentManager;
        public int containerId;
        public int height;
        public String[] titles;
        public int[] iconResIds;
        public int selectedColor;
        public int unselectedColor;
        public boolean centerGap;
        public int iconSize;
        public boolean scaleEnabled;
        public boolean textVisible;
        public float textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setIconSize(float iconSize) {
            // Fractional sizes are truncated to whole pixels.
            this.iconSize = (int) iconSize;
            return this;
        }

        public Builder setCenterGap(boolean centerGap) {
            this.centerGap = centerGap;
            return this;
        }

        public Builder setIconResIds(int[] iconResIds) {
            this.iconResIds = iconResIds;
            return this;
        }

        public Builder setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
            return this;
        }

        public Builder setUnselectedColor(int unselectedColor) {
            this.unselectedColor = unselectedColor;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Config build() {
            // Each missing required part yields a Config with a null builder, which apply()
            // rejects.
            if (containerId == 0) {
                return new Config(null);
            }
            if (null == fragmentManager) {
                return new Config(null);
            }
            if (fragments == null || fragments.size() == 0) {
                return new Config(null);
            }
            // 0 counts as unset and is replaced by a grey or black default, so a color value of 0
            // cannot be kept.
            unselectedColor = unselectedColor == 0 ? Color.parseColor("#999999") : unselectedColor;
            selectedColor = selectedColor == 0 ? Color.parseColor("#000000") : selectedColor;
            return new Config(this);
        }

        /**
         * Holds the validated builder, or null when validation failed.
         */
        public static class Config {
            public final Builder builder;

            public Config(Builder builder) {
                this.builder = builder;
            }
        }
    }
}
