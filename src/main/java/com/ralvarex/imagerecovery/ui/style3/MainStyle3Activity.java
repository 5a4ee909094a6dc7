/*
 * Hosts the third style's main screen. The full-screen layout has a two-tab bottom navigation that
 * switches between HomeFragment3 and AboutFragment, plus a centre add button. initView sizes the
 * navigation from the screen height and publishes that height in mNavHeight3 for HomeFragment3's
 * spacing, then starts a short breathing animation on the add button. Tapping the button opens a
 * SharePopup, and the menu chosen there launches ShowFunctionActivity. Back returns to the first
 * tab before normal back handling.
 */
package com.ralvarex.imagerecovery.ui.style3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.xvx.AboutFragment;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.SharePopup;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.customview.BottomNavigation;
import com.ralvarex.imagerecovery.databinding.ActivityMainStyle3Binding;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;
import com.blankj.utilcode.util.VibrateUtils;
import com.nil.sdk.ui.BaseUtils;

import java.util.ArrayList;

public class MainStyle3Activity extends BaseFullScreenActivity<ActivityMainStyle3Binding> {

    /**
     * Static so HomeFragment3 can read it without a reference to this activity. It stays zero
     * until initView runs.
     */
    public static int mNavHeight3;
    private AnimatorSet mAnimatorSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_style3;
    }

    /**
     * List order sets tab order and must match the icon array in initView. Index 0 is the home tab
     * that onBackPressed returns to.
     */
    private ArrayList<Fragment> crateFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment3.getInstance());
        fragments.add(AboutFragment.getInstance());
        return fragments;
    }

    @Override
    public void initView() {
        // One seventh of the screen height, truncated, so a 2100 px screen gives 300 px. It is
        // assigned before the fragments are created, so HomeFragment3 sees the value.
        mNavHeight3 = ScreenUtil.getScreenHeight() / 7;
        BottomNavigation nav = mBinding.nav;
        BottomNavigation.Builder builder = new BottomNavigation.Builder(this);
        builder.setHeight(mNavHeight3);
        // Icons are 6.5% of the screen height, so a 2100 px screen gives 136.5.
        builder.setIconSize(ScreenUtil.getScreenHeight() * 0.065f);
        builder.setUnselectedColor(ContextCompat.getColor(context, R.color.nav3_unselected));
        builder.setSelectedColor(ContextCompat.getColor(context, R.color.nav3_selected));
        builder.setIconResIds(new int[]{R.drawable.tab3_home, R.drawable.tab3_about});
        builder.setFragments(crateFragment());
        builder.setCenterGap(true);
        builder.setContainerId(R.id.container);
        builder.setFragmentManager(getSupportFragmentManager());
        nav.apply(builder.build());
        mBinding.navBg.setColor(ContextCompat.getColor(context, R.color.nav3_bg_and_action_text));

        // The add button's bottom margin is 30% of the navigation height, cast down: 300 px gives
        // 90 px.
        addBottomMargin(mBinding.ivAdd, (int) (mNavHeight3 * 0.3f));
        mBinding.ivAdd.setOnClickListener(v -> onAddClick(v));

        doBreatheAnim();
    }
    @Override
    public void onBackPressed() {
        // On any tab other than the first, back switches to the home tab and is consumed there.
        if (mBinding.nav.getCurPosition() != 0) {
            mBinding.nav.setCurTab(0);
        } else {
            BaseUtils.handleBackPressed(this);
        }
    }

    private void doBreatheAnim() {
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mBinding.ivAdd, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mBinding.ivAdd, "scaleY", 1.0f, 1.15f, 1.0f);
        // A repeat count of 3 means four runs in total.
        objectAnimatorX.setRepeatCount(3);
        objectAnimatorY.setRepeatCount(3);
        // An AnimatorSet duration applies to each child, so each pulse lasts 2 s and the four
        // pulses end after about 8 s.
        mAnimatorSet.setDuration(2000);
        mAnimatorSet.play(objectAnimatorX).with(objectAnimatorY);
        mAnimatorSet.start();
    }

    private void onAddClick(View v) {
        // The popup is shown before the click is tracked and the 50 ms vibration fires. A chosen
        // entity goes to openFunction.
        new SharePopup.Builder().setCallback(this, entity -> openFunction(entity)).show();
        ClickTracker.trackClick(v);
        VibrateUtils.vibrate(50L);
    }

    private void openFunction(MenuEntity entity) {
        // Starts the function screen with only the function type and no view argument, unlike taps
        // on home cells.
        ShowFunctionActivity.start(getActivity(), entity.getFunctionType());
    }

}
