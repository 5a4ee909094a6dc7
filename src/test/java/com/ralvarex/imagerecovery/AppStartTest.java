/*
 * Checks the app start under Robolectric with StartApp as the application. Without a stored
 * agreement nothing is pre-initialised, the splash opens over the first activity only, and the
 * first home tab lists the repair menus in order. The second test swaps in AgreedStartApp, which
 * stores the agreement before StartApp starts, to see pre-initialisation happen.
 */
package com.ralvarex.imagerecovery;

import static com.ralvarex.imagerecovery.Screens.assertStarted;
import static com.ralvarex.imagerecovery.Screens.idle;
import static com.ralvarex.imagerecovery.Screens.listed;
import static com.ralvarex.imagerecovery.Screens.names;
import static com.ralvarex.imagerecovery.Screens.nextStarted;
import static com.ralvarex.imagerecovery.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vy.SplashUI;
import com.ralvarex.imagerecovery.application.StartApp;
import com.ralvarex.imagerecovery.ui.style2.HomeFragment2;
import com.ralvarex.imagerecovery.ui.style2.MainStyle2Activity;
import com.ralvarex.imagerecovery.ui.style2.MenuActivity;
import com.ralvarex.imagerecovery.ui.style2.PicRestoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 1: the app start and the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app as it starts for a user who agreed earlier: the agreement is stored before it runs. */
    public static class AgreedStartApp extends StartApp {
        @Override
        public void onCreate() {
            // commit writes synchronously and runs before super.onCreate, so StartApp already
            // finds the agreement when it decides whether to pre-initialise.
            getSharedPreferences("agreement", MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
            super.onCreate();
        }
    }

    @Test
    public void startOpensSplashOverFirstActivityAndLauncherListsRepairMenus() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StartApp);
        assertFalse("no pre-init before the user agreed", SplashUI.isPreInited(app));

        MainStyle2Activity main = Robolectric.buildActivity(MainStyle2Activity.class).setup().get();
        idle();
        assertStarted(SplashUI.class);
        // A second activity opened afterwards must start nothing further, splash included.
        Robolectric.buildActivity(MenuActivity.class).setup();
        idle();
        assertNull("the splash opens over the first activity only", nextStarted());

        HomeFragment2 home = (HomeFragment2) main.getSupportFragmentManager().findFragmentByTag("tag0");
        // getView is used on this item below, so getItem has to return the fragment the pager
        // attached rather than a new instance.
        Fragment firstTab = ((FragmentPagerAdapter) home.mBinding.viewPager.getAdapter()).getItem(0);
        assertTrue(firstTab instanceof PicRestoreFragment);
        RecyclerView list = firstTab.getView().findViewById(R.id.recyclerView);
        List<String> repair = names(MenuRepository.getRepairMenus());
        // Order matters: the list must show every repair menu name in repository order.
        assertEquals(repair, listed(list));
        // The first child's first text must be the first repair name, so each row puts its name in
        // its first TextView.
        assertEquals(repair.get(0), texts(list.getChildAt(0)).get(0));
    }

    @Test
    @Config(application = AgreedStartApp.class)
    public void startPreInitsOnceAgreed() {
        assertTrue(SplashUI.isPreInited(RuntimeEnvironment.getApplication()));
    }
}
