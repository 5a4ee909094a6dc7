/*
 * Builds a home screen whose header collapses as a vertical list scrolls, over three rows: a
 * banner row and two menu grids. The scroll listener adds up each scroll delta in totalDy and uses
 * it to shrink and fade the greeting text while it moves, enlarges and fades in the tag, and
 * relabels the tag for the first visible row. The header heights it needs are measured once after
 * the first layout pass. Banner and menu taps go up through nested CallBack interfaces to
 * openFunction, which opens ShowFunctionActivity. The banner row's autoplay is started in onResume
 * and stopped in onPause through MyDelegate.
 */
package com.ralvarex.imagerecovery.ui.style1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.BitmapHalfCropper;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.TextGradientHelper;
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.databinding.FragmentHome1Binding;
import com.ralvarex.imagerecovery.delegate.BannerDelegate;
import com.ralvarex.imagerecovery.entity.HomeEntity;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment1 extends BaseFragment<FragmentHome1Binding> {

    private MyDelegate mDelegate;
    private int totalDy; // RecyclerView滚动的总距离
    private int mOriginTopBarHeight; // 顶栏原始高度
    private int mMinTopBarHeight; // 顶栏最小高度（完全收缩后）
    /**
     * Fixed 15dp gap, subtracted from the header height when capping how far the tag may move up.
     */
    private int mMarginTop;
    /**
     * Status bar height, used both as the greeting's top margin and in the tag's movement cap.
     */
    private int mStatusBarHeight;

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static HomeFragment1 getInstance() {
        return new HomeFragment1();
    }

    public HomeFragment1() {
        super(R.layout.fragment_home1);
    }

    /**
     * Receives every menu or banner tap from the nested delegates and passes the tapped view and
     * the item's function type to the next screen.
     */
    private void openFunction(View view, MenuEntity item) {
        ShowFunctionActivity.start(getActivity(), item.getFunctionType(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mDelegate is only assigned in onViewCreated, so these banner calls rely on the view
        // having been created first.
        mDelegate.stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the banner only if a banner row has already been bound; otherwise the delegate's
        // null checks make this a no-op.
        mDelegate.startBanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMarginTop = DensityUtil.dp(15f);
        // A new view starts at the top of its list, so the scroll sum starts again too.
        totalDy = 0;
        mStatusBarHeight = UltimateBarX.getStatusBarHeight();
        // Pushes the greeting below the status bar so it is not drawn under it.
        addMarginTop(mBinding.tvHi, mStatusBarHeight);
        // Integer division: on a 1080 px wide screen, 1080/10/2 gives 54 px, and 5dp is added on
        // top.
        addMarginLeft(mBinding.tvTag,
                ScreenUtil.getScreenWidth()/ 10/2 + DensityUtil.dp(5f) );
        // Leaves bottom room of one seventh of the screen width, for example 1080/7 = 154 px, so
        // the last row can scroll clear of whatever covers the bottom edge.
        addPaddingBottom(mBinding.recyclerView, ScreenUtil.getScreenWidth()/7);
        // 应用渐变色到文字
        TextGradientHelper.applyGradient(mBinding.tvHi, new float[]{0f,0.45f,0.9f},
                R.color.gradient_start, R.color.gradient_center, R.color.gradient_end);

        mDelegate = new MyDelegate(this, (view1, item) -> openFunction(view1, item));
        // Item types 0, 1 and 2 select the banner row and the two menu rows registered in
        // MyAdapter; their order fixes the positions the tag switches and scrolls between.
        mDelegate.addItem(new HomeEntity(0));
        mDelegate.addItem(new HomeEntity(1));
        mDelegate.addItem(new HomeEntity(2));


        // The header has no height until it is laid out, so both heights are read in the first
        // global layout callback. Until then mMinTopBarHeight is 0, which holds the collapse ratio
        // at 1.
        mBinding.clTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mOriginTopBarHeight = mBinding.clTop.getHeight(); // 记录原始高度
                // The int cast truncates, so a 201 px bar gives 140.7, which becomes 140.
                mMinTopBarHeight = (int) (mOriginTopBarHeight * 0.7f);    // 计算最小高度（约为原始高度的70%）
                // 移除监听，避免重复调用
                mBinding.clTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mBinding.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag's text is set in onScrolled to the name of the first visible row, so a
                // tap scrolls to the start of that row. Any text matching neither case, including
                // the first row's name, scrolls to position 0.
                String tagText = mBinding.tvTag.getText().toString();
                switch (tagText) {
                    default:
                        mBinding.recyclerView.smoothScrollToPosition(0);
                        break;
                    case "图像增强":
                        mBinding.recyclerView.smoothScrollToPosition(1);
                        break;
                    case "图像特效":
                        mBinding.recyclerView.smoothScrollToPosition(2);
                        break;
                }
            }
        });
        // All header effects come from the running sum totalDy, not from the view's own offset, so
        // each dy must be added exactly once.
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalDy += dy; // 累计滚动距离

                // The cast requires the list's manager to be LinearLayoutManager or a subclass
                // such as GridLayoutManager; any other type throws ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                // 计算收缩比例（0-1之间）
                float ratio = Math.max(0f, Math.min(1f, (mMinTopBarHeight == 0 ?1f : (mMinTopBarHeight-totalDy) * 1f/mMinTopBarHeight)));

                // When no row is visible this returns -1, which the label choice below treats as
                // the third row.
                int first = layoutManager.findFirstVisibleItemPosition();

                // 根据收缩比例调整“Hi!”的大小
                mBinding.tvHi.setTranslationY(-totalDy);
                // The greeting scales from its left edge. The ratio above is clamped to 0..1: with
                // mMinTopBarHeight 140 and totalDy 70 it is (140-70)/140 = 0.5, and from totalDy
                // 140 on it stays 0, leaving the greeting invisible.
                mBinding.tvHi.setPivotX(0);
                mBinding.tvHi.setScaleX(ratio);
                mBinding.tvHi.setScaleY(ratio);
                mBinding.tvHi.setAlpha(ratio);

                // The tag follows the scroll up to a cap of the header height minus the status bar
                // and margin. With height 200, status bar 60 and margin 45 the cap is 95, so
                // totalDy 30 moves it up 30 px and totalDy 300 moves it up only 95.
                mBinding.tvTag.setTranslationY(-Math.min(mOriginTopBarHeight - mStatusBarHeight - mMarginTop, totalDy));

                // As the greeting fades out the tag fades in, so at any scroll point their alpha
                // values add up to 1.
                float collapseRatio = 1f - ratio;
                // The tag keeps scale 1 until ratio drops below 0.5, then grows to 1.5 at ratio 0.
                // At ratio 0.2, collapseRatio is 0.8 and tagScale is 1.3.
                float tagScale = Math.max(1, collapseRatio + 0.5f);
                mBinding.tvTag.setPivotX(0); // 水平缩放中心在文字左侧
                mBinding.tvTag.setScaleX(tagScale);  // 宽度缩放
                mBinding.tvTag.setScaleY(tagScale); // 高度缩放
                mBinding.tvTag.setAlpha(collapseRatio);

                // Positions 0 and 1 get their own names; position 2 and any other value, including
                // -1, get the third name. These strings must match the cases in the tag's click
                // switch.
                mBinding.tvTag.setText(
                        first == 0 ? "图像修复" :
                                (first == 1 ? "图像增强" : "图像特效")
                );
            }
        });
    }


    /**
     * Owns the outer list's adapter and gives the fragment start and stop access to the banner
     * that the adapter binds.
     */
    public static class MyDelegate extends BaseRecyclerViewManager {

        public interface CallBack {
            void onClick(View view, MenuEntity item);
        }

        /**
         * Single outward route for taps from the banner and both menu grids; every forwarding site
         * checks it for null first.
         */
        private final CallBack callBack;
        /**
         * Assigned only in initAdapter, so the banner calls treat it as possibly null.
         */
        private MyAdapter mAdapter;
        /**
         * Kept so the banner can watch the fragment's view lifecycle, not the fragment's own.
         */
        private final Fragment fragment;

        public MyDelegate(Fragment fragment, CallBack callBack) {
            super(fragment);
            this.callBack = callBack;
            this.fragment = fragment;
        }

        public class MyAdapter extends BaseMultiItemQuickAdapter<HomeEntity, BaseViewHolder> {

            /**
             * Holds the banner from the most recent bind of a type-0 row; it stays null until that
             * row is first shown.
             */
            private Banner mBanner;

            /**
             * Types 1 and 2 share one row layout and differ only in the title text and nested
             * manager set in convert.
             */
            public MyAdapter(@Nullable List<HomeEntity> data) {
                super(data);
                addItemType(0, R.layout.item_delegate_home_top);
                addItemType(1, R.layout.item_delegate_home_n);
                addItemType(2, R.layout.item_delegate_home_n);
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, HomeEntity item) {
                int itemType = item.getItemType();
                switch (itemType) {
                    // Any item type other than 1 or 2 is bound as the banner row.
                    case 0:
                    default: {
                        mBanner = holder.getView(R.id.banner);
                        // Each bind attaches a fresh BannerDelegate over the item's banners,
                        // chains the gallery spacing, scale transformer and circle indicator, and
                        // registers the view lifecycle owner so the banner can follow the fragment
                        // view's lifecycle.
                        mBanner.setAdapter(new BannerDelegate(MyDelegate.this.context, item.getBanners(), new BannerDelegate.OnBannerClickListener() {
                            @Override
                            public void onBannerClick(View view, MenuEntity item) {
                                if (callBack != null) {
                                    callBack.onClick(view, item);
                                }
                            }
                        })).setBannerGalleryEffect(5, 5, 5).setPageTransformer(new ScaleInTransformer()).setIndicator(new CircleIndicator(MyDelegate.this.context)).addBannerLifecycleObserver(fragment.getViewLifecycleOwner());
                    }
                    break;
                    // Each bind builds a new nested grid manager over this row's inner
                    // RecyclerView and forwards its taps to the outer callBack.
                    case 1: {
                        holder.setText(R.id.tv_title, "图像增强");
                        MyMenuDelegate1 delegate = new MyMenuDelegate1(MyDelegate.this.context, holder.getView(R.id.recyclerView), new MyMenuDelegate1.CallBack() {
                            @Override
                            public void onMenuClick(View view, MenuEntity item) {
                                if (callBack != null) {
                                    callBack.onClick(view, item);
                                }
                            }
                        });
                        // Fills the nested grid with this row's menu entries.
                        delegate.addData(item.getMenus());
                    }
                    break;
                    // Same as case 1, but with the second title and MyMenuDelegate2's row layout.
                    case 2: {
                        holder.setText(R.id.tv_title, "图像特效");
                        MyMenuDelegate2 delegate = new MyMenuDelegate2(MyDelegate.this.context, holder.getView(R.id.recyclerView), new MyMenuDelegate2.CallBack() {
                            @Override
                            public void onMenuClick(View view, MenuEntity item) {
                                if (callBack != null) {
                                    callBack.onClick(view, item);
                                }
                            }
                        });
                        delegate.addData(item.getMenus());
                    }
                    break;
                }
            }
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            // Starts empty; rows arrive later through addItem from the fragment.
            mAdapter = new MyAdapter(new ArrayList<>());
            return mAdapter;
        }

        /**
         * Both checks are needed: the adapter exists only after initAdapter, and the banner only
         * after a type-0 row is bound.
         */
        public void startBanner() {
            if (mAdapter != null && mAdapter.mBanner != null) {
                mAdapter.mBanner.start();
            }
        }

        public void stopBanner() {
            if (mAdapter != null && mAdapter.mBanner != null) {
                mAdapter.mBanner.stop();
            }
        }

    }


    /**
     * Two-column grid of menu cards for the first menu row; each card reports its image view and
     * entry through CallBack.
     */
    public static class MyMenuDelegate1 extends BaseRecyclerViewManager {

        public interface CallBack {
            void onMenuClick(View view, MenuEntity item);
        }

        private final CallBack callBack;

        public MyMenuDelegate1(Context context, RecyclerView recyclerView, CallBack callBack) {
            super(context, recyclerView);
            this.callBack = callBack;
        }

        @Override
        public RecyclerView.ItemDecoration getItemDecoration() {
            // Even adapter positions, the left column, get 7.5dp on the right and odd ones get
            // 7.5dp on the left, giving a 15dp gap between columns, with 15dp under every card. A
            // detached view reports -1, and since -1 % 2 is -1 in Java it takes the left-offset
            // branch.
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = DensityUtil.dp(15f);
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = DensityUtil.dp(7.5f);
                    } else {
                        outRect.left = DensityUtil.dp(7.5f);
                    }
                }
            };
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // Two columns, matching the even/odd split in the decoration.
            return new GridLayoutManager(context, 2);
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_delegate_intelligent_enhancement, new ArrayList<>()) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, MenuEntity item) {

                    // The decoded background decides the layout: if it decodes, two crops of the
                    // same bitmap feed the rounded icon and the background image; if not, a fixed
                    // drawable is used and the background is hidden.
                    Bitmap bitmap = BackgroundBitmapDecoder.decode(MyMenuDelegate1.this.context, item.getBgRes());
                    if (bitmap != null) {
                        ImageLoader.getInstance().loadRounded(MyMenuDelegate1.this.context,
                                BitmapHalfCropper.crop(false, bitmap),
                                holder.getView(R.id.iv_img),
                                DensityUtil.dp(25f));
                        ImageLoader.getInstance().load(MyMenuDelegate1.this.context,
                                BitmapHalfCropper.crop(true,bitmap),
                                holder.getView(R.id.iv_bg));
                        holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                    }else {
                        // Fallback when the decode returns null: a bundled drawable with the same
                        // 25dp corner rounding.
                        ImageLoader.getInstance().loadRoundedResource(MyMenuDelegate1.this.context,
                                R.drawable.ic_img1,
                                holder.getView(R.id.iv_img),
                                DensityUtil.dp(25f));
                        // Visibility is set in both branches because row views are recycled; a
                        // card that shows no background could otherwise keep the one from the
                        // previous item.
                        holder.getView(R.id.iv_bg).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_name, item.getName());
                    // A new listener is set on each bind, so the holder always reports the item it
                    // currently shows.
                    holder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.track(v);
                            if (callBack != null) {
                                // The icon view, not the tapped container, is sent upward and
                                // becomes the view argument in openFunction.
                                callBack.onMenuClick(holder.getView(R.id.iv_img), item);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Mirrors MyMenuDelegate1, with the same spacing, two-column grid, image loading and tap
     * forwarding, for the second menu row.
     */
    public static class MyMenuDelegate2 extends BaseRecyclerViewManager {

        public interface CallBack {
            void onMenuClick(View view, MenuEntity item);
        }

        private final CallBack callBack;

        public MyMenuDelegate2(Context context, RecyclerView recyclerView, CallBack callBack) {
            super(context, recyclerView);
            this.callBack = callBack;
        }

        @Override
        public RecyclerView.ItemDecoration getItemDecoration() {
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = DensityUtil.dp(15f);
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = DensityUtil.dp(7.5f);
                    } else {
                        outRect.left = DensityUtil.dp(7.5f);
                    }
                }
            };
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new GridLayoutManager(context, 2);
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            // Only the row layout differs from MyMenuDelegate1's adapter.
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_delegate_image_special_effects, new ArrayList<>()) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, MenuEntity item) {

                    // Same rule as the first grid: a decoded background gives two crops for the
                    // icon and background, and a null result falls back to the bundled drawable.
                    Bitmap bitmap = BackgroundBitmapDecoder.decode(MyMenuDelegate2.this.context, item.getBgRes());
                    if (bitmap != null) {
                        ImageLoader.getInstance().loadRounded(MyMenuDelegate2.this.context,
                                BitmapHalfCropper.crop(false, bitmap),
                                holder.getView(R.id.iv_img),
                                DensityUtil.dp(25f));
                        ImageLoader.getInstance().load(MyMenuDelegate2.this.context,
                                BitmapHalfCropper.crop(true, bitmap),
                                holder.getView(R.id.iv_bg));
                        holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                    } else {
                        ImageLoader.getInstance().loadRoundedResource(MyMenuDelegate2.this.context,
                                R.drawable.ic_img1,
                                holder.getView(R.id.iv_img),
                                DensityUtil.dp(25f));
                        // Reset on every bind without a background, so recycled rows drop any
                        // background image left from the previous item.
                        holder.getView(R.id.iv_bg).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_name, item.getName());
                    holder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.track(v);
                            if (callBack != null) {
                                // Sends the icon view upward, as in the first grid.
                                callBack.onMenuClick(holder.getView(R.id.iv_img), item);
                            }
                        }
                    });
                }
            };
        }
    }
}
