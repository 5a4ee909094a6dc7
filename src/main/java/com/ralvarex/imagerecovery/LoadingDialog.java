/*
 * Wraps an AppCompat AlertDialog that shows an inflated loading layout with a text message. The
 * constructor resolves the message and builds the dialog right away, so the layout and the dialog
 * exist before show or setMessage is called. show then displays the dialog and puts that layout in
 * as its content.
 */
package com.ralvarex.imagerecovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

@SuppressLint("InflateParams")
public class LoadingDialog {

    public boolean cancelable;
    public Context context;
    public String message;
    public TextView messageView;
    public AlertDialog dialog;
    public View contentView;
    public LayoutInflater inflater;

    public LoadingDialog(Context context, Object message) {
        this.context = context;
        this.message = resolveMessage(context,message);

        buildDialog();
    }

    public LoadingDialog show() {
        dialog.show();

        // This runs after show, so the inflated layout replaces the dialog's own content.
        dialog.setContentView(contentView);

        return this;
    }

    /**
     * Integer values are looked up as string resource ids and String values pass through. Anything
     * else, or a null context or message, yields the empty string, so the result is never null.
     */
    public final String resolveMessage(Context context, Object message) {
        if (context != null && message != null) {
            if (message instanceof Integer) {
                return context.getResources().getString((Integer) message);
            }
            if (message instanceof String) {
                return (String) message;
            }
        }
        return "";
    }

    public final void buildDialog() {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.xmta_mpd_loading, null);

        // resolveMessage never returns null, so this branch always runs and messageView is always
        // set; setMessage relies on that.
        if (message != null) {
            messageView = contentView.findViewById(R.id.loading_text);
            messageView.setText(message);
        }

        // cancelable is read here during construction, while it still holds its default of false.
        // Later assignments to the field therefore do not reach this dialog.
        dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogSmall)
                .setCancelable(cancelable)
                .create();

    }

    /**
     * Only a dialog that is currently on screen is cancelled.
     */
    public void dismiss() {
        if (isShowing()) {
            dialog.cancel();
        }
    }

    public void setMessage(Object message) {
        this.message = resolveMessage(context,message);
        messageView.setText(this.message);
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }
}
