/*
 * Manages a four-column grid of mask choices in which the item whose type matches selectedType
 * gets a rounded outline. Selection changes by a tap, which also notifies the MaskSelectListener,
 * or by select(), which only redraws.
 */
package com.ralvarex.imagerecovery.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.entity.MaskEntity;

import java.util.ArrayList;

public class MaskDelegate extends BaseRecyclerViewManager {


    /**
     * Starts at 0, so an item of type 0 draws as selected before any tap or select() call; items
     * sharing a type are highlighted together.
     */
    public int selectedType;
    public MaskSelectListener listener;

    public MaskDelegate(Context context, RecyclerView recyclerView, MaskSelectListener listener) {
        super(context, recyclerView);
        this.listener = listener;
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 4);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<MaskEntity, BaseViewHolder>(R.layout.item_export_mask_layout, new ArrayList<MaskEntity>()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final MaskEntity item) {
                final ImageView imageView = helper.getView(R.id.image);
                // Unselected rows get a null background, which clears any outline a recycled view
                // kept from an earlier item.
                imageView.setBackground(buildBackground(selectedType == item.getType()));
                ImageLoader.getInstance().load(context, item.getRes(), imageView);
                helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedType = item.getType();
                        // Rebinding every row is what removes the outline from the previously
                        // selected item.
                        notifyDataSetChanged();
                        if (null != listener) {
                            listener.onMaskSelected(item);
                        }
                    }
                });
            }
        };
    }

    /**
     * Returns null when unselected, otherwise a new 12 dp rounded shape with a 1 dp colorPrimary
     * stroke and no fill.
     */
    public final Drawable buildBackground(final boolean selected) {
        if (!selected) {
            return null;
        }
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp(12));
        drawable.setStroke(DensityUtil.dp(1), ContextCompat.getColor(context, R.color.colorPrimary));
        return drawable;
    }

    /**
     * Changes the selection from code without invoking the listener.
     */
    public void select(final int type) {
        selectedType = type;
        getAdapter().notifyDataSetChanged();
    }


    public interface MaskSelectListener {
        void onMaskSelected(final MaskEntity entity);
    }
}
