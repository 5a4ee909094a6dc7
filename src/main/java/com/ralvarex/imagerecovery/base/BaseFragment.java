/*
 * Base fragment that inflates the layout id given to its constructor, binds it to the ViewBinding
 * type argument found by reflection, and releases the binding, loading dialog and disposable
 * container in onDestroy. mContext is set in onAttach and used by popPermissionHint. The
 * showLoading overloads and dismissLoading share one lazily created mLoadingDialog. addDisposable
 * creates mCompositeDisposable on first use. The remaining helpers build the colored permission
 * text, show styled dialogs, shift a view's margins or padding, and ask the media scanner to index
 * a file.
 */
package com.ralvarex.imagerecovery.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ralvarex.imagerecovery.AppContext;
import com.ralvarex.imagerecovery.DensityUtil;
import com.ralvarex.imagerecovery.CompositeDisposable;
import com.ralvarex.imagerecovery.Disposable;
import com.ralvarex.imagerecovery.LoadingDialog2;
import com.ralvarex.imagerecovery.R;
import com.nil.sdk.ui.BaseFragmentV4;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;

/**
 * Fragment的基类
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment<T extends ViewBinding> extends BaseFragmentV4 {
    /**
     * Set in onAttach; popPermissionHint builds its views and dialog from it, so that method needs
     * the fragment to be attached first.
     */
    public Context mContext;


    /**
     * Layout resource id that onCreateView inflates.
     */
    public int res;
    /**
     * Created by showLoading(int, String, boolean) when null and set back to null by
     * dismissLoading and onDestroy, so the next showLoading builds a fresh dialog.
     */
    public LoadingDialog2 mLoadingDialog;
    /**
     * Stays null until the first addDisposable; onDestroy disposes it and nulls it.
     */
    public CompositeDisposable mCompositeDisposable;


    public BaseFragment(int res) {
        super();
        this.res = res;
    }

    /**
     * Filled in onCreateView by the generated static bind method; it stays null if reflection
     * fails, and onDestroy clears it.
     */
    public T mBinding;

    /**
     * Hook that onCreateView calls with the inflated root, after mBinding is set; it is skipped
     * when the reflective bind throws.
     */
    public void initViews(View view) {}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * Builds "请开启：" followed by the names joined with "、". For ["存储", "相机"] this gives "请开启：存储、相机"
     * (9 chars), and the span covers indices 4 to 9.
     */
    public static SpannableString getPermissionsHint(List<String> names) {
        StringBuilder content = new StringBuilder("请开启：");
        for (String s : names) {
            // A separator is added once the text is longer than the prefix, so before every item
            // but the first.
            if (content.length() > 4) {
                content.append("、");
            }
            content.append(s);
        }
        SpannableString style = new SpannableString(content);
        // Index 4 is the length of the "请开启：" prefix, so only the permission names get the
        // permission_name color.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), R.color.permission_name)), 4, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes from the XML are not applied when
        // inflating.
        View rootView = inflater.inflate(res, null, false);
        try {
            // Reads T from the generic superclass of the runtime class, so the concrete fragment
            // must directly extend BaseFragment<SomeBinding>. For class XFragment extends
            // BaseFragment<FragmentXBinding> this yields FragmentXBinding. A ClassCastException
            // here is not among the exceptions caught below.
            Class<T> clazz = (Class<T>) ((ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass())).getActualTypeArguments()[0];
            // bind(View) is static on generated binding classes, which is why invoke is given a
            // null receiver.
            Method m = clazz.getDeclaredMethod("bind", View.class);
            mBinding = (T) m.invoke(null, rootView);
            initViews(rootView);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        if (mBinding != null) {
            return mBinding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null){
            mBinding = null ;
        }
        // The dialog is dismissed before its reference is dropped, so it is not left on screen
        // after the fragment is destroyed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }


    /**
     * 添加Disposable，容器在首次添加时创建
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 增加View的左边距
     */
    public void addMarginLeft(View v, int pixels) {
        // Only views whose layout params carry margins are changed; for any other view the call
        // does nothing. Example: a left margin of 8 plus pixels 12 gives 20. setLayoutParams
        // reapplies the params so the change is laid out.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin + pixels, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            v.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 增加View的上边距
     */
    public void addMarginTop(View v, int pixels) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin + pixels, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            v.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 添加View的底部Padding
     */
    public void addPaddingBottom(View v, int pixels) {
        // Adds to the current padding, so repeated calls accumulate: a bottom padding of 10
        // becomes 34 after one call with 24, and 58 after two.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom() + pixels);
    }

    /**
     * 添加View的左部Padding
     */
    public void addPaddingLeft(View v, int pixels) {
        v.setPadding(v.getPaddingLeft() + pixels, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
    }


    /**
     * 添加View的顶部Padding
     */
    public void addPaddingTop(View v, int pixels) {
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + pixels, v.getPaddingRight(), v.getPaddingBottom());
    }


    /**
     * Uses LoadingDialog2's own dismissLoading, then drops the reference. The next showLoading
     * creates a new dialog and applies its cancelable flag again.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissLoading();
            mLoadingDialog = null;
        }
    }

    /**
     * 弹出权限申请对话框
     */
    public void popPermissionHint(String title, SpannableString message) {
        // The content is a vertical layout with a centered 18sp title and a left-aligned 16sp
        // message, both padded 20dp. The title gets no right padding.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int space = DensityUtil.dp2px(20);
        TextView titleTextView = new TextView(mContext);
        titleTextView.setText(title);
        titleTextView.setPadding(space, space, 0, 0);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(titleTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView contentTextView = new TextView(mContext);
        contentTextView.setText(message);
        contentTextView.setPadding(space, space, space, 0);
        contentTextView.setGravity(Gravity.LEFT);
        contentTextView.setTextSize(16);
        contentTextView.setTextColor(Color.parseColor("#666666"));
        linearLayout.addView(contentTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The positive button opens this app's page in the system app-details settings, where
        // permissions can be granted. The negative button only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(linearLayout).setPositiveButton("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).create();
        // The window can be null; when present, its default frame is replaced by a white
        // background with 5dp rounded corners.
        Window window = alertDialog.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(5));
            gradientDrawable.setColor(Color.WHITE);
            window.setBackgroundDrawable(gradientDrawable);
        }
        // AlertDialog only returns its buttons after show(), so the button colors are set after
        // this call.
        alertDialog.show();
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(Color.parseColor("#1874CD"));
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 刷新图库
     */
    public void refreshMediaSystem(String path) {
        try {
            // Asks the media scanner to index the file at path so galleries can list it; any
            // exception is printed and swallowed.
            MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{path}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认标准弹框
     */
    public void showDefaultAlert(CharSequence msg, String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Uses requireContext, which throws IllegalStateException when the fragment is not
        // attached. The message is shown as a custom title, and the dialog has no body.
        TextView titleTextView = new TextView(requireContext());
        titleTextView.setText(msg);
        titleTextView.setPadding(DensityUtil.dp2px(20), DensityUtil.dp2px(10), DensityUtil.dp2px(10), 0);
        titleTextView.setGravity(Gravity.LEFT);
        titleTextView.setTextSize(17);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).setCustomTitle(titleTextView).setPositiveButton(positiveText, positiveListener).setNegativeButton("取消", null).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(5));
            gradientDrawable.setColor(Color.WHITE);
            window.setBackgroundDrawable(gradientDrawable);
        }
        alertDialog.show();
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(Color.parseColor("#1874CD"));
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(Color.parseColor("#999999"));

    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        // Shortcut for type 7 with an empty message, cancelable.
        showLoading(7, "", true);
    }

    /**
     * 显示Loading  只能更改信息
     */
    public void showLoading(String message) {
        // Only updates the text of a dialog that is already showing; if there is none, nothing
        // happens.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Loading
     */
    public void showLoading(int type, String message, boolean cancelable) {
        try {
            // cancelable is applied only when the dialog is created; later calls with a different
            // value do not change an existing dialog.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog2(requireContext());
                mLoadingDialog.setCancelable(cancelable);
            }
            // The type changes only while the dialog is hidden, but the message is replaced on
            // every call.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.setType(type);
            }
            mLoadingDialog.setMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
