// Stand-in for the maker's SDK class BaseUtils: support helpers of the About screen and the main
// screens (double back to leave, info dialogs, clipboard, mail and view intents).
package com.nil.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.ref.WeakReference;

public class BaseUtils {
    /** The support and feedback e-mail address. */
    public static final String SUPPORT_EMAIL = "support@example.com";
    /** Two back presses within this many milliseconds leave the activity. */
    public static final long EXIT_INTERVAL_MS = 2000;

    private static WeakReference<Activity> sLastBackActivity = new WeakReference<>(null);
    private static long sLastBackTime;

    /** The first back press shows a hint; a second one on the same activity within 2 s finishes it. */
    public static void handleBackPressed(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (sLastBackActivity.get() == activity && now - sLastBackTime < EXIT_INTERVAL_MS) {
            sLastBackActivity = new WeakReference<>(null);
            activity.finish();
        } else {
            sLastBackActivity = new WeakReference<>(activity);
            sLastBackTime = now;
            ToastUtils.showShort("再按一次退出程序");
        }
    }

    public static void showDevInfo(Activity activity) {
        String info = "包名：" + AppUtils.getAppPackageName()
                + "\n版本：" + AppUtils.getAppVersionName() + "（" + AppUtils.getAppVersionCode() + "）"
                + "\n设备：" + Build.MANUFACTURER + " " + Build.MODEL
                + "\n系统：Android " + Build.VERSION.RELEASE + "（API " + Build.VERSION.SDK_INT + "）";
        showInfo(activity, "开发者信息", info);
    }

    public static void copyToClipboard(Activity activity, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showShort(toast);
    }

    /** Opens a mail to the support address with the app and device in subject and body. */
    public static void openFeedback(Activity activity) {
        Intent intent = mailIntent();
        intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈：" + AppUtils.getAppName() + " v" + AppUtils.getAppVersionName());
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n设备：" + Build.MANUFACTURER + " " + Build.MODEL
                + "，Android " + Build.VERSION.RELEASE);
        launch(activity, intent);
    }

    /** Shows the version name and code on the top activity. */
    public static void showCodeInfo() {
        String info = "版本名称：" + AppUtils.getAppVersionName() + "\n版本号：" + AppUtils.getAppVersionCode();
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) {
            ToastUtils.showLong(info);
        } else {
            showInfo(top, "版本信息", info);
        }
    }

    public static void contactByEmail(Activity activity) {
        launch(activity, mailIntent());
    }

    /** Starts the intent from the top activity, or from the app in a new task when none is shown. */
    public static void startActivity(Intent intent) {
        Activity top = ActivityUtils.getTopActivity();
        if (top != null) {
            launch(top, intent);
        } else {
            launch(Utils.getApp(), intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static Intent mailIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
    }

    private static void launch(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到可以打开的应用");
        }
    }

    private static void showInfo(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
