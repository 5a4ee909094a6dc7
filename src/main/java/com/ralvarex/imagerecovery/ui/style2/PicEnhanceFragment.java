/*
 * Shows the enhance menus from MenuRepository as a two-column grid of tappable cells. MyDelegate
 * supplies the grid layout and an adapter. Each bind decodes the menu's background into a bitmap
 * and feeds two crops of it to two image views. When decoding yields null, a stock drawable is
 * used instead. A tap records the click and opens ShowFunctionActivity for the menu's function
 * type.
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
import com.ralvarex.imagerecovery.ClickTracker;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.BitmapHalfCropper;
import com.ralvarex.imagerecovery.BackgroundBitmapDecoder;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.MenuRepository;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseFragment;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.databinding.FragmentRestoreBinding;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;

import java.util.ArrayList;

public class PicEnhanceFragment extends BaseFragment<FragmentRestoreBinding> {

    public PicEnhanceFragment() {
        super(R.layout.fragment_restore);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate is not stored, so the fragment keeps no reference to it after this call.
        new MyDelegate(this).addData(MenuRepository.getEnhanceMenus());
    }

    public class MyDelegate extends BaseRecyclerViewManager {

        public MyDelegate(Fragment fragment) {
            super(fragment);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // Span count 2 with the default vertical orientation, so positions 0 and 1 share the
            // first row, 2 and 3 the second, and so on.
            return new GridLayoutManager(context, 2);
        }

        @Override
        public BaseQuickAdapter initAdapter() {
            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_enhance, new ArrayList()) {
                @Override
                public void convert(@NonNull BaseViewHolder baseViewHolder, MenuEntity menuEntity) {
                    // Decoding runs on every bind, so a cell scrolled back into view decodes its
                    // background again. A null result selects the fallback branch.
                    Bitmap bitmap = BackgroundBitmapDecoder.decodeBitmap(MyDelegate.this.context, menuEntity.getBgRes());
                    if (bitmap != null) {
                        // The two crops of the same bitmap differ only in the flag. The false crop
                        // goes to iv_bg with a 25 dp value converted to pixels, and the true crop
                        // goes to iv_bg_big as a background.
                        ImageLoader.getInstance().load(MyDelegate.this.context, BitmapHalfCropper.crop(false, bitmap), baseViewHolder.getView(R.id.iv_bg), DensityUtil.dpToPx(25.0f));
                        ImageLoader.getInstance().loadBackground(MyDelegate.this.context, BitmapHalfCropper.crop(true, bitmap), baseViewHolder.getView(R.id.iv_bg_big));
                        // Set back to visible on each successful bind because a recycled holder
                        // may come from a fallback bind that hid this view.
                        baseViewHolder.getView(R.id.iv_bg_big).setVisibility(View.VISIBLE);
                    } else {
                        ImageLoader.getInstance().loadResource(MyDelegate.this.context, R.drawable.menu_fallback, baseViewHolder.getView(R.id.iv_bg), DensityUtil.dpToPx(25.0f));
                        // Hidden so that a crop left over from a previously bound menu does not
                        // show alongside the fallback drawable.
                        baseViewHolder.getView(R.id.iv_bg_big).setVisibility(View.GONE);
                    }

                    baseViewHolder.setText(R.id.tv_name, menuEntity.getName());
                    // A new listener replaces the previous one on each bind, so a reused cell
                    // opens the menu it now shows.
                    baseViewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            ShowFunctionActivity.start(PicEnhanceFragment.this.getActivity(), menuEntity.getFunctionType());
                        }
                    });

                }
            };
        }

    }

}
