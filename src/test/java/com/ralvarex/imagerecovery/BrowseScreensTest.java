/*
 * Launches each home layout and the menu grid in Robolectric and checks two things: every list
 * shows MenuRepository's menus in order, and a tapped row leads onward, using the shared Screens
 * helpers. Each test builds its own activity with launch and drives it with tap, scrollBy and back
 * presses. It lets queued work run with idle, then reads the result from bindings, from fragments
 * found by tag and from RecyclerView rows. assertReusedCellShowsBothHalves replaces an adapter's
 * data, so the tests call it only after their list checks.
 */
package com.ralvarex.imagerecovery;

import static com.ralvarex.imagerecovery.Screens.assertRowOpensItsFunction;
import static com.ralvarex.imagerecovery.Screens.assertStarted;
import static com.ralvarex.imagerecovery.Screens.findText;
import static com.ralvarex.imagerecovery.Screens.idle;
import static com.ralvarex.imagerecovery.Screens.launch;
import static com.ralvarex.imagerecovery.Screens.listed;
import static com.ralvarex.imagerecovery.Screens.names;
import static com.ralvarex.imagerecovery.Screens.tap;
import static com.ralvarex.imagerecovery.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.xvx.AboutFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvarex.imagerecovery.customview.BottomNavigation;
import com.ralvarex.imagerecovery.entity.MenuEntity;
import com.ralvarex.imagerecovery.ui.style1.MainStyle1Activity;
import com.ralvarex.imagerecovery.ui.style2.HomeFragment2;
import com.ralvarex.imagerecovery.ui.style2.MainStyle2Activity;
import com.ralvarex.imagerecovery.ui.style2.MenuActivity;
import com.ralvarex.imagerecovery.ui.style3.MainStyle3Activity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 2 to 7: the three home layouts and the menu grid lead to the function a menu names. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    /**
     * Reads the list from the fragment's own view, so it works only once the fragment has created
     * its view; a fragment that never built one gives a null view and a NullPointerException.
     */
    private static RecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** A cell that showed a menu with no picture shows both halves again for a menu with one. */
    @SuppressWarnings("unchecked")
    private static void assertReusedCellShowsBothHalves(RecyclerView list) {
        BaseQuickAdapter<MenuEntity, BaseViewHolder> adapter = (BaseQuickAdapter<MenuEntity, BaseViewHolder>) list.getAdapter();
        // The list now holds the pictureless menu first and the repository's first menu second, so
        // one holder can be bound to each in turn.
        adapter.setList(Arrays.asList(new MenuEntity(1, 0, 0, "无图"), MenuRepository.getAllMenus().get(0)));
        // One holder made by hand and bound twice copies what RecyclerView does when it recycles a
        // cell: the second bind must undo the GONE set by the first, or a reused cell keeps a
        // hidden half.
        BaseViewHolder cell = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(cell, 0);
        assertEquals(View.GONE, cell.getView(R.id.iv2).getVisibility());
        adapter.onBindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.getView(R.id.iv2).getVisibility());
    }

    @Test
    public void style2MainSwitchesTabsOpensMenuGridAndGoesBackToHomeFirst() {
        MainStyle2Activity main = launch(MainStyle2Activity.class, 0);
        BottomNavigation nav = main.mBinding.nav;
        FragmentManager fragments = main.getSupportFragmentManager();

        // Tab 1 holds an AboutFragment under tag1, and the home under tag0 is hidden rather than
        // removed, which is why it can still be found by tag.
        tap(nav.getChildAt(1));
        assertEquals(1, nav.getCurPosition());
        Fragment about = fragments.findFragmentByTag("tag1");
        assertTrue(about instanceof AboutFragment);
        assertTrue(about.isVisible());
        assertTrue(fragments.findFragmentByTag("tag0").isHidden());

        tap(main.mBinding.ivAdd);
        assertStarted(MenuActivity.class);

        // Back on a tab other than home returns to tab 0 and shows tag0 again instead of closing
        // the screen; only the presses after that count toward leaving.
        main.onBackPressed();
        idle();
        assertEquals(0, nav.getCurPosition());
        assertTrue(fragments.findFragmentByTag("tag0").isVisible());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertFalse("the first back on home only warns", main.isFinishing());
        main.onBackPressed();
        assertTrue("a second back within 2 s leaves", main.isFinishing());
    }

    @Test
    public void style2HomeTabsTurnPagesThatListTheirMenus() {
        MainStyle2Activity main = launch(MainStyle2Activity.class, 0);
        HomeFragment2 home = (HomeFragment2) main.getSupportFragmentManager().findFragmentByTag("tag0");
        FragmentPagerAdapter pages = (FragmentPagerAdapter) home.mBinding.viewPager.getAdapter();
        List<List<MenuEntity>> expected = Arrays.asList(MenuRepository.getRepairMenus(),
                MenuRepository.getEnhanceMenus(), MenuRepository.getAnimeMenus());
        // Tabs are visited from last to first because the pager starts on page 0; tapping tab 0
        // first would not turn a page, so each tap here moves to a new one.
        for (int i = 2; i >= 0; i--) {
            tap(home.mBinding.tabLayout.getChildAt(i));
            assertEquals(i, home.mBinding.viewPager.getCurrentItem());
            // getItem must hand back the fragment the pager actually shows, since its view is
            // read; a freshly made fragment would have no view yet.
            RecyclerView list = listOf(pages.getItem(i));
            assertEquals(names(expected.get(i)), listed(list));
            // The last visible row stands for the whole list.
            assertRowOpensItsFunction(list.getChildAt(list.getChildCount() - 1));
        }
        // Run after the loop, since it replaces the third page's data.
        assertReusedCellShowsBothHalves(listOf(pages.getItem(2)));
    }

    @Test
    public void menuGridListsAllMenusAndClosesOnPick() {
        MenuActivity grid = launch(MenuActivity.class, 0);
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        assertEquals(names(MenuRepository.getAllMenus()), listed(list));
        // The fifth row is picked; choosing a row both starts its function and finishes the grid.
        assertRowOpensItsFunction(list.getChildAt(4));
        assertTrue(grid.isFinishing());
        assertReusedCellShowsBothHalves(list);
    }

    @Test
    public void style3MainColoursNavAndAddButtonPopsUpMenus() {
        MainStyle3Activity main = launch(MainStyle3Activity.class, 0);
        // The nav background's paint must carry the style-3 colour resource, compared as resolved
        // ARGB ints.
        assertEquals(ContextCompat.getColor(main, R.color.nav3_bg_and_action_text), main.mBinding.navBg.paint.getColor());

        tap(main.mBinding.ivAdd);
        // ShadowDialog keeps the most recently shown dialog, which is the popup the add button
        // just opened.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        assertEquals(names(MenuRepository.getAllMenus()), listed(list));
        // Picking the third row both opens its function and dismisses the popup.
        assertRowOpensItsFunction(list.getChildAt(2));
        assertFalse(popup.isShowing());
    }

    @Test
    public void style3HomeShowsHeaderCellThenEveryMenu() {
        MainStyle3Activity main = launch(MainStyle3Activity.class, 0);
        RecyclerView list = listOf(main.getSupportFragmentManager().findFragmentByTag("tag0"));
        List<String> listed = listed(list);
        // Position 0 is the header cell, so the menus are compared from position 1 on.
        assertEquals(names(MenuRepository.getAllMenus()), listed.subList(1, listed.size()));

        // One cell layout serves both kinds: the header shows the big image and hides the name,
        // while menu rows do the reverse.
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.layout_big_img).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.tv_name).getVisibility());
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, first.findViewById(R.id.layout_big_img).getVisibility());
        assertEquals(listed.get(1), texts(first).get(0));
        assertRowOpensItsFunction(first);
    }

    @Test
    public void style1HomeShowsBannerAndGridsAndTagScrollsToItsSection() {
        MainStyle1Activity main = launch(MainStyle1Activity.class, 0);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tag0");
        RecyclerView list = listOf(home);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();

        Banner<?, ?> banner = rows.findViewByPosition(0).findViewById(R.id.banner);
        // The banner pages through the repair menus, one page per menu.
        assertEquals(MenuRepository.getRepairMenus().size(), banner.getRealCount());
        String firstRepair = MenuRepository.getRepairMenus().get(0).getName();
        // A banner page is found by the first repair menu's name; the text view's parent is the
        // page that takes the tap.
        View bannerPage = (View) findText(banner, firstRepair).getParent();
        assertRowOpensItsFunction(bannerPage);
        View enhanceRow = rows.findViewByPosition(1);
        assertEquals("图像增强", texts(enhanceRow).get(0));
        RecyclerView enhance = enhanceRow.findViewById(R.id.recyclerView);
        assertEquals(names(MenuRepository.getEnhanceMenus()), listed(enhance));
        assertRowOpensItsFunction(enhance.getChildAt(1));

        // Scrolling into the enhance section names it in the tag; a tap on the tag brings the
        // section's start back to the top.
        TextView tag = main.findViewById(R.id.tv_tag);
        // Scrolling 40 pixels past the top of the enhance row leaves that row partly above the
        // list top as the first visible one, so the tag should now name its section.
        list.scrollBy(0, rows.findViewByPosition(1).getTop() + 40);
        idle();
        assertEquals("图像增强", tag.getText().toString());
        tap(tag);
        // The tap brings row 1's top back to exactly 0, not merely into view.
        assertEquals(1, rows.findFirstVisibleItemPosition());
        assertEquals(0, rows.findViewByPosition(1).getTop());

        // 10000 pixels is more than the list holds, so it stops at its end with the effects row
        // laid out.
        list.scrollBy(0, 10000);
        idle();
        View effectsRow = rows.findViewByPosition(2);
        assertEquals("图像特效", texts(effectsRow).get(0));
        RecyclerView effects = effectsRow.findViewById(R.id.recyclerView);
        assertEquals(names(MenuRepository.getAnimeMenus()), listed(effects));
        assertRowOpensItsFunction(effects.getChildAt(0));

        // A new view of the home starts its header from the top.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        // Detaching and attaching makes the fragment build a new view, and the header offset left
        // by the earlier scrolls must not carry over.
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idle();
        listOf(home).scrollBy(0, 10);
        idle();
        // After a 10-pixel scroll of the new view the greeting has moved up exactly 10 pixels,
        // which holds only if its offset starts from 0 rather than from the scroll made before the
        // detach.
        assertEquals(-10f, home.getView().findViewById(R.id.tv_hi).getTranslationY(), 0.01f);
    }
}
