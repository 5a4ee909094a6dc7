/*
 * Hosts the second-style main screen: a two-tab bottom navigation (home pages and an about page)
 * plus a centre add button that pulses and opens MenuActivity. initView first derives the
 * navigation height from the screen width and publishes it in the static mNavHeight2, which
 * HomeFragment2 reads for padding. It then configures BottomNavigation through its builder and
 * starts the pulse. Back presses return to tab 0 before falling through to the shared back
 * handling.
 */
package com.ralvarex.imagerecovery.ui.style2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.xvx.AboutFragment;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.customview.BottomNavigation;
import com.ralvarex.imagerecovery.databinding.ActivityMainStyle2Binding;
import com.blankj.utilcode.util.VibrateUtils;
import com.nil.sdk.ui.BaseUtils;

import java.util.ArrayList;

public class MainStyle2Activity extends BaseFullScreenActivity<ActivityMainStyle2Binding> {

    /**
     * Set in initView to one seventh of the screen width with integer division, e.g. 1080 px wide
     * gives 154; read by HomeFragment2.
     */
    public static int mNavHeight2;
    private AnimatorSet mAnimatorSet;

    /**
     * Index 0 is home and index 1 is about, matching the icon array order and onBackPressed
     * treating 0 as home.
     */
    private ArrayList<Fragment> crateFragment() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment2.getInstance());
        fragmentList.add(AboutFragment.getInstance());
        return fragmentList;
    }

    /**
     * The set's duration of 2000 ms applies to each child, and a repeat count of 3 plays each
     * scale 1.0→1.2→1.0 four times, about 8 seconds in all, after which the button rests at its
     * normal size.
     */
    private void doBreatheAnim() {
        //获取动画集合
        mAnimatorSet = new AnimatorSet();

        //创建X Y轴动画，变化的值
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBinding.ivAdd, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBinding.ivAdd, "scaleY", 1.0f, 1.2f, 1.0f);
        animator1.setRepeatCount(3);
        animator2.setRepeatCount(3);
        mAnimatorSet.setDuration(2000);
        //合并动画
        mAnimatorSet.play(animator1).with(animator2);
        //开始播放
        mAnimatorSet.start();
    }

    /**
     * Records the click, gives a 50 ms vibration, then opens the menu screen.
     */
    private void onAddClick(View view) {
        ClickTracker.trackClick(view);
        VibrateUtils.vibrate(50L);
        MenuActivity.start(context);
    }

    @Override
    public void initView() {
        // Must come before the navigation is built, since the home fragment it creates reads this
        // value for its padding.
        mNavHeight2 = ScreenUtil.getScreenWidth() / 7;

        BottomNavigation nav = mBinding.nav;
        BottomNavigation.Builder builder = new BottomNavigation.Builder(this);
        builder.setHeight(mNavHeight2);
        // Icons are 7.5% of the screen width, e.g. 81 px on a 1080 px screen.
        builder.setIconSize(ScreenUtil.getScreenWidth() * 0.075f);
        builder.setUnselectedColor(ContextCompat.getColor(context, R.color.nav2_unselected));
        builder.setSelectedColor(ContextCompat.getColor(context, R.color.nav2_selected));
        builder.setIconResIds(new int[]{R.drawable.tab2_home, R.drawable.tab2_about});
        builder.setFragments(crateFragment());
        builder.setCenterGap(true);
        builder.setContainerId(R.id.container);
        builder.setFragmentManager(getSupportFragmentManager());
        nav.apply(builder.build());

        mBinding.ivAdd.setOnClickListener(this::onAddClick);

        doBreatheAnim();
    }

    @Override
    public void onBackPressed() {
        // Off the home tab, back switches to tab 0 instead of leaving; only on tab 0 does the
        // shared handler run.
        if (mBinding.nav.getCurPosition() != 0) {
            mBinding.nav.setCurTab(0);
        } else {
            BaseUtils.handleBackPressed(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_style2;
    }
}
