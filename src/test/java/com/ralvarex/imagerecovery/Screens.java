/*
 * Shared helpers for Robolectric tests of the app's screens. launch brings an activity to onResume
 * and empties the application's started-activity queue, so nextStarted and assertStarted see only
 * what the test's own taps start. tap and await both call idle, which moves the main looper 300 ms
 * ahead, so posted and slightly delayed work has run before checks. The menu helpers match a row's
 * first visible text to the MenuRepository menu of that name, which lets assertRowOpensItsFunction
 * check the functionType extra on the ShowFunctionActivity intent.
 */
package com.ralvarex.imagerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's screens in tests: start, wait, find and tap views, read what was started. */
final class Screens {

    private Screens() {
    }

    /** Starts the activity through onResume, then drops the splash that the app start opened. */
    static <T extends Activity> T launch(Class<T> type, int functionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("functionType", functionType);
        // setup() takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // Clears the whole queue, so an assertStarted right after launch fails unless something
        // new has started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** Runs the main looper for a short while, so posted work, layout and animations run. */
    static void idle() {
        // idleFor also advances the looper clock, so tasks posted with delays of up to 300 ms run
        // as well, unlike a plain idle that runs only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void tap(View view) {
        assertNotNull("view to tap", view);
        view.performClick();
        idle();
    }

    /** Waits (bounded) for background work to show its result on the main thread. */
    static void await(String what, BooleanSupplier done) {
        // Up to 200 rounds of idle plus a 50 ms sleep, which is at least 10 s of wall time and 60
        // s of looper time.
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; every later sleep then throws at
                // once, so polling goes on without pausing.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity must be the given one; returns its intent. */
    static Intent assertStarted(Class<?> type) {
        Intent intent = nextStarted();
        assertNotNull(type.getSimpleName() + " started", intent);
        // Compares full class names; the simple name only labels the failure when nothing was
        // started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row and checks that the intro of the menu it shows opened with that menu's type. */
    static void assertRowOpensItsFunction(View row) {
        // The row's first visible text is taken as the menu name; tap idles so that the start is
        // recorded before it is read.
        String name = texts(row).get(0);
        tap(row);
        Intent intent = assertStarted(ShowFunctionActivity.class);
        // The name serves as the assertion message, so a failure names the row.
        assertEquals(name, typeOf(name), intent.getIntExtra("functionType", -1));
    }

    static int typeOf(String name) {
        // The first menu with exactly this name wins; a name that is shown on screen but missing
        // from getAllMenus fails with an AssertionError.
        for (MenuEntity menu : MenuRepository.getAllMenus()) {
            if (menu.getName().equals(name)) {
                return menu.getFunctionType();
            }
        }
        throw new AssertionError("no menu named " + name);
    }

    static List<String> names(List<MenuEntity> menus) {
        List<String> names = new ArrayList<>();
        for (MenuEntity menu : menus) {
            names.add(menu.getName());
        }
        return names;
    }

    /** The names of the menus a menu list holds. */
    @SuppressWarnings("unchecked")
    static List<String> listed(RecyclerView list) {
        // The cast is unchecked: a list whose adapter is not a BaseQuickAdapter fails with a
        // ClassCastException.
        return names(((BaseQuickAdapter<MenuEntity, ?>) list.getAdapter()).getData());
    }

    /** The non-empty texts of the visible views in the view's tree, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree, so texts inside hidden containers
        // are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        // Unlike collect, this does not check visibility; the search is depth-first, so the first
        // match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
