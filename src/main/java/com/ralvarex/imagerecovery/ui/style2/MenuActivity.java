/*
 * Full-screen menu that lists every menu entry in a three-column grid; tapping one opens
 * ShowFunctionActivity for that entry's function type and closes this menu. initView drops the
 * back control below the status bar, then hands the full list to a MyDelegate. Its base class,
 * BaseRecyclerViewManager, takes the layout manager, item decoration and adapter that MyDelegate
 * supplies. Each cell shows its entry's background split in two across iv1 and iv2, or a fallback
 * drawable in iv1 alone when the background cannot be decoded.
 */
package com.ralvarex.imagerecovery.ui.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.BitmapHalfCropper;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseFullScreenActivity;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.databinding.ActivityMenuBinding;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class MenuActivity extends BaseFullScreenActivity<ActivityMenuBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MenuActivity.class));
    }

    @Override
    public void initView() {
        int statusBarHeight = UltimateBarX.getStatusBarHeight();
        addTopMargin(mBinding.clBack, statusBarHeight);

        // Uses getAllMenus, unlike PicEffectFragment, which shows only the anime subset.
        new MyDelegate(this).addData(MenuRepository.getAllMenus());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu;
    }

    /**
     * An inner class so the adapter can use the activity's context and reach MenuActivity.this to
     * start and finish.
     */
    public class MyDelegate extends BaseRecyclerViewManager {

        public MyDelegate(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            return new GridLayoutManager(context, 3);
        }

        @Override
        public RecyclerView.ItemDecoration getItemDecoration() {
            // Each cell gets 15 dp below and 10 dp on its left, with no top or right offset.
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = DensityUtil.dp2px(15f);
                    outRect.left = DensityUtil.dp2px(10f);
                }
            };
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_menu_grid, new ArrayList<>()) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, MenuEntity entity) {
                    // Runs on every bind, including rebinds of recycled cells; a null result
                    // selects the fallback branch.
                    Bitmap bitmap = BackgroundBitmapDecoder.decode(context, entity.getBgRes());
                    if (bitmap != null) {
                        // crop(false) feeds the first-half load into iv1 and crop(true) the
                        // second-half load into iv2, both with the same 15 dp value.
                        ImageLoader.getInstance().loadFirstHalf(context, BitmapHalfCropper.crop(false, bitmap), holder.getView(R.id.iv1), DensityUtil.dp2px(15f));
                        ImageLoader.getInstance().loadSecondHalf(context, BitmapHalfCropper.crop(true, bitmap), holder.getView(R.id.iv2), DensityUtil.dp2px(15f));
                        // Undoes the GONE set by the fallback branch, since a recycled cell may
                        // have been bound to an entry without a bitmap.
                        holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
                    } else {
                        ImageLoader.getInstance().loadResource(context, R.drawable.menu_fallback, holder.getView(R.id.iv1), DensityUtil.dp2px(15f));
                        // Hides the second image so a cell reused from a two-half entry does not
                        // keep its old right half.
                        holder.getView(R.id.iv2).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_title, entity.getName());
                    // Reassigned on every bind, so a recycled cell opens the entry it currently
                    // shows.
                    holder.getView(R.id.cl_item_menu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.trackClick(view);
                            ShowFunctionActivity.start(MenuActivity.this.getActivity(), entity.getFunctionType());
                            // Closing the menu means going back from the function screen returns
                            // to the main screen, not this grid.
                            MenuActivity.this.finish();
                        }
                    });
                }
            };
        }
    }
}
