/*
 * Colours a TextView's text with a left-to-right LinearGradient sized to the current text width.
 */
package com.ralvarex.imagerecovery;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextGradientHelper {

    /** Paints the text with a horizontal gradient of the colour resources at the positions. */
    public static void applyGradient(TextView textView, float[] positions, int... colorRes) {
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = ContextCompat.getColor(textView.getContext(), colorRes[i]);
        }
        // The width is measured once from the current text. Later text changes keep the old span,
        // and CLAMP repeats the end colours past it.
        float width = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setShader(new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP));
        // Forces a redraw so the new shader shows.
        textView.invalidate();
    }
}
