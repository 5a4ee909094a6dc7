/*
 * Builds a home screen whose three child pages sit in a swipeable pager linked to a tab strip.
 * When the view is created, it pushes the greeting text below the status bar and pads the pager
 * bottom by MainStyle2Activity.mNavHeight2, so that static must already be set by the activity's
 * initView or the padding is 0. The three pages are created and stored in mFragments, and a
 * FragmentPagerAdapter on the child fragment manager serves them by index, after which the tab
 * layout is given the pager and the titles.
 */
package com.ralvarex.imagerecovery.ui.style2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.databinding.FragmentHome2Binding;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment<FragmentHome2Binding> {

    /**
     * Three tab titles, one for each page added in onViewCreated and in the same order.
     */
    private String[] titleArr = new String[]{"图像修复", "图像增强", "图像特效"};
    /**
     * Backs the pager adapter: getCount and getItem read straight from this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public HomeFragment2() {
        super(R.layout.fragment_home2);
    }

    public static HomeFragment2 getInstance() {
        return new HomeFragment2();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int statusBarHeight = UltimateBarX.getStatusBarHeight();
        addMarginTop(mBinding.tvHi, statusBarHeight);

        addPaddingBottom(mBinding.viewPager, MainStyle2Activity.mNavHeight2);

        mFragments.add(new PicRestoreFragment());
        mFragments.add(new PicEnhanceFragment());
        mFragments.add(new PicEffectFragment());

        // With the limit equal to the page count (3), every page stays alive on either side of the
        // current one, so swiping never destroys and rebuilds a page.
        mBinding.viewPager.setOffscreenPageLimit(mFragments.size());
        // The child fragment manager nests the pages in this fragment's lifecycle rather than the
        // activity's.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });
        mBinding.tabLayout.apply(mBinding.viewPager, titleArr);
    }
}
