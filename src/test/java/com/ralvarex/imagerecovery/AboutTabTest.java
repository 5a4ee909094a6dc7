/*
 * Drives the About tab of MainStyle2Activity under Robolectric. Each test opens a fresh activity,
 * switches to the tab through the nav, then clicks entries and checks what they started, copied or
 * toasted. Paid state, the VIP config and the remote support values are static hooks: tests set
 * them before calling openAboutTab again so that a new screen picks them up, and reset clears them
 * after every test. nextStarted and latestToast are package-level helpers that
 * BaseScreenHelpersTest reuses.
 */
package com.ralvarex.imagerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ui.WebHtmlActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vy.SplashUI;
import com.android.xvx.AboutFragment;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;
import com.ralvarex.imagerecovery.ui.style2.MainStyle2Activity;
import com.xvx.sdk.payment.PersonalDataActivity;
import com.xvx.sdk.payment.UserDestroyActivity;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The About tab of the style 2 main screen: its set-up and each of its actions. */
@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {
    private MainStyle2Activity activity;

    /**
     * These hooks are static and outlive a single test, so without clearing them a paid state or
     * config from one test would change what the next one sees.
     */
    @After
    public void reset() {
        OrderBeanV2.setPaidForTest(false);
        ViPConfigVO.setAllViPConfigForTest(null);
        AdSwitchUtils.Vs.kf_qq.value = null;
        AdSwitchUtils.Vs.kf_wx.value = null;
    }

    /** Opens the main screen and taps the about tab of its nav; drops what opened on the way. */
    private AboutFragment openAboutTab() {
        // setup runs the activity through create, start and resume, so the nav and its first
        // fragment exist before the click.
        activity = Robolectric.buildActivity(MainStyle2Activity.class).setup().get();
        // Clicks the second nav child; the lookup below expects this to show the fragment tagged
        // tag1.
        activity.mBinding.nav.getChildAt(1).performClick();
        // Idling lets the fragment switch and any posted work run before the fragment is looked
        // up.
        ShadowLooper.idleMainLooper();
        // nextStarted already skips splash intents, so this loop drains every other activity that
        // start-up opened and stops at the first null, leaving an empty queue for the checks that
        // follow.
        while (nextStarted() != null) {
            // the splash over the first activity
        }
        AboutFragment about = (AboutFragment) activity.getSupportFragmentManager().findFragmentByTag("tag1");
        assertTrue(about.isVisible());
        return about;
    }

    /**
     * Returns the next started activity that is not the splash, or null when the queue holds only
     * splashes or nothing. It idles first, so clicks that post their start are counted.
     */
    static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(SplashUI.class.getName()));
        return intent;
    }

    static String latestToast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast built with a custom view has no text of its own for the shadow to report, so its
        // first TextView is read instead.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the tree has none.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Assumes something was copied: with an empty clipboard getPrimaryClip gives null and this
     * throws.
     */
    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Clicks the entry and checks that the next non-splash start is WebHtmlActivity with the given
     * title and URL extras.
     */
    private void assertPage(View entry, String title, String url) {
        entry.performClick();
        Intent intent = nextStarted();
        assertEquals(WebHtmlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra(WebHtmlActivity.EXTRA_TITLE));
        assertEquals(url, intent.getStringExtra(WebHtmlActivity.EXTRA_URL));
    }

    private void assertStarts(View entry, Class<?> screen) {
        entry.performClick();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The first pass runs unpaid with no config: VIP is shown, logout and guider are hidden, and
     * the support number shows its built-in default in full-width brackets. The second pass turns
     * on paid state and a config with its own number and guide address, so logout and guider
     * appear and the config number replaces the default.
     */
    @Test
    public void setUpShowsVersionAndEntriesByPaidStateAndConfig() {
        AboutFragment about = openAboutTab();
        // Switching tabs must hide the home fragment tagged tag0, not just cover it.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tag0").isVisible());
        assertEquals("1.0.0", about.mBinding.tvVersion.getText().toString());
        assertEquals(View.VISIBLE, about.mBinding.itemVip.getVisibility());
        assertEquals(View.GONE, about.mBinding.itemLogout.getVisibility());
        assertEquals(View.GONE, about.mBinding.itemGuider.getVisibility());
        assertEquals("（100000000）", about.mBinding.tvKfQq.getText().toString());

        OrderBeanV2.setPaidForTest(true);
        ViPConfigVO.setAllViPConfigForTest(new ViPConfigVO("{\"qq\":\"222\",\"guider_url\":\"https://vip.example/g.html\"}"));
        about = openAboutTab();
        assertEquals(View.VISIBLE, about.mBinding.itemLogout.getVisibility());
        assertEquals(View.VISIBLE, about.mBinding.itemGuider.getVisibility());
        assertEquals("（222）", about.mBinding.tvKfQq.getText().toString());

        // A long press on the version opens an AlertDialog; idling lets it show before the latest
        // dialog is read.
        about.mBinding.tvVersion.performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog devInfo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(devInfo.isShowing());
        assertEquals("开发者信息", shadowOf(devInfo).getTitle().toString());
    }

    /**
     * Three passes fix the precedence: remote values win over the config, and the config wins over
     * built-in defaults. Each click copies the number and shows a confirmation toast.
     */
    @Test
    public void supportNumbersGoToClipboardRemoteFirstThenConfigThenDefaults() {
        AdSwitchUtils.Vs.kf_qq.value = "11111";
        AdSwitchUtils.Vs.kf_wx.value = "remote_wx";
        AboutFragment about = openAboutTab();
        assertEquals("（11111）", about.mBinding.tvKfQq.getText().toString());
        about.mBinding.itemKfQq.performClick();
        assertEquals("11111", clip());
        assertEquals("客服QQ号复制成功，请前往QQ加好友咨询", latestToast());
        about.mBinding.itemKfWx.performClick();
        assertEquals("remote_wx", clip());
        assertEquals("客服微信号复制成功，请前往微信加好友咨询", latestToast());

        // Clearing the remote values before reopening makes the config the source.
        AdSwitchUtils.Vs.kf_qq.value = null;
        AdSwitchUtils.Vs.kf_wx.value = null;
        ViPConfigVO.setAllViPConfigForTest(new ViPConfigVO("{\"qq\":\"22222\",\"weixin\":\"config_wx\"}"));
        about = openAboutTab();
        about.mBinding.itemKfQq.performClick();
        assertEquals("22222", clip());
        about.mBinding.itemKfWx.performClick();
        assertEquals("config_wx", clip());

        // An empty config object leaves both numbers at their defaults.
        ViPConfigVO.setAllViPConfigForTest(new ViPConfigVO("{}"));
        about = openAboutTab();
        about.mBinding.itemKfQq.performClick();
        assertEquals("100000000", clip());
        about.mBinding.itemKfWx.performClick();
        assertEquals("example_service", clip());
    }

    /**
     * The policy and agreement entries always use string resources. The two list entries use fixed
     * defaults until a config supplies their addresses, and that config also supplies the guide
     * page.
     */
    @Test
    public void pagesOpenWebHtmlActivityWithTitleAndUrl() {
        AboutFragment about = openAboutTab();
        assertPage(about.mBinding.itemWarning, "隐私政策", activity.getString(R.string.privacy_url));
        assertPage(about.mBinding.itemAgreementTitle, "用户协议", activity.getString(R.string.user_url));
        assertPage(about.mBinding.itemPersonalInfoListTitle, "个人信息收集清单", "https://example.com/personal_info_list.html");
        assertPage(about.mBinding.itemThirdInfoListTitle, "第三方信息共享清单", "https://example.com/third_party_list.html");

        ViPConfigVO.setAllViPConfigForTest(new ViPConfigVO("{\"guider_url\":\"https://vip.example/g.html\","
                + "\"user_list_url\":\"https://vip.example/u.html\",\"third_list_url\":\"https://vip.example/t.html\"}"));
        about = openAboutTab();
        // performClick fires the listener even on a hidden view, so this checks where the guide
        // entry leads, not whether it is visible.
        assertPage(about.mBinding.itemGuider, "新手攻略", "https://vip.example/g.html");
        assertPage(about.mBinding.itemPersonalInfoListTitle, "个人信息收集清单", "https://vip.example/u.html");
        assertPage(about.mBinding.itemThirdInfoListTitle, "第三方信息共享清单", "https://vip.example/t.html");
    }

    /**
     * Paid state is on, so logout is shown and set up before it is clicked.
     */
    @Test
    public void entriesStartTheirScreensAndIntents() {
        OrderBeanV2.setPaidForTest(true);
        AboutFragment about = openAboutTab();
        assertStarts(about.mBinding.itemVip, PersonalDataActivity.class);
        assertStarts(about.mBinding.itemLogout, UserDestroyActivity.class);
        assertStarts(about.mBinding.itemCare, OldManModeActivity.class);

        about.mBinding.tvAppFilings.performClick();
        Intent filing = nextStarted();
        // The filing text opens its URL from resources through a plain ACTION_VIEW intent, not an
        // in-app page.
        assertEquals(Intent.ACTION_VIEW, filing.getAction());
        assertEquals(activity.getString(R.string.beian_url), filing.getDataString());
        about.mBinding.itemFeedBack.performClick();
        Intent feedback = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertTrue(feedback.getDataString().startsWith("mailto:"));
        about.mBinding.itemKfEmail.performClick();
        // The email entry must start the very same mailto data as the feedback entry.
        assertEquals(feedback.getDataString(), nextStarted().getDataString());

        about.mBinding.itemCode.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("版本信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        about.mBinding.itemUpdate.performClick();
        assertEquals("当前已是最新版本 v1.0.0", latestToast());
    }

    /**
     * The first two long presses leave no VIP toast and no stored flag; the third shows the toast
     * and stores vip_override as true in app_config. Neither hasViP nor hasPay changes, and a
     * refresh keeps logout hidden, so the stored flag alone grants no paid state.
     */
    @Test
    public void thirdLongPressOnVipStoresOverrideButGrantsNoVip() {
        AboutFragment about = openAboutTab();
        about.mBinding.itemVip.performLongClick();
        about.mBinding.itemVip.performLongClick();
        // assertNotEquals passes both when there is no toast at all and when some other toast is
        // showing.
        assertNotEquals("VIP~", latestToast());
        assertFalse(activity.getSharedPreferences("app_config", Context.MODE_PRIVATE).contains("vip_override"));

        about.mBinding.itemVip.performLongClick();
        assertEquals("VIP~", latestToast());
        assertTrue(activity.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("vip_override", false));
        assertFalse(OrderBeanV2.hasViP());
        assertFalse(OrderBeanV2.hasPay());
        about.refresh();
        assertEquals(View.GONE, about.mBinding.itemLogout.getVisibility());
    }
}
