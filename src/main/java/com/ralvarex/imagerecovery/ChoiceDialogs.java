/*
 * Offers the fixed list of picture styles and a builder for a dialog that shows them through
 * PicStyleDelegate. Tapping a style closes the dialog and passes that style's value, not its
 * label, to the caller's listener.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvarex.imagerecovery.delegate.PicStyleDelegate;
import com.ralvarex.imagerecovery.entity.ImageStyleEntity;

import java.util.Arrays;
import java.util.List;

public class ChoiceDialogs {

    public interface OnChoiceListener {
        void onChoose(String style);
    }

    /** The styles that the style-transfer function's description names, with the service's values. */
    public static List<ImageStyleEntity> styles() {
        // Each entry holds a label, the value handed to the listener and a preview picture.
        // Arrays.asList gives a fixed-size list, so callers can't add or remove entries, and a new
        // list is built on every call.
        return Arrays.asList(
                new ImageStyleEntity("卡通画", "cartoon", R.drawable.ic_style_cartoon),
                new ImageStyleEntity("铅笔画", "pencil", R.drawable.ic_style_pencil),
                new ImageStyleEntity("彩色铅笔", "color_pencil", R.drawable.ic_style_color_pencil),
                new ImageStyleEntity("哥特油画", "gothic", R.drawable.ic_style_gothic),
                new ImageStyleEntity("彩色糖块油画", "warm", R.drawable.ic_style_warm),
                new ImageStyleEntity("呐喊油画", "scream", R.drawable.ic_style_scream),
                new ImageStyleEntity("神奈川冲浪里油画", "wave", R.drawable.ic_style_wave),
                new ImageStyleEntity("奇异油画", "mononoke", R.drawable.ic_style_mononoke),
                new ImageStyleEntity("薰衣草油画", "lavender", R.drawable.ic_style_lavender));
    }

    /** Lists the styles; a pick hands its value on and closes the dialog. */
    public static class ChoiceDialogBuilder {

        /**
         * Builds the dialog without showing it; the caller calls show.
         */
        public BaseDialog create(Activity activity, OnChoiceListener listener) {
            return new BaseDialog(activity, R.layout.dialog_choice_style) {
                @Override
                public void bindViews(View view) {
                    RecyclerView list = view.findViewById(R.id.recyclerView);
                    new PicStyleDelegate(context, list, entity -> {
                        // The dialog is dismissed first, and then the listener receives
                        // entity.getValue(), the entry's second field.
                        dismiss();
                        listener.onChoose(entity.getValue());
                    }).addData(styles());
                }
            };
        }
    }
}
