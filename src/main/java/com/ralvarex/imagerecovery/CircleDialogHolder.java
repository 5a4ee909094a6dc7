/*
 * Collects dialog settings in a CircleParams through a fluent builder, then turns them into a
 * BaseCircleDialog and shows it. The builder's setters fill params, creating each sub-params
 * object the first time it is needed. build creates a holder if there is none and has it make the
 * dialog. show builds first and then asks the holder to show the dialog it just stored. A holder
 * must have had createDialog called before showDialog, since showDialog uses the stored dialog.
 */
package com.ralvarex.imagerecovery;

import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.internal.CircleParams;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

/**
 * [CircleDialog] 的管理者
 */
public final class CircleDialogHolder {

    /**
     * Null until createDialog runs; each later createDialog call replaces it with the newest
     * dialog.
     */
    public BaseCircleDialog dialog;

    public CircleDialogHolder() {

    }

    public final void showDialog(FragmentManager fragmentManager) {
        // Uses whichever dialog createDialog made last.
        dialog.show(fragmentManager);
    }

    public final BaseCircleDialog createDialog(CircleParams params) {
        // Builds from the given params; the holder keeps this dialog so showDialog can reach it.
        dialog = BaseCircleDialog.newAbsCircleDialog(params);
        return dialog;
    }

    public static final class CircleDialogBuilder {

        /**
         * Every setter writes into this one object, and build passes it to the dialog factory.
         */
        public CircleParams params;
        /**
         * Created lazily by build and then reused, so repeated builds keep replacing the dialog
         * inside the same holder.
         */
        public CircleDialogHolder holder;

        public CircleDialogBuilder() {
            params = new CircleParams();
            // Dialog params are made here, which is why setDimAmount writes to them without an
            // init step.
            params.dialogParams = new DialogParams();
        }

        public final void initNegativeButton() {
            // The init methods create a sub-params object only when it is absent, so later setter
            // calls keep what earlier ones set on it.
            if (params.negativeParams == null) {
                params.negativeParams = new ButtonParams();
            }
        }

        public final void initPositiveButton() {
            if (params.positiveParams == null) {
                params.positiveParams = new ButtonParams();
                // The default colour is set only when the positive params are first created, so a
                // colour set later on that object is not overwritten.
                params.positiveParams.textColor = ButtonDefaults.POSITIVE;
            }
        }

        public final void initTitleParams() {
            if (params.titleParams == null) {
                params.titleParams = new TitleParams();
            }
        }

        public final void initTextParams() {
            if (params.textParams == null) {
                params.textParams = new TextParams();
            }
        }

        /**
         * 显示内容文本
         */
        public CircleDialogBuilder setText(@NonNull String text) {
            initTextParams();
            params.textParams.text = text;
            return this;
        }

        /**
         * 标题配置
         */
        public CircleDialogBuilder setTitleConfig(@NonNull TitleParamsCallback titleParamsCallback) {
            initTitleParams();
            // The callback gets the TitleParams held in params, so whatever it sets goes into the
            // dialog settings.
            titleParamsCallback.configure(params.titleParams);
            return this;
        }

        /**
         * 设置背景昏暗度 [0.0~1.0]
         * [0.0表示明亮、1.0表示黑暗]
         * <p>
         * 如果不想有阴影就设为0
         */
        public CircleDialogBuilder setDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
            params.dialogParams.dimAmount = dimAmount;
            return this;
        }

        /**
         * 积极按钮文本和点击监听器
         */
        public CircleDialogBuilder setPositiveButton(@NonNull String text, View.OnClickListener clickListener) {
            initPositiveButton();
            params.positiveParams.text =  text;
            // The listener is kept in circleListeners rather than with the button params; passing
            // null stores null.
            params.circleListeners.clickPositiveListener = clickListener;
            return this;
        }

        /**
         * 消极按钮文本和点击监听器
         */
        public CircleDialogBuilder setNegativeButton(@NonNull String text, View.OnClickListener clickListener) {
            initNegativeButton();
            params.negativeParams.text =  text;
            params.circleListeners.clickNegativeListener = clickListener;
            return this;
        }

        /**
         * 构建{@link BaseCircleDialog}
         */
        public BaseCircleDialog build() {
            if (holder == null) {
                holder = new CircleDialogHolder();
            }
            // Calling build twice gives two dialogs, and the holder keeps only the second.
            return holder.createDialog(params);
        }

        public BaseCircleDialog show(FragmentManager fragmentManager) {
            // Building first makes sure holder is not null and has its dialog set before
            // showDialog uses it.
            final BaseCircleDialog dialog = build();
            holder.showDialog(fragmentManager);
            return dialog;
        }
    }
}
