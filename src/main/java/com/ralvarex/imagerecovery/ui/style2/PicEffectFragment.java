/*
 * Shows the anime subset of menu entries in a two-column grid as one of the pages in
 * HomeFragment2's pager. When the view is created, a MyDelegate is given the entries, and
 * BaseRecyclerViewManager builds the list from the layout manager and adapter MyDelegate supplies.
 * Cells are bound like MenuActivity's grid: two cropped halves of the decoded background, or a
 * fallback drawable when decoding fails. The corner value here is 25 dp, and no item decoration is
 * given. Tapping a cell opens ShowFunctionActivity for its function type while this page stays
 * open.
 */
package com.ralvarex.imagerecovery.ui.style2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.databinding.FragmentRestoreBinding;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;

import java.util.ArrayList;

public class PicEffectFragment extends BaseFragment<FragmentRestoreBinding> {

    public PicEffectFragment() {
        // Reuses the fragment_restore layout and its binding for the grid.
        super(R.layout.fragment_restore);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only getAnimeMenus entries are listed here, not the full menu.
        new MyDelegate(this).addData(MenuRepository.getAnimeMenus());
    }

    public class MyDelegate extends BaseRecyclerViewManager {

        public MyDelegate(Fragment fragment) {
            super(fragment);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // Two columns, against three in MenuActivity.
            return new GridLayoutManager(context, 2);
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_effect, new ArrayList<>()) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, MenuEntity entity) {
                    // Decoded on every bind; null sends the cell to the fallback drawable.
                    Bitmap bitmap = BackgroundBitmapDecoder.decode(context, entity.getBgRes());
                    if (bitmap != null) {
                        // Same split as MenuActivity, with a 25 dp value for both halves.
                        ImageLoader.getInstance().loadFirstHalf(context, BitmapHalfCropper.crop(false, bitmap), holder.getView(R.id.iv1), DensityUtil.dp2px(25f));
                        ImageLoader.getInstance().loadSecondHalf(context, BitmapHalfCropper.crop(true, bitmap), holder.getView(R.id.iv2), DensityUtil.dp2px(25f));
                        // Restores the second image hidden by a previous fallback bind of a
                        // recycled cell.
                        holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
                    } else {
                        ImageLoader.getInstance().loadResource(context, R.drawable.menu_fallback, holder.getView(R.id.iv1), DensityUtil.dp2px(25f));
                        // Hides the second image so a reused cell does not show a stale half.
                        holder.getView(R.id.iv2).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_title, entity.getName());
                    holder.getView(R.id.cl_item_menu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.trackClick(view);
                            // Starts from the host activity and leaves this page open, so back
                            // returns to the pager.
                            ShowFunctionActivity.start(PicEffectFragment.this.getActivity(), entity.getFunctionType());
                        }
                    });
                }
            };
        }
    }
}
