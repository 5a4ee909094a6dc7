/*
 * Exercises the shared helpers and custom views directly, outside any user flow. They cover date
 * parsing and comparison, the triple-DES helper, the Gson date adapters, the keyboard watcher, the
 * display and loading helpers, the light-bar base screen, and how the custom views measure and
 * paint. Views and dialogs get a MenuActivity built by Robolectric as their context, while the
 * light-bar and navigation tests build their own screens. Where a class keeps state in
 * package-visible fields, the tests read or replace those fields directly. ShapeCanvas records
 * which shapes a view paints so the drawing can be compared as text.
 */
package com.ralvarex.imagerecovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ralvarex.imagerecovery.base.BaseLightBarTxtActivity;
import com.ralvarex.imagerecovery.customview.BottomNavigation;
import com.ralvarex.imagerecovery.customview.CircleCheckBox;
import com.ralvarex.imagerecovery.customview.OpeningView;
import com.ralvarex.imagerecovery.customview.ShadeImageView;
import com.ralvarex.imagerecovery.customview.ShadeTextView;
import com.ralvarex.imagerecovery.databinding.ActivityMenuBinding;
import com.ralvarex.imagerecovery.ui.style2.MainStyle2Activity;
import com.ralvarex.imagerecovery.ui.style2.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The library classes the code offers to its callers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {
    /**
     * Millisecond-precise pattern shared by the date checks and the Gson adapters, so a formatted
     * value can be parsed back to the same instant.
     */
    private static final String STAMP = "yyyy/MM/dd HH:mm:ss.SSS";

    /** A light-bar screen on the menu grid's layout, which has a back_view. */
    public static class LightBarScreen extends BaseLightBarTxtActivity<ActivityMenuBinding> {
        /**
         * Nothing to set up; only the base class's status bar and back handling are tested.
         */
        @Override
        public void initView() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_menu;
        }
    }

    /**
     * A fully set-up screen used only as a context for views, dialogs and the display helpers.
     */
    private static MenuActivity menuScreen() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void dateUtilsCountsCalendarDaysAndReportsParseFailures() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched to UTC so day boundaries are fixed, and the finally block
        // restores it so later tests see the usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Date lateEvening = DateUtils.parseDate("2024/03/01 23:59:00.000", STAMP);
            Date earlyMorning = DateUtils.parseDate("2024/03/02 00:01:00.000", STAMP);
            // Two minutes apart across midnight still counts as one calendar day; the sign follows
            // the argument order, with the later date first giving 1.
            assertEquals(1, DateUtils.daysBetween(earlyMorning, lateEvening));
            assertEquals(-1, DateUtils.daysBetween(lateEvening, earlyMorning));
            assertEquals(1, DateUtils.diffDaysOfStrings("2024/03/02 00:01:00.000", "2024/03/01 23:59:00.000"));
            assertEquals("2024/03/01", DateUtils.formatDate(lateEvening, "yyyy/MM/dd"));
            // reformatDate reads an unpadded date and writes it padded, which is why both
            // spellings compare equal below.
            assertEquals("2024/03/01", DateUtils.reformatDate("2024/3/1", "yyyy/MM/dd"));
            assertEquals(1, DateUtils.compareDates("2024/03/02", "2024/03/01"));
            assertEquals(0, DateUtils.compareDates("2024/03/02", "2024/3/2"));
            assertEquals(-1, DateUtils.compareDates("2023/12/31", "2024/03/01"));
            // Exactly three days back counts as older than 3 days but not older than 4.
            Calendar threeDaysAgo = Calendar.getInstance();
            threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
            assertTrue(DateUtils.isDateOlderThanDays(threeDaysAgo.getTime(), 3));
            assertFalse(DateUtils.isDateOlderThanDays(threeDaysAgo.getTime(), 4));
            // The first ten characters of the current timestamp are today's date in the same
            // pattern.
            assertEquals(DateUtils.formatNow("yyyy/MM/dd"), DateUtils.currentTimestamp().substring(0, 10));

            // Parse and format failures give null rather than an exception; an unknown pattern
            // letter fails the same way as bad text.
            assertNull(DateUtils.parseDate("not a date", "yyyy/MM/dd"));
            assertNull(DateUtils.parseDate("2024/03/01", "yyyy/qq"));
            assertNull(DateUtils.formatDate(null, "yyyy/MM/dd"));
            assertNull(DateUtils.reformatDate("soon", "yyyy/MM/dd"));
            // A date that doesn't fit the pattern makes compareDates return -300, outside the -1,
            // 0 and 1 of a real comparison.
            assertEquals(-300, DateUtils.compareDates("2024-03-01", "2024/03/01"));
            // A first string without the time part doesn't fit the full stamp, and the difference
            // comes out as 0.
            assertEquals(0, DateUtils.diffDaysOfStrings("2024/03/02", "2024/03/01 23:59:00.000"));
            assertFalse(DateUtils.isDateOlderThanDays(null, 1));

            // Midnight to midnight over the spring-forward night is 47 hours, still two days.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(2, DateUtils.diffDaysOfStrings("2026/03/09 08:00:00.000", "2026/03/07 20:00:00.000"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tripleDesRoundTripsAndRefusesABadKey() {
        // A 24-character key and an 8-character IV match triple-DES's key length and 8-byte block.
        String key = "0123456789abcdefghijklmn";
        String iv = "12345678";
        String secret = TripleDesCipher.encryptToString(key, "照片 restore 42", iv);
        assertNotEquals("照片 restore 42", secret);
        assertEquals("照片 restore 42", TripleDesCipher.decryptToString(key, secret, iv));
        byte[] data = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        byte[] encrypted = TripleDesCipher.encrypt(key, data, iv);
        // 11 input bytes come back as 16, two full 8-byte blocks, so the cipher pads its input up
        // to the block size.
        assertEquals(16, encrypted.length);
        assertArrayEquals(data, TripleDesCipher.decrypt(key, encrypted, iv));
        // The same data under another IV encrypts differently, so the IV takes part in the result.
        assertFalse(Arrays.equals(encrypted, TripleDesCipher.encrypt(key, data, "87654321")));

        // A key too short for triple-DES makes every entry point return null rather than throw,
        // and text that isn't Base64 does the same on decrypt.
        assertNull(TripleDesCipher.encrypt("short", data, iv));
        assertNull(TripleDesCipher.encryptToString("short", "text", iv));
        assertNull(TripleDesCipher.decrypt("short", encrypted, iv));
        assertNull(TripleDesCipher.decryptToString("short", secret, iv));
        assertNull(TripleDesCipher.decryptToString(key, "not base64 !", iv));
    }

    /** A holder that Gson reads and writes through the date adapters. */
    static class Stamped {
        Date when;
        Time at;
        Calendar day;
    }

    @Test
    public void dateTypeAdaptersRoundTripThroughGson() {
        // The flag must be true here, since the sql adapters are used below.
        assertTrue(DateTypeAdapters.sqlAvailable);
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(DateTypeAdapters.utilDateAdapter)
                .registerTypeAdapterFactory(DateTypeAdapters.sqlTimeAdapter)
                .registerTypeAdapterFactory(DateTypeAdapters.calendarAdapter)
                .create();
        Stamped stamped = new Stamped();
        stamped.when = new Date(1700000000123L);
        stamped.at = Time.valueOf("13:45:10");
        stamped.day = Calendar.getInstance();
        stamped.day.setTimeInMillis(1600000000456L);
        String json = gson.toJson(stamped);
        // Dates are written as text in the STAMP pattern, Time as hours, minutes and seconds, and
        // Calendar as its millisecond count inside a string.
        assertTrue(json, json.contains("\"when\":\"" + DateUtils.formatDate(stamped.when, STAMP) + "\""));
        assertTrue(json, json.contains("\"at\":\"13:45:10\""));
        assertTrue(json, json.contains("\"day\":\"1600000000456\""));
        Stamped back = gson.fromJson(json, Stamped.class);
        // All three read back to equal values, the calendar compared by millisecond count.
        assertEquals(stamped.when, back.when);
        assertEquals(stamped.at, back.at);
        assertEquals(1600000000456L, back.day.getTimeInMillis());
        // A JSON null reads as a null field, while unreadable text raises JsonSyntaxException
        // instead of giving null.
        assertNull(gson.fromJson("{\"when\":null}", Stamped.class).when);
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("{\"when\":\"yesterday\"}", Stamped.class));

        Date date = new Date(1700000000123L);
        // The sql Date and Timestamp adapters are built from a pattern, so one STAMP-formatted
        // string reads as both types at the same millisecond.
        Gson sqlGson = new GsonBuilder()
                .registerTypeAdapterFactory(DateTypeAdapters.sqlDateAdapter.createAdapterFactory(STAMP))
                .registerTypeAdapterFactory(DateTypeAdapters.sqlTimestampAdapter.createAdapterFactory(STAMP))
                .create();
        String text = "\"" + DateUtils.formatDate(date, STAMP) + "\"";
        java.sql.Date sqlDate = sqlGson.fromJson(text, java.sql.Date.class);
        Timestamp timestamp = sqlGson.fromJson(text, Timestamp.class);
        assertEquals(date.getTime(), sqlDate.getTime());
        assertEquals(date.getTime(), timestamp.getTime());
    }

    @Test
    public void byteArrayPoolAdapterServesArraysThroughItemSource() {
        // Used only through the ItemSource interface; each element counts as one byte.
        ItemSource<byte[]> source = new ByteArrayPoolAdapter();
        byte[] array = source.newArray(64);
        assertEquals(64, array.length);
        assertEquals(64, source.getArrayLength(array));
        assertEquals(1, source.getElementSizeInBytes());
        assertEquals("ByteArrayPool", source.getLabel());
    }

    @Test
    public void keyboardWatcherReportsOnlyChangesOverTwoHundredPixelsAfterABaseline() {
        MenuActivity activity = menuScreen();
        // Layout passes are fired on the activity's decor view, where the watcher listens. The
        // visible frame, however, is read through the watcher's decorView field, which the test
        // replaces so that each pass reports the height held in height[0].
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
        View decor = activity.getWindow().getDecorView();
        int[] height = {1800};
        watcher.decorView = new View(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(0, 0, 1080, height[0]);
            }
        };
        List<String> calls = new ArrayList<>();
        watcher.setListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int h) {
                calls.add("hidden " + h);
            }

            @Override
            public void onKeyboardShown(int h) {
                calls.add("shown " + h);
            }
        });
        // 1800 sets the baseline with no report, and 1000, 800 lower, is reported as shown. 1100
        // and 1200 differ from 1000 by 100 and 200, not over 200, and leave the baseline at 1000.
        // 1201 is 201 above it and reported as hidden. 1001 is 200 below 1201 and ignored, and
        // 1000, 201 below, is reported as shown.
        for (int next : new int[]{1800, 1000, 1000, 1100, 1200, 1201, 1001, 1000}) {
            height[0] = next;
            decor.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertEquals(Arrays.asList("shown 800", "hidden 201", "shown 201"), calls);
    }

    @Test
    public void displayUtilsReadsFrameworkDimensions() {
        MenuActivity activity = menuScreen();
        // The status bar height is the framework's status_bar_height dimension, and an unknown
        // name reads as 0.
        int statusBar = DisplayUtils.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android")), statusBar);
        assertEquals(0, DisplayUtils.getInternalDimenSize(activity, "no_such_dimen"));
        // A navigation bar counts as present exactly when its height is not 0.
        assertEquals(DisplayUtils.getNavigationBarHeight(activity) != 0, DisplayUtils.hasNavigationBar(activity));
    }

    @Test
    public void loadingDialogShowsItsLayoutInItsStyle() {
        MenuActivity activity = menuScreen();
        // show returns the dialog itself, so construction and show chain in one expression.
        LoadingDialog loading = new LoadingDialog(activity, R.string.app_name).show();
        assertTrue(loading.isShowing());
        // The dialog field gives access to the views inside the window.
        TextView text = loading.dialog.findViewById(R.id.loading_text);
        assertEquals(activity.getString(R.string.app_name), text.getText().toString());
        assertTrue(loading.dialog.findViewById(R.id.loading_progress).isShown());
        // The window dims what lies behind it to 0.3.
        assertEquals(0.3f, loading.dialog.getWindow().getAttributes().dimAmount, 0.001f);
        loading.setMessage("处理中");
        assertEquals("处理中", text.getText().toString());
        loading.dismiss();
        assertFalse(loading.isShowing());
        // The constructor taking a long leaves the message empty.
        assertEquals("", new LoadingDialog(activity, 42L).message);
    }

    @Test
    public void lightBarScreenColoursItsStatusBarAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightBarScreen.class)
                .putExtra("background_color", 0xFF336699);
        LightBarScreen screen = Robolectric.buildActivity(LightBarScreen.class, intent).setup().get();
        assertEquals(0xFF336699, screen.getWindow().getStatusBarColor());
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        screen.findViewById(R.id.back_view).performClick();
        assertTrue(screen.isFinishing());

        LightBarScreen plain = Robolectric.buildActivity(LightBarScreen.class).setup().get();
        // Without the extra, the status_bar_default colour is used.
        assertEquals(ContextCompat.getColor(plain, R.color.status_bar_default), plain.getWindow().getStatusBarColor());
    }

    /** Records the shapes a view paints, in order. */
    static class ShapeCanvas extends Canvas {
        /**
         * Filled while the constructor draws the view, so a new ShapeCanvas already holds its
         * shapes.
         */
        final List<String> shapes = new ArrayList<>();

        ShapeCanvas(View view, int width, int height) {
            // The view is measured exactly to the given size and laid out before drawing, so its
            // shapes use that size; draw calls other than circles and rounded rectangles still go
            // to the bitmap.
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            view.draw(this);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Each circle is logged with its centre, its radius to two decimals, its paint style
            // and whether a linear gradient shades it.
            shapes.add(String.format(Locale.US, "circle %.0f,%.0f r%.2f %s %s", cx, cy, radius, paint.getStyle(), paint.getShader() instanceof LinearGradient));
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            shapes.add(String.format(Locale.US, "roundRect %.0fx%.0f r%.0f %s", rect.width(), rect.height(), rx, paint.getShader() instanceof LinearGradient));
        }
    }

    @Test
    public void customViewsMeasureAndPaintTheirShapes() {
        MenuActivity activity = menuScreen();
        CircleCheckBox box = new CircleCheckBox(activity);
        // Under AT_MOST the box takes its 25 dp default width, while a 10-pixel height limit cuts
        // the height to 10; with no limit the height is 25 dp as well.
        box.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(10, MeasureSpec.AT_MOST));
        assertEquals(DensityUtil.dp(25), box.getMeasuredWidth());
        assertEquals(10, box.getMeasuredHeight());
        box.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(DensityUtil.dp(25), box.getMeasuredHeight());
        // In a 40×40 canvas the ring sits at the centre with radius 20 minus the stroke width, so
        // the stroke stays inside the bounds.
        String ring = String.format(Locale.US, "circle 20,20 r%.2f STROKE false", 20f - box.strokeWidth);
        assertEquals(Arrays.asList(ring), new ShapeCanvas(box, 40, 40).shapes);
        // Checking adds a filled dot after the ring, with radius 20 minus 2.25 stroke widths, so a
        // gap is left inside the ring.
        box.toggle();
        assertTrue(box.isChecked());
        assertEquals(Arrays.asList(ring, String.format(Locale.US, "circle 20,20 r%.2f FILL false", 20f - box.strokeWidth * 2.25f)),
                new ShapeCanvas(box, 40, 40).shapes);
        assertEquals(ContextCompat.getColor(activity, R.color.dodgerBlue), box.paint.getColor());

        ShadeTextView shadeText = new ShadeTextView(activity);
        shadeText.setText("新");
        // The shaded text first paints a gradient rounded rectangle over its whole 100×50 bounds,
        // with corner radius 10.
        assertEquals("roundRect 100x50 r10 true", new ShapeCanvas(shadeText, 100, 50).shapes.get(0));
        // The shaded image paints one gradient circle filling its 100×100 bounds.
        assertEquals(Arrays.asList("circle 50,50 r50.00 FILL true"), new ShapeCanvas(new ShadeImageView(activity), 100, 100).shapes);
    }

    @Test
    public void openingViewSplitsTheBitmapsItHasAtTheSizeItGetsAndStopsItsSweepWhenDetached() {
        MenuActivity activity = menuScreen();
        OpeningView opening = new OpeningView(activity);
        opening.setBitmaps(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // With the width fixed at 100 and the height free, the view takes 200 rows, and the
        // 100×100 bitmap is centred (200 − 100) / 2 = 50 rows from the top.
        opening.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(200, opening.getMeasuredHeight());
        assertEquals(new RectF(0, 50, 100, 150), opening.topDstRect);
        opening.setBitmaps(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        opening.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With 300×100 bitmaps and a 100-pixel width, the source rectangle still covers the whole
        // 300×100 bitmap, so the view scales it rather than cropping it.
        assertEquals(new Rect(0, 0, 300, 100), opening.topSrcRect);

        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(opening);
        // The sweep runs while the view is attached, and removing it from its parent must stop the
        // animator.
        opening.startReveal(true, true);
        assertTrue(opening.revealAnimator.isRunning());
        ((ViewGroup) opening.getParent()).removeView(opening);
        assertFalse(opening.revealAnimator.isRunning());
    }

    @Test
    public void bottomNavigationSwitchesTabsWithAGapAndIgnoresQuickRepeats() throws Exception {
        MainStyle2Activity activity = Robolectric.buildActivity(MainStyle2Activity.class).setup().get();
        BottomNavigation nav = activity.mBinding.nav;
        FragmentManager fragments = activity.getSupportFragmentManager();
        // One child per tab; the second starts a third of the screen width in, which leaves the
        // gap.
        assertEquals(2, nav.getChildCount());
        assertEquals(0, ((LinearLayout.LayoutParams) nav.getChildAt(0).getLayoutParams()).getMarginStart());
        assertEquals(ScreenUtil.getScreenWidth() / 3, ((LinearLayout.LayoutParams) nav.getChildAt(1).getLayoutParams()).getMarginStart());
        assertEquals(0, nav.getCurPosition());
        assertTrue(((LinearLayout) nav.getChildAt(0)).getChildAt(0).isSelected());

        nav.getChildAt(1).performClick();
        // idleMainLooper lets the queued fragment switch run before its result is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, nav.getCurPosition());
        assertTrue(fragments.findFragmentByTag("tag1").isVisible());
        assertFalse(fragments.findFragmentByTag("tag0").isVisible());
        assertTrue(((LinearLayout) nav.getChildAt(1)).getChildAt(0).isSelected());
        assertFalse(((LinearLayout) nav.getChildAt(0)).getChildAt(0).isSelected());

        // An index past the last tab is ignored, and both position and visible fragment stay as
        // they were.
        nav.setCurTab(5);
        ShadowLooper.idleMainLooper();
        assertEquals(1, nav.getCurPosition());
        assertTrue(fragments.findFragmentByTag("tag1").isVisible());

        // Sleeping 260 ms puts this click far enough from the earlier switch to be accepted, while
        // the click on tab 1 right after it counts as a quick repeat and is dropped.
        Thread.sleep(260);
        nav.getChildAt(0).performClick();
        nav.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, nav.getCurPosition());
        assertTrue(fragments.findFragmentByTag("tag0").isVisible());
        assertFalse(fragments.findFragmentByTag("tag1").isVisible());

        // Titles with neither a text nor an icon size keep the text's default size.
        BottomNavigation titled = new BottomNavigation(activity);
        BottomNavigation.Builder builder = new BottomNavigation.Builder(activity)
                .setFragments(new ArrayList<>(Arrays.asList(new Fragment()))).setContainerId(R.id.container).setFragmentManager(fragments);
        // titles is set on the field directly; only the fragments, container and manager go
        // through setters.
        builder.titles = new String[]{"首页"};
        titled.apply(builder.build());
        assertTrue(((TextView) ((LinearLayout) titled.getChildAt(0)).getChildAt(0)).getTextSize() > 0);
    }
}
