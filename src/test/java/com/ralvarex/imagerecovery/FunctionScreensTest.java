/*
 * Opens a function's intro and preview screens in Robolectric and follows the paths a tap on them
 * takes. The intro's use button checks the purchase state first and the camera and storage
 * permissions after. The tests therefore set OrderBeanV2's paid flag and the application's granted
 * permissions before tapping, then read which activity started, which dialog shows and whether the
 * intro finishes. The preview tests count the samples each type offers and follow one sample
 * through replay, saving to the pictures folder and sharing through a content URI.
 */
package com.ralvarex.imagerecovery;

import static com.ralvarex.imagerecovery.Screens.assertStarted;
import static com.ralvarex.imagerecovery.Screens.await;
import static com.ralvarex.imagerecovery.Screens.findText;
import static com.ralvarex.imagerecovery.Screens.idle;
import static com.ralvarex.imagerecovery.Screens.launch;
import static com.ralvarex.imagerecovery.Screens.nextStarted;
import static com.ralvarex.imagerecovery.Screens.tap;
import static com.ralvarex.imagerecovery.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.ralvarex.imagerecovery.ui.function.DoFunctionActivity;
import com.ralvarex.imagerecovery.ui.function.ShowFunctionActivity;
import com.ralvarex.imagerecovery.ui.function.TestFunctionActivity;
import com.xvx.sdk.payment.BuyViPActivity;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 9 and 10: a function's intro (try / use with the purchase and permission checks) and its preview. */
@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {

    /**
     * The three permissions the use path asks for; a test grants all of them to get past the
     * check, or none of them to reach the request and its explanation.
     */
    private static final String[] CAMERA_AND_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Runs after every test, pass or fail, because the paid flag is static and a paid state left
     * by one test would let an unpaid check in a later one go the wrong way.
     */
    @After
    public void unpay() {
        OrderBeanV2.setPaidForTest(false);
    }

    /**
     * Fails at once with a message when no alert shows, instead of with a NullPointerException
     * further on.
     */
    private static AlertDialog latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a dialog shows", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        tap(dialog.getButton(button));
    }

    @Test
    public void introShowsTitleAndDescriptionsAndTryOpensPreview() {
        ShowFunctionActivity intro = launch(ShowFunctionActivity.class, 5);
        String name = MenuRepository.getMenuByType(5).getName();
        assertEquals(name, intro.mBinding.tvTitle.getText().toString());
        assertEquals("使用" + name, intro.mBinding.tvPhoto.getText().toString());
        // The description rows are read as text, in order, and must match the repository's list
        // for type 5.
        assertEquals(MenuRepository.getMenuDescriptions(5), texts(intro.findViewById(R.id.recyclerView)));

        tap(intro.mBinding.tvTaste);
        // The preview receives the function type under the functionType extra; -1 would show that
        // the extra is missing.
        assertEquals(5, assertStarted(TestFunctionActivity.class).getIntExtra("functionType", -1));
    }

    @Test
    public void unpaidUseStopsAtPurchaseScreen() {
        // Permissions are granted first so that only the missing purchase can stop the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_AND_STORAGE);
        ShowFunctionActivity intro = launch(ShowFunctionActivity.class, 5);
        tap(intro.mBinding.llPhoto);
        assertStarted(BuyViPActivity.class);
        assertNull("nothing else opens", nextStarted());
        // The purchase check comes before the permission one: no explanation dialog appears, and
        // the intro stays open for when the user comes back.
        assertNull("no permission dialog", ShadowDialog.getLatestDialog());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void paidUseExplainsPermissionsThenOpensProcessing() {
        OrderBeanV2.setPaidForTest(true);
        ShowFunctionActivity intro = launch(ShowFunctionActivity.class, 5);
        tap(intro.mBinding.llPhoto);
        // With permissions not yet granted, a paid user first sees an explanation, and nothing
        // starts until it is answered.
        AlertDialog explanation = latestAlert();
        assertNull("nothing opens before the user goes on", nextStarted());

        // Granting before the positive button is pressed lets the permission check pass at once,
        // so the processing screen starts directly and the intro finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_AND_STORAGE);
        press(explanation, DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, assertStarted(DoFunctionActivity.class).getIntExtra("functionType", -1));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void deniedPermissionShowsHintThatOpensAppSettings() {
        OrderBeanV2.setPaidForTest(true);
        ShowFunctionActivity intro = launch(ShowFunctionActivity.class, 5);
        tap(intro.mBinding.llPhoto);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        // The system permission request, answered with a denial.
        Intent request = assertStarted(UtilsTransActivity.class);
        // With nothing granted, going on starts UtilsTransActivity to host the system request;
        // building it from that intent and passing a denial for each of the three permissions
        // plays the user's answer.
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        int[] denied = new int[CAMERA_AND_STORAGE.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(1, CAMERA_AND_STORAGE, denied);
        // idle lets the denial callback run and show the hint dialog.
        idle();

        AlertDialog hint = latestAlert();
        assertNotNull(findText(hint.getWindow().getDecorView(), "权限提示"));
        assertEquals("前往", hint.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(hint, DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package through a package: URI.
        assertEquals(Uri.fromParts("package", intro.getPackageName(), null), settings.getData());
        // Going to settings leaves the intro open.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void previewListsSampleCountOfItsType() {
        // Samples per type 1 to 10.
        int[] samples = {1, 2, 1, 2, 2, 2, 3, 2, 1, 3};
        // Previews are kept so each can be awaited after all ten have been launched.
        List<TestFunctionActivity> previews = new ArrayList<>();
        for (int type = 1; type <= samples.length; type++) {
            TestFunctionActivity preview = launch(TestFunctionActivity.class, type);
            previews.add(preview);
            int shown = 0;
            for (View thumbnail : new View[]{preview.mBinding.iv1, preview.mBinding.iv2, preview.mBinding.iv3}) {
                // A thumbnail counts as a sample only if it has a click listener; the slots a type
                // doesn't fill have none.
                shown += thumbnail.hasOnClickListeners() ? 1 : 0;
            }
            assertEquals("samples of type " + type, samples[type - 1], shown);
        }
        // Each preview plays its first sample at once; wait for them before the next test.
        for (TestFunctionActivity preview : previews) {
            await("first sample played", () -> preview.mBinding.tvSave.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void previewPickReplaysSampleThenSavesAndShares() {
        TestFunctionActivity preview = launch(TestFunctionActivity.class, 7);
        assertEquals(MenuRepository.getMenuByType(7).getName(), preview.mBinding.tvTitle.getText().toString());
        // The first sample plays without a tap, and the save button turns visible once it has been
        // processed.
        await("first sample played", () -> preview.mBinding.tvSave.getVisibility() == View.VISIBLE);
        assertNotNull("first sample picked", preview.mBinding.iv1.getBackground());
        // Kept by reference: a different result bitmap object is what shows that the third sample
        // has played.
        Bitmap first = preview.mBinding.openingView.getResultBitmap();

        tap(preview.mBinding.iv3);
        // Only the picked thumbnail keeps a background, which marks the selection.
        assertNotNull(preview.mBinding.iv3.getBackground());
        assertNull(preview.mBinding.iv1.getBackground());
        assertNull(preview.mBinding.iv2.getBackground());
        await("third sample played", () -> preview.mBinding.openingView.getResultBitmap() != first);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saves go to an ImageRecovery folder under the public pictures directory, which must hold
        // exactly one non-empty sample file afterwards.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageRecovery");
        tap(preview.mBinding.tvSave);
        await("saved snackbar", () -> findText(preview.mBinding.coordinator, "立即查看") != null);
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].startsWith("colourise_sample_") && new File(folder, saved[0]).length() > 0);
        // The snackbar's action opens the system picker for images.
        tap(findText(preview.mBinding.coordinator, "立即查看"));
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        tap(preview.mBinding.tvShare);
        // Sharing first writes the image to a fixed name in the cache directory, then wraps an
        // ACTION_SEND in a chooser.
        File shared = new File(preview.getCacheDir(), "xmb_cache_share.jpg");
        assertTrue(shared.length() > 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's fileprovider authority, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals(preview.getPackageName() + ".fileprovider", stream.getAuthority());
    }
}
