/*
 * Builds short toasts from a rounded, padded text view in a fixed colour for success or failure.
 * Each toast is placed by the gravity of the shared current style, which Style.apply replaces. The
 * gravity is read when each toast is made, so toasts made before apply keep the old position.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The style of the app's result toasts, set once at start.
 */
public class DialogStyleHolder {
    /**
     * Starts as a default Style with bottom gravity, so toasts can be made before any apply.
     */
    private static Style current = new Style();

    public static Toast makeSuccessToast(Context context, String text) {
        return makeToast(context, text, Color.parseColor("#2E7D32"));
    }

    public static Toast makeFailToast(Context context, String text) {
        return makeToast(context, text, Color.parseColor("#C62828"));
    }

    private static Toast makeToast(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = DensityUtil.dp(12);
        // Vertical padding is half the horizontal: 12 dp at density 3 is 36 px across and 18 px
        // above and below.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dp(8));
        background.setColor(color);
        view.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(current.gravity, 0, 0);
        return toast;
    }

    public static class Style {
        private int gravity = Gravity.BOTTOM;

        public static Style create() {
            return new Style();
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        /**
         * Keeps this object itself, so a later setGravity on it also changes the shared style.
         */
        public void apply() {
            current = this;
        }
    }
}
