/*
 * Shows a plain list of strings, each bound into the text view of the import-text item layout,
 * with no click handling or selection state.
 */
package com.ralvarex.imagerecovery.delegate;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.base.BaseRecyclerViewManager;

import java.util.ArrayList;

public class TextDelegate extends BaseRecyclerViewManager {

    /**
     * Takes only an Activity, unlike the mask and style managers, which also receive a
     * RecyclerView.
     */
    public TextDelegate(Activity context) {
        super(context);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_import_text_layout, new ArrayList<String>()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
            }
        };
    }

}
