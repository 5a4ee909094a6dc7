/*
 * Inflates the given layout, sets it as the content and calls bindViews with its root before the
 * constructor returns.
 */
package com.ralvarex.imagerecovery;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog that shows one layout; subclasses look up its views in bindViews.
 */
public abstract class BaseDialog extends Dialog {
    public Context context;

    public BaseDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        // Runs before any subclass field initializer or constructor body, so bindViews may rely
        // only on the view and context.
        bindViews(view);
    }

    public abstract void bindViews(View view);
}
