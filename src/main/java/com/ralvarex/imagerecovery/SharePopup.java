/*
 * Builds and shows a bottom-anchored BaseDialog whose content is a three-column grid of menus from
 * MenuRepository, wired through BaseRecyclerViewManager and a BaseQuickAdapter. The Builder
 * collects the activity and callback. They must be set before show, because show constructs the
 * dialog from them. Each grid cell loads its icon and title from its MenuEntity. A tap dismisses
 * the popup and then passes that entity to the callback.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.entity.MenuEntity;

import java.util.ArrayList;

/**
 * A popup at the bottom of the screen listing every menu; a pick hands the menu on and closes it.
 */
public class SharePopup {

    public interface Callback {
        void onSelect(MenuEntity entity);
    }

    public static class Builder {
        private Activity activity;
        private Callback callback;

        /**
         * Sets both values at once; show requires this call to have been made first.
         */
        public Builder setCallback(Activity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(activity, R.layout.popup_share_menu) {
                @Override
                public void bindViews(View view) {
                    // The manager is built only to attach the grid layout and adapter to the
                    // recycler view and to receive the data. No reference to it is kept.
                    new BaseRecyclerViewManager<MenuEntity, BaseViewHolder>(context, (RecyclerView) view.findViewById(R.id.recyclerView)) {
                        @Override
                        public RecyclerView.LayoutManager getLayoutManager() {
                            return new GridLayoutManager(context, 3);
                        }

                        @Override
                        public BaseQuickAdapter<MenuEntity, BaseViewHolder> initAdapter() {
                            // The adapter starts with an empty list; the repository's menus are
                            // added once the manager is built.
                            return new BaseQuickAdapter<MenuEntity, BaseViewHolder>(R.layout.item_menu_grid, new ArrayList<>()) {
                                @Override
                                public void convert(@NonNull BaseViewHolder holder, MenuEntity entity) {
                                    ImageLoader.getInstance().loadIcon(context, entity.getIcon(), holder.getView(R.id.iv1));
                                    // The item layout's second image view is always hidden in this
                                    // popup.
                                    holder.getView(R.id.iv2).setVisibility(View.GONE);
                                    holder.setText(R.id.tv_title, entity.getName());
                                    holder.getView(R.id.cl_item_menu).setOnClickListener(v -> {
                                        // The popup is dismissed before the callback, so it is
                                        // already closed when the selection is handled.
                                        dismiss();
                                        callback.onSelect(entity);
                                    });
                                }
                            };
                        }
                    }.addData(MenuRepository.getAllMenus());
                }
            };
            // Window gravity and size are set before show: full width, as tall as its content, and
            // pinned to the bottom edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            // The dialog is returned so the caller can dismiss it later.
            return dialog;
        }
    }
}
