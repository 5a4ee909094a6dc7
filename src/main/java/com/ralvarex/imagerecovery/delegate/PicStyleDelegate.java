/*
 * Manages a list of image styles, each row a fixed-height card with a title, an image and a check
 * circle. The row whose value equals selectedValue is both checked and outlined; a tap stores that
 * row's value, rebinds all rows and then tells the StyleSelectListener. An item decoration adds a
 * gap below each row.
 */
package com.ralvarex.imagerecovery.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.ImageLoader;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.ScreenUtil;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;
import com.ralvarex.imagerecovery.customview.CircleCheckBox;
import com.ralvarex.imagerecovery.entity.ImageStyleEntity;

import java.util.ArrayList;

public class PicStyleDelegate extends BaseRecyclerViewManager {


    public StyleSelectListener listener;
    /**
     * 13.5% of the screen width, computed once; a 1080 px wide screen gives 145 (145.8 truncated).
     */
    public final int itemHeight;
    /**
     * Starts null; TextUtils.equals counts two nulls as equal, so an item with a null value
     * matches until a row is tapped.
     */
    public String selectedValue;

    public PicStyleDelegate(Context context, RecyclerView recyclerView, final StyleSelectListener listener) {
        super(context, recyclerView);
        this.listener = listener;
        itemHeight = (int) (ScreenUtil.getScreenWidth() * 0.135f);
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom offset is set, giving a 7 dp gap under each row and none above
                // or at the sides.
                outRect.bottom = DensityUtil.dp(7);
            }
        };
    }


    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ImageStyleEntity, BaseViewHolder>(R.layout.item_image_style_layout, new ArrayList<ImageStyleEntity>()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final ImageStyleEntity item) {
                final View container = helper.getView(R.id.container);
                final ViewGroup.LayoutParams params = container.getLayoutParams();
                // Forced on every bind so all rows share the screen-relative height whatever the
                // layout file declares.
                params.height = itemHeight;
                container.setLayoutParams(params);
                helper.setText(R.id.title, item.getName());
                final CircleCheckBox checkBox = helper.getView(R.id.checkbox);
                checkBox.setChecked(TextUtils.equals(selectedValue, item.getValue()));
                // Checkbox and outline come from the same comparison, so they always agree; a null
                // background clears a recycled row's old outline.
                container.setBackground(buildBackground(TextUtils.equals(selectedValue, item.getValue())));
                ImageLoader.getInstance().load(context, item.getRes(), helper.<ImageView>getView(R.id.image), DensityUtil.dp(12));
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedValue = item.getValue();
                        // Rebinding all rows unchecks and un-outlines the previous choice before
                        // the listener runs.
                        notifyDataSetChanged();
                        if (null != listener) {
                            listener.onStyleSelected(item);
                        }
                    }
                });
            }
        };
    }

    /**
     * Returns null when unselected, otherwise a new 12 dp rounded shape with a 1 dp stroke in
     * colorFF0075FF and no fill.
     */
    public final Drawable buildBackground(final boolean selected) {
        if (!selected) {
            return null;
        }
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp(12));
        drawable.setStroke(DensityUtil.dp(1), ContextCompat.getColor(context, R.color.colorFF0075FF));
        return drawable;
    }


    public interface StyleSelectListener {
        void onStyleSelected(final ImageStyleEntity entity);
    }
}
