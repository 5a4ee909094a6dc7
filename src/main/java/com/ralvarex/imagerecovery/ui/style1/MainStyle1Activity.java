/*
 * Builds the style 1 main screen once, in initView. Two fragments and their two tab icons go into
 * a BottomNavigation.Builder, which is applied to the nav in the layout and shows the fragments in
 * R.id.container. Back returns to the home tab before handing over to the app's shared back
 * handling.
 */
package com.ralvarex.imagerecovery.ui.style1;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.xvx.AboutFragment;
import com.nil.sdk.ui.BaseUtils;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.customview.BottomNavigation;
import com.ralvarex.imagerecovery.databinding.ActivityMainStyle1Binding;

import java.util.ArrayList;

/**
 * Style 1 main screen: HomeFragment1 and the About tab in a bottom navigation.
 */
public class MainStyle1Activity extends BaseFullScreenActivity<ActivityMainStyle1Binding> {

    @Override
    public void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The list order must match the icon order below; index 0 is the home tab that back
        // navigation returns to.
        fragments.add(HomeFragment1.getInstance());
        fragments.add(AboutFragment.getInstance());
        BottomNavigation.Builder builder = new BottomNavigation.Builder(this);
        // Sizes scale with screen width: at 1080 px the bar is 1080 / 7 = 154 px high (integer
        // division) and the icons are 1080 × 0.075 = 81 px.
        builder.setHeight(ScreenUtil.getScreenWidth() / 7);
        builder.setIconSize(ScreenUtil.getScreenWidth() * 0.075f);
        builder.setUnselectedColor(ContextCompat.getColor(context, R.color.nav2_unselected));
        builder.setSelectedColor(ContextCompat.getColor(context, R.color.nav2_selected));
        builder.setIconResIds(new int[]{R.drawable.tab2_home, R.drawable.tab2_about});
        builder.setFragments(fragments);
        builder.setContainerId(R.id.container);
        builder.setFragmentManager(getSupportFragmentManager());
        mBinding.nav.apply(builder.build());
    }

    @Override
    public void onBackPressed() {
        // From any tab but the first, back switches tabs instead of leaving the screen.
        if (mBinding.nav.getCurPosition() != 0) {
            mBinding.nav.setCurTab(0);
        } else {
            BaseUtils.handleBackPressed(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_style1;
    }
}
