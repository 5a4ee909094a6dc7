/*
 * Extends LoadingDialog with three additions: spinner sizing, a cancelable switch kept in step
 * with the underlying dialog, and a setMessage that shows the dialog on first use. Because of that
 * last one, callers never need a separate show call.
 */
package com.ralvarex.imagerecovery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base screens' loading dialog: it shows with its first message and closes on request.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context, "");
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Both the inherited field and the dialog itself are set, so the two never disagree about
        // cancelability.
        dialog.setCancelable(cancelable);
    }

    /** Sizes the spinner: the size is counted in steps of 6 dp. */
    public void setType(int size) {
        View progress = contentView.findViewById(R.id.loading_progress);
        ViewGroup.LayoutParams params = progress.getLayoutParams();
        // For example, size 4 gives DensityUtil.dp(24) for both width and height, which keeps the
        // spinner square.
        params.width = params.height = DensityUtil.dp(size * 6);
        progress.setLayoutParams(params);
    }

    /** Updates the message, and shows the dialog when it is not showing yet. */
    @Override
    public void setMessage(Object message) {
        super.setMessage(message);
        if (!isShowing()) {
            show();
        }
    }

    public void close() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }
}
