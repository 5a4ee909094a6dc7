/*
 * Base activity that inflates the layout from getLayoutId, binds it through reflection to the
 * ViewBinding type given as the subclass's type argument, and then calls initView.
 * beforeSetContent runs as an earlier hook. Two pieces of lazily created state are released in
 * onDestroy: a loading dialog and a CompositeDisposable. Everything else is helpers for
 * subclasses: margin and padding changes, hiding the keyboard on outside taps, file size text,
 * permission and confirmation dialogs, snackbars and media-scan broadcasts.
 */
package com.ralvarex.imagerecovery.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.snackbar.Snackbar;
import com.ralvarex.imagerecovery.AppContext;
import com.ralvarex.imagerecovery.CircleDialogHolder;
import com.ralvarex.imagerecovery.CompositeDisposable;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.Disposable;
import com.ralvarex.imagerecovery.LoadingDialog2;
import com.ralvarex.imagerecovery.OnActionListener;
import com.ralvarex.imagerecovery.R;
import com.ralvarex.imagerecovery.TitleParamsCallback;
import com.mylhyl.circledialog.params.TitleParams;
import com.patch.oldmanmodel.XBaseAppCompatActivity;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class BaseActivity<T extends ViewBinding> extends XBaseAppCompatActivity {

    /**
     * Set in onCreate from the binding class's static bind method; it is null before that and
     * stays null if the reflective call fails.
     */
    public T mBinding;
    /**
     * Created by the first showLoading call and reused until dismissLoading or onDestroy clears
     * it.
     */
    private LoadingDialog2 mLoadingDialog;
    /**
     * Null until addDisposable first runs; onDestroy disposes it and sets it back to null.
     */
    public CompositeDisposable mCompositeDisposable;

    //获取权限申请提示
    public static SpannableString getPermissionsHint(List<String> names) {
        // The prefix is exactly four characters, so the length test adds a separator only before
        // the second and later names, and the span below starts at index 4. For ["A","B"] the text
        // is the prefix followed by "A、B", and only "A、B" is colored. An empty list yields just
        // the prefix and an empty span.
        StringBuilder stringBuilder = new StringBuilder("请开启：");
        for (String name : names) {
            if (stringBuilder.length() > 4)
                stringBuilder.append("、");
            stringBuilder.append(name);
        }
        SpannableString spannableString = new SpannableString(stringBuilder);
        // The color is resolved through the application context, so this static method needs no
        // activity.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.permission_name));
        spannableString.setSpan(colorSpan, 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void addBottomMargin(View view, int pixels) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Adds to the current bottom margin, so repeated calls accumulate. Views without
            // margin params keep their values, but setLayoutParams still runs and requests a
            // layout.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin + pixels);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 添加可销毁对象
     *
     * @param disposable 可销毁的
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void addPaddingBottom(View view, int bottomPadding) {
        // Adds to the existing padding, so calling twice adds the amount twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + bottomPadding);
    }

    public void addPaddingTop(View view, int topPadding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + topPadding, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void addTopMargin(View view) {
        // Moves the view down by the status bar height that UltimateBarX reports.
        addTopMargin(view, UltimateBarX.getStatusBarHeight());
    }

    public void addTopMargin(View view, int pixels) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Same accumulating rule as addBottomMargin, applied to the top margin.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin + pixels, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        }
        view.setLayoutParams(layoutParams);
    }

    //设置Activity的透明度
    public void alpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Window alpha runs from 0 (transparent) to 1 (opaque) and affects the whole activity
        // window.
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Subclass hook that runs in onCreate after super.onCreate and before the layout is inflated
     * and bound; it is empty by default.
     */
    public void beforeSetContent() {

    }

    /**
     * 消失加载框
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            // Closes and forgets the dialog, so the next showLoading builds a new one and applies
            // its cancelable flag again.
            mLoadingDialog.close();
            mLoadingDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hiding happens only if the input method service is available; KeyboardUtils
                    // does the hiding itself.
                    KeyboardUtils.hideSoftInput(v);
                    if (v instanceof EditText)
                        v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only for non-down events that no view in the window consumed.
        return onTouchEvent(ev);
    }

    public abstract int getLayoutId();

    public String getFileSizeStr(long size) {
        // Uses steps of 1024: below 1024 in B, below 1024² in KB, below 1024³ in MB, otherwise GB,
        // each with two decimals. For 1536, 1536/1024 = 1.5 gives "1.50KB". The default locale may
        // use a comma as the decimal separator, and negative sizes return a fixed message.
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) size);
        } else if (size < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) size / 1024);
        } else if (size < 1073741824) {
            return String.format(Locale.getDefault(),
                    "%.2fMB", (double) size / 1048576);
        } else {
            return String.format(Locale.getDefault(),
                    "%.2fGB", (double) size / 1073741824);
        }
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText qualifies. The touch is compared with the field's rectangle from
        // getLocationInWindow, and the comparisons are strict, so a touch exactly on an edge
        // counts as outside.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Runs at the end of onCreate, after setContentView, so subclasses can use mBinding here when
     * binding succeeded.
     */
    public abstract void initView();

    //展示保存结果
    public void notifyPicSnackBar(Boolean saved, CoordinatorLayout layout) {
        // saved is unboxed here, so a null value throws NullPointerException.
        if (saved) {
            // On success a snackbar offers an action that opens a picker over external images; on
            // failure only a toast appears.
            showSnackBar(layout, "保存成功！", true, "立即查看", new OnActionListener() {
                @Override
                public void onAction() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivity(intent);
                }
            });
        } else {
            ToastUtils.showShort("保存失败！");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContent();
        // Inflated without a parent, so the layout params declared on the layout's root are not
        // resolved against a container.
        View rootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        try {
            // The type argument is read from the direct superclass, so a subclass must itself
            // extend BaseActivity<SomeBinding>. With a raw type or an intermediate subclass, the
            // cast to ParameterizedType throws ClassCastException, which the catch below does not
            // list.
            Type genericSuperclass = getClass().getGenericSuperclass();
            Objects.requireNonNull(genericSuperclass);
            Class<T> tClass = (Class<T>) ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            // bind is static, so it is invoked with a null receiver.
            mBinding = (T)
                    tClass.getDeclaredMethod("bind", View.class)
                            .invoke(null, rootView);
            setContentView(mBinding != null ? mBinding.getRoot() : rootView);
        } catch (Resources.NotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // When one of the caught exceptions occurs, no content view is set and mBinding stays
            // null, yet initView still runs.
            e.printStackTrace();
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Here the dialog is dismissed directly rather than through close, and the field is then
        // cleared.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public void popPermissionHint(String title, SpannableString hintSpanString) {
        // Builds the dialog body in code: a centered 18sp title above a left-aligned 16sp hint,
        // both using 20dp padding.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int dp20 = DensityUtil.dp2px(20.0F);
        TextView textViewTitle = new TextView(this);
        textViewTitle.setText(title);
        textViewTitle.setPadding(0, dp20, 0, dp20);
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setTextSize(18);
        textViewTitle.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(textViewTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textViewHint = new TextView(this);
        textViewHint.setText(hintSpanString);
        textViewHint.setPadding(dp20, dp20, dp20, 0);
        textViewHint.setGravity(Gravity.LEFT);
        textViewHint.setTextSize(16);
        textViewHint.setTextColor(Color.parseColor("#666666"));
        linearLayout.addView(textViewHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(linearLayout)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // Opens this app's own details page in system settings, where its
                        // permissions can be changed.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // A white background with 5dp rounded corners replaces the default dialog frame.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(5.0F));
            gradientDrawable.setColor(Color.WHITE);
            window.setBackgroundDrawable(gradientDrawable);
        }

        alertDialog.show();
        // AlertDialog buttons exist only once the dialog is shown, so their colors are set after
        // show().
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(Color.parseColor("#1874CD"));
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(Color.parseColor("#999999"));
    }

    public void refreshMediaSystem(String path) {
        // 通知系统重新扫描本文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

    //移除上中偏移
    public void removeTopMargin(View view) {
        // Null views are ignored. Unlike addTopMargin, this resets all four margins to zero, not
        // only the top one.
        if (view == null)
            return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }

    public void showAlert(String titleStr, String text,
                          String positiveText, View.OnClickListener positiveBtn,
                          String negativeText, View.OnClickListener negativeBtn
    ) {
        // The dim amount and title size are fixed. Each button gets a wrapper that checks for
        // null, so callers may pass null for either listener.
        CircleDialogHolder.CircleDialogBuilder circleDialogBuilder = new CircleDialogHolder.CircleDialogBuilder();
        circleDialogBuilder.setDimAmount(0.75f);
        circleDialogBuilder.setTitleConfig(new TitleParamsCallback() {
            @Override
            public void configure(TitleParams params) {
                params.text = titleStr;
                params.textSize = 18;
            }
        });
        circleDialogBuilder.setText(text);
        circleDialogBuilder.setPositiveButton(positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveBtn != null)
                    positiveBtn.onClick(v);
            }
        });
        circleDialogBuilder.setNegativeButton(negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeBtn != null)
                    negativeBtn.onClick(v);
            }
        });
        circleDialogBuilder.show(getSupportFragmentManager());
    }

    public void showDefaultAlert(String message,
                                 String ok, DialogInterface.OnClickListener okListener,
                                 String no, DialogInterface.OnClickListener noListener) {
        // The message goes into a custom title view, so the dialog has no separate body text. A
        // null listener on either button just closes the dialog.
        TextView customTitle = new TextView(this);
        customTitle.setText(message);
        customTitle.setBackgroundColor(Color.parseColor("#fafafa"));
        customTitle.setPadding(DensityUtil.dp2px(20.0F), DensityUtil.dp2px(10.0F), 0, 0);
        customTitle.setGravity(Gravity.LEFT);
        customTitle.setTextSize(18);
        customTitle.setTextColor(Color.BLACK);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setCustomTitle(customTitle)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(no, noListener).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(5.0F));
            gradientDrawable.setColor(Color.parseColor("#fafafa"));
            window.setBackgroundDrawable(gradientDrawable);
        }
        alertDialog.show();
        Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setTextColor(Color.parseColor("#5463FF"));
        Button negativeBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeBtn.setTextColor(Color.parseColor("#888888"));
    }

    public void showLeaveWithSave(DialogInterface.OnClickListener okListener) {
        // Only "退出" runs okListener; "取消" has no listener and only closes the dialog.
        showDefaultAlert(
                "当前修改未保存,是否直接退出?",
                "退出", okListener,
                "取消", null);
    }

    /**
     * 展示加载框
     */
    public void showLoading() {
        // Uses size 7, an empty message and a cancelable dialog.
        showLoading(7, "", true);
    }

    public void showProgress(int progress) {
        // Repeated calls reuse the same dialog and change only its text, so 42 becomes "42%".
        showLoading(7, progress + "%", true);
    }

    public void showSnackBar(@NonNull final View view,
                             @NonNull String message,
                             boolean isShort,
                             String action,
                             OnActionListener listener) {
        // isShort true maps to LENGTH_LONG. False maps to LENGTH_INDEFINITE, which stays until the
        // action is tapped or the snackbar is dismissed. The action wrapper accepts a null
        // listener.
        final Snackbar snackbar = Snackbar.make(view, message, isShort ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onAction();
                    }
                });
        View rootView = snackbar.getView();
        rootView.setBackgroundColor(getResources().getColor(R.color.snackbar_bg));
        snackbar.setActionTextColor(getResources().getColor(R.color.nav3_bg_and_action_text));
        snackbar.show();
    }

    public void showLoading(String message) {
        showLoading(7, message, true);
    }

    public void showLoading(int size, String message, boolean cancelable) {
        try {
            // The cancelable flag is applied only when the dialog is created, so it keeps its
            // first value until dismissLoading or onDestroy clears the field.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog2(BaseActivity.this);
                mLoadingDialog.setCancelable(cancelable);
            }
            // The type changes only while the dialog is not showing, but the message is updated on
            // every call.
            if (!mLoadingDialog.isShowing())
                mLoadingDialog.setType(size);
            mLoadingDialog.setMessage(message);

        } catch (Exception e) {
            // Any exception here is printed and swallowed, so callers never see a failure.
            e.printStackTrace();
        }
    }
}
