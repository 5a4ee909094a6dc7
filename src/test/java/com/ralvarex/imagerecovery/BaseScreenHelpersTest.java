/*
 * Runs BaseActivity's shared helpers on a live MenuActivity under Robolectric and checks what each
 * puts on screen: dialog texts, colours and sizes, which listener a button reaches, and which
 * intent a follow-up action starts. open drains the splash first, so the intent checks see only
 * starts caused by the test; the start and toast helpers come from AboutTabTest.
 */
package com.ralvarex.imagerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.ralvarex.imagerecovery.base.BaseActivity;
import com.ralvarex.imagerecovery.ui.style2.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The helpers that BaseActivity gives every screen, on the menu grid screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenHelpersTest {
    private MenuActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Drains every start that opening the screen caused, ending on the first null.
        while (AboutTabTest.nextStarted() != null) {
            // the splash over the first activity
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The texts of the view's TextViews, depth first. */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        // Unlike AboutTabTest.textIn, this collects every TextView's text into the list passed in
        // and returns that list, so a dialog's texts compare as one list.
        return into;
    }

    /**
     * showLoading shows a dialog with the given text and a 42 dp progress view, and showProgress
     * writes a percentage into that same dialog. Once the dialog is dismissed, the no-argument
     * showLoading builds a new one with empty text.
     */
    @Test
    public void loadingDialogShowsUpdatesAndCloses() {
        activity.showLoading("上传中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("上传中", text(loading, R.id.loading_text));
        assertEquals(DensityUtil.dp(42), loading.findViewById(R.id.loading_progress).getLayoutParams().width);

        activity.showProgress(40);
        // Progress updates reuse the shown dialog instead of opening another.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertEquals("40%", text(loading, R.id.loading_text));

        activity.dismissLoading();
        assertFalse(loading.isShowing());
        activity.showLoading();
        // A dismissed loading dialog is not reused; the next call makes a new one.
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(ShadowDialog.getLatestDialog(), R.id.loading_text));
    }

    /**
     * Idles so that adding or removing the dialog fragment commits; returns null once the alert
     * has been dismissed.
     */
    private BaseCircleDialog shownCircleDialog() {
        ShadowLooper.idleMainLooper();
        return (BaseCircleDialog) activity.getSupportFragmentManager().findFragmentByTag(BaseCircleDialog.FRAGMENT_TAG);
    }

    /**
     * The alert's view order is title, message, then the button bar, with the negative button left
     * of the positive one. A click dismisses the alert and reaches only that button's listener,
     * and a null positive listener does not stop the negative button from working.
     */
    @Test
    public void circleAlertShowsTitleTextAndButtonsWhoseClicksReachTheListeners() {
        List<String> clicks = new ArrayList<>();
        activity.showAlert("提示", "确定删除吗？", "删除", v -> clicks.add("positive"), "取消", v -> clicks.add("negative"));
        BaseCircleDialog alert = shownCircleDialog();
        ViewGroup root = (ViewGroup) alert.getView();
        assertEquals(Arrays.asList("提示", "确定删除吗？", "取消", "删除"), texts(root, new ArrayList<>()));
        // Text size is stored in pixels; dividing by scaledDensity gives sp, here 18 sp within
        // 0.01.
        assertEquals(18f, ((TextView) root.getChildAt(0)).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(0.75f, alert.getDialog().getWindow().getAttributes().dimAmount, 0.001f);
        // The assignment compiles only because CircleButtonBar is a LinearLayout; the orientation
        // and colour checks rely on the bar being the third child.
        LinearLayout buttons = (CircleButtonBar) root.getChildAt(2);
        assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
        assertEquals(ButtonDefaults.NEGATIVE, ((TextView) buttons.getChildAt(0)).getCurrentTextColor());
        assertEquals(ButtonDefaults.POSITIVE, ((TextView) buttons.getChildAt(1)).getCurrentTextColor());
        buttons.getChildAt(1).performClick();
        assertNull(shownCircleDialog());
        assertEquals(Arrays.asList("positive"), clicks);

        activity.showAlert("提示", "再试一次？", "好", null, "取消", v -> clicks.add("negative"));
        buttons = (LinearLayout) ((ViewGroup) shownCircleDialog().getView()).getChildAt(2);
        buttons.getChildAt(0).performClick();
        assertNull(shownCircleDialog());
        assertEquals(Arrays.asList("positive", "negative"), clicks);
    }

    /**
     * The unsaved-changes alert has a custom title view and cancel as its negative button; the
     * positive button reaches the listener and closes the dialog.
     */
    @Test
    public void leaveWithoutSaveAlertAsksAndLeavesOnExit() {
        int[] left = {0};
        // An array is used because the lambda can only capture effectively final locals; it starts
        // at 0 so that the positive value, -1, shows up as a change.
        activity.showLeaveWithSave((dialog, which) -> left[0] = which);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("当前修改未保存,是否直接退出?", ((TextView) shadowOf(alert).getCustomTitleView()).getText().toString());
        assertEquals("取消", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_POSITIVE, left[0]);
        assertFalse(alert.isShowing());
        // The positive label is read after the click, so dismissing must leave the button's text
        // in place.
        assertEquals("退出", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * Success shows a snackbar in the app's background colour, with a view action that starts an
     * image picker; failure shows a toast instead.
     */
    @Test
    public void savedPictureSnackbarOffersToViewAndFailureToasts() {
        // A CoordinatorLayout filling the content is passed as the anchor, so the bar ends up as
        // its first child, where it can be inspected.
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(coordinator,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.notifyPicSnackBar(true, coordinator);
        ShadowLooper.idleMainLooper();
        View bar = coordinator.getChildAt(0);
        assertEquals(ContextCompat.getColor(activity, R.color.snackbar_bg), ((ColorDrawable) bar.getBackground()).getColor());
        TextView message = bar.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = bar.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("保存成功！", message.getText().toString());
        assertEquals("立即查看", action.getText().toString());
        action.performClick();
        Intent pick = AboutTabTest.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        activity.notifyPicSnackBar(false, coordinator);
        assertEquals("保存失败！", AboutTabTest.latestToast());
    }

    /**
     * The hint is the prefix plus the names joined with '、', with one colour span from the end of
     * the prefix to the end. For two names the text is 9 chars long and the span runs from 4 to 9.
     * The positive button opens this app's details page in system settings.
     */
    @Test
    public void permissionHintNamesThePermissionsAndOpensAppSettings() {
        SpannableString hint = BaseActivity.getPermissionsHint(Arrays.asList("存储", "相机"));
        assertEquals("请开启：存储、相机", hint.toString());
        ForegroundColorSpan[] spans = hint.getSpans(0, hint.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, hint.getSpanStart(spans[0]));
        assertEquals(hint.length(), hint.getSpanEnd(spans[0]));
        assertEquals(ContextCompat.getColor(activity, R.color.permission_name), spans[0].getForegroundColor());

        activity.popPermissionHint("权限提示", hint);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("权限提示", "请开启：存储、相机"), texts(shadowOf(alert).getView(), new ArrayList<>()));
        assertEquals("取消", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = AboutTabTest.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /**
     * Units step by 1024 and always show two decimals, and -1 gives a message instead of a size.
     * 1048575 bytes stays in KB, but 1048575 / 1024 = 1023.999 rounds to 1024.00KB, while 1048576
     * is the first value shown as MB.
     */
    @Test
    public void fileSizeTextPicksTheUnit() {
        assertEquals("shouldn't be less than zero!", activity.getFileSizeStr(-1));
        assertEquals("0.00B", activity.getFileSizeStr(0));
        assertEquals("1023.00B", activity.getFileSizeStr(1023));
        assertEquals("1.00KB", activity.getFileSizeStr(1024));
        assertEquals("1.50KB", activity.getFileSizeStr(1536));
        assertEquals("1024.00KB", activity.getFileSizeStr(1048575));
        assertEquals("1.00MB", activity.getFileSizeStr(1048576));
        assertEquals("1.00GB", activity.getFileSizeStr(1073741824L));
        assertEquals("3.00GB", activity.getFileSizeStr(3L * 1073741824L));
    }

    /**
     * A tap inside the focused input keeps the keyboard and focus; a tap 40 px above the input
     * hides the keyboard and clears focus.
     */
    @Test
    public void touchOutsideTheFocusedInputHidesTheKeyboard() {
        EditText input = new EditText(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(input,
                new FrameLayout.LayoutParams(200, 60, Gravity.BOTTOM));
        ShadowLooper.idleMainLooper();
        assertTrue(input.requestFocus());
        // The shadow is told the current focus so that getCurrentFocus returns the input during
        // touch dispatch.
        shadowOf(activity).setCurrentFocus(input);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that hiding it can be observed.
        keyboard.showSoftInput(input, 0);
        int[] at = new int[2];
        input.getLocationInWindow(at);

        // at holds the input's top-left corner in the window, so (+100, +30) lands inside the 200
        // × 60 box.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 30, 0));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(input.isFocused());

        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] - 40, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(input.isFocused());
    }
}
