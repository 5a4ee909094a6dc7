/*
 * Builds the third style's home screen: a two-column staggered grid whose first cell is a header
 * made from an empty MenuEntity, followed by every menu from MenuRepository. onViewCreated adds
 * the placeholder and then the menus. convert picks the header layout or the menu layout by the
 * entity's index in the data. The item decoration spaces the columns and pads the first two
 * positions and the last item. The last item's padding reads MainStyle3Activity.mNavHeight3, which
 * that activity assigns in initView before it creates this fragment.
 */
package com.ralvarex.imagerecovery.ui.style3;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.BitmapHalfCropper;
import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.databinding.FragmentHome3Binding;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class HomeFragment3 extends BaseFragment<FragmentHome3Binding> {

    /**
     * Set in onViewCreated and replaced each time the view is recreated.
     */
    private MyDelegate mDelegate;

    public HomeFragment3() {
        super(R.layout.fragment_home3);
    }

    /**
     * Returns a new fragment on every call; there is no shared instance.
     */
    public static HomeFragment3 getInstance() {
        return new HomeFragment3();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate = new MyDelegate(this);
        // Must come before addData: the placeholder needs index 0, which both convert and the item
        // decoration treat as the header.
        mDelegate.addItem(new MenuEntity());
        mDelegate.addData(MenuRepository.getAllMenus());
    }

    public class MyDelegate extends BaseRecyclerViewManager {

        public MyDelegate(Fragment fragment) {
            super(fragment);
        }

        @Override
        public RecyclerView.ItemDecoration getItemDecoration() {
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Uses the adapter position, so offsets follow the order of the data rather
                    // than the order of the child views on screen.
                    int position = parent.getChildAdapterPosition(view);
                    // Even positions get 7.5 dp on the right and odd positions get 7.5 dp on the
                    // left. For example, position 0 gets right = 7.5 dp and position 3 gets left =
                    // 7.5 dp.
                    if (position % 2 == 0) {
                        outRect.right = DensityUtil.dpToPx(7.5f);
                    } else {
                        outRect.left = DensityUtil.dpToPx(7.5f);
                    }
                    outRect.bottom = DensityUtil.dpToPx(15.0f);
                    // The first two positions also clear the status bar: top = status bar height +
                    // 15 dp. For example, a 72 px status bar plus 45 px for 15 dp gives 117 px.
                    if (position == 0 || position == 1) {
                        outRect.top = UltimateBarX.getStatusBarHeight() + DensityUtil.dpToPx(15.0f);
                    }
                    // Replaces the 15 dp bottom with the bottom navigation height plus 15 dp. With
                    // mNavHeight3 = 300 px and 15 dp = 45 px, the last item gets 345 px.
                    if (position == getData().size() - 1) {
                        outRect.bottom = MainStyle3Activity.mNavHeight3 + DensityUtil.dpToPx(15.0f);
                    }
                }
            };
        }


        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_home3, new ArrayList()) {
                @Override
                public void convert(@NonNull BaseViewHolder baseViewHolder, MenuEntity menuEntity) {
                    // indexOf scans the data list on every bind and compares entries with
                    // MenuEntity.equals. The header test relies on only the placeholder matching
                    // at index 0.
                    int index = MyDelegate.this.getData().indexOf(menuEntity);
                    View layoutBigImg = baseViewHolder.getView(R.id.layout_big_img);
                    Group gpSmallImg = baseViewHolder.getView(R.id.gp_small_img);
                    // The first item is the empty placeholder added in onViewCreated
                    if (index == 0) {
                        // Both visibilities and the click are set on each bind because holders are
                        // reused. A recycled cell would otherwise keep the other layout and its menu.
                        layoutBigImg.setVisibility(View.VISIBLE);
                        gpSmallImg.setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.root).setOnClickListener(null);
                    } else {
                        layoutBigImg.setVisibility(View.GONE);
                        gpSmallImg.setVisibility(View.VISIBLE);
                        // Menu cells decode their background on every bind, and a null result
                        // leads to the fallback drawable.
                        Bitmap bitmap = BackgroundBitmapDecoder.decodeBitmap(MyDelegate.this.context, menuEntity.getBgRes());
                        if (bitmap != null) {
                            ImageLoader.getInstance().load(MyDelegate.this.context, BitmapHalfCropper.crop(false, bitmap), baseViewHolder.getView(R.id.iv_bg), DensityUtil.dpToPx(25.0f));
                            // Unlike the enhance grid, the second crop goes through loadOverlay
                            // with the same 25 dp value as the main image.
                            ImageLoader.getInstance().loadOverlay(MyDelegate.this.context, BitmapHalfCropper.crop(true, bitmap), baseViewHolder.getView(R.id.iv_bg_big), DensityUtil.dpToPx(25.0f));
                        } else {
                            ImageLoader.getInstance().loadResource(MyDelegate.this.context, R.drawable.menu_fallback, baseViewHolder.getView(R.id.iv_bg), DensityUtil.dpToPx(25.0f));
                            baseViewHolder.getView(R.id.iv_bg_big).setVisibility(View.GONE);
                        }
                        // Icon and name are set whichever way the decode turned out.
                        ImageLoader.getInstance().loadIcon(MyDelegate.this.context, menuEntity.getIcon(), baseViewHolder.getView(R.id.iv_icon));
                        baseViewHolder.setText(R.id.tv_name, menuEntity.getName());
                        baseViewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.trackClick(v);
                                // Passes the tapped cell's iv_bg view as a third argument, which
                                // the style2 screens do not do.
                                ShowFunctionActivity.start(HomeFragment3.this.getActivity(), menuEntity.getFunctionType(), baseViewHolder.getView(R.id.iv_bg));
                            }
                        });
                    }

                }
            };
        }

    }

}
