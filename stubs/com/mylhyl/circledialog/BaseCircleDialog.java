// Stand-in for the circle dialog library (not served): a rounded dialog with a title, a text and
// the app's CircleButtonBar. A button click calls its listener and closes the dialog.
package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.internal.CircleParams;
import com.ralvarex.imagerecovery.CircleButtonBar;

public class BaseCircleDialog extends DialogFragment {
    public static final String FRAGMENT_TAG = "BaseCircleDialog";

    private CircleParams params;

    public static BaseCircleDialog newAbsCircleDialog(CircleParams params) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.params = params;
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, FRAGMENT_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The params live only in memory, so a dialog that the system re-creates has none: it closes.
        if (params == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);
        root.setClipToOutline(true);
        if (params.titleParams != null) {
            TextView title = new TextView(context);
            title.setText(params.titleParams.text);
            if (params.titleParams.textSize > 0) {
                title.setTextSize(params.titleParams.textSize);
            }
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
        }
        if (params.textParams != null) {
            TextView text = new TextView(context);
            text.setText(params.textParams.text);
            text.setTextColor(Color.DKGRAY);
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, padding, padding, padding);
            root.addView(text);
        }
        root.addView(new CircleButtonBar(context, withDismiss(params)));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (params != null && params.dialogParams != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(params.dialogParams.dimAmount);
            }
        }
    }

    /** A copy of the params whose click listeners also close this dialog. */
    private CircleParams withDismiss(CircleParams source) {
        CircleParams shown = new CircleParams();
        shown.dialogParams = source.dialogParams;
        shown.titleParams = source.titleParams;
        shown.textParams = source.textParams;
        shown.negativeParams = source.negativeParams;
        shown.positiveParams = source.positiveParams;
        shown.circleListeners.clickPositiveListener = dismissing(source.circleListeners.clickPositiveListener);
        shown.circleListeners.clickNegativeListener = dismissing(source.circleListeners.clickNegativeListener);
        return shown;
    }

    private View.OnClickListener dismissing(View.OnClickListener listener) {
        return v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissAllowingStateLoss();
        };
    }
}
