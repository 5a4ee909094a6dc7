/*
 * Shows the repair menus from MenuRepository as a single vertical list. Unlike the enhance grid,
 * rows load the menu's background resource and icon straight into their views, with no bitmap
 * decoding or cropping. A tap records the click and opens ShowFunctionActivity for the menu's
 * function type.
 */
package com.ralvarex.imagerecovery.ui.style2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.databinding.FragmentRestoreBinding;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;

import java.util.ArrayList;

public class PicRestoreFragment extends BaseFragment<FragmentRestoreBinding> {

    public PicRestoreFragment() {
        super(R.layout.fragment_restore);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate is created and filled once each time the view is created, and it is not
        // kept.
        new MyDelegate(this).addData(MenuRepository.getRepairMenus());
    }

    public class MyDelegate extends BaseRecyclerViewManager {

        public MyDelegate(Fragment fragment) {
            super(fragment);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // Vertical and not reversed, so the first repair menu sits at the top.
            return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_restore, new ArrayList()) {
                @Override
                public void convert(@NonNull BaseViewHolder baseViewHolder, MenuEntity menuEntity) {
                    // The background goes through loadResource with a 15 dp value in pixels,
                    // smaller than the 25 dp value the grid cells use.
                    ImageLoader.getInstance().loadResource(MyDelegate.this.context, menuEntity.getBgRes(), baseViewHolder.getView(R.id.iv_bg), DensityUtil.dpToPx(15.0f));
                    ImageLoader.getInstance().loadIcon(MyDelegate.this.context, menuEntity.getIcon(), baseViewHolder.getView(R.id.iv_icon));
                    baseViewHolder.setText(R.id.tv_name, menuEntity.getName());
                    // Rebound on every bind so a recycled row opens the menu it currently
                    // displays. The menu is captured from this bind's parameter.
                    baseViewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            ShowFunctionActivity.start(PicRestoreFragment.this.getActivity(), menuEntity.getFunctionType());
                        }
                    });

                }
            };
        }

    }

}
