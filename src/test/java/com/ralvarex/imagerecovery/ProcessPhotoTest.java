package com.ralvarex.imagerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ralvarex.imagerecovery.entity.baidu.Base64Image;
import com.ralvarex.imagerecovery.ui.function.DoFunctionActivity;
import com.sun.net.httpserver.HttpServer;
import com.xmb.mta.util.ResultBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import imageservice.ImageServiceStub;

/** Job 11: a picked photo goes through DoFunctionActivity to the image service and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessPhotoTest {

    /**
     * A single server serves the whole class on DEFAULT_PORT; failedAnswersShowInTheEmptyView
     * stops it, puts its own server on that same port, and restarts it before returning.
     */
    @BeforeClass
    public static void startService() throws IOException {
        ImageServiceStub.start(ImageServiceStub.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopService() {
        ImageServiceStub.stop();
    }

    /**
     * Type 1 with a 40x30 gradient must show an 80x60 result, twice each side, hide the empty view
     * and enable save; saving must then write a file named enlarge_<digits>.jpg whose width is
     * again 80.
     */
    @Test
    public void enlargeShowsDoubledResultAndSaveWritesPicture() throws Exception {
        DoFunctionActivity activity = launch(1);
        pick(picture("small.jpg", 40, 30, 0), 40, 30);
        // openingView becomes visible only once a result has been posted back, so waiting on it
        // also waits for the request.
        await(() -> activity.mBinding.openingView.getVisibility() == View.VISIBLE);
        Bitmap result = activity.mBinding.openingView.getResultBitmap();
        assertEquals(80, result.getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(View.GONE, activity.mBinding.clEmpty.getVisibility());
        assertTrue(activity.mBinding.tvSave.isEnabled());

        activity.mBinding.tvSave.performClick();
        // The save confirmation is looked for as a TextView anywhere under coordinator; findText
        // walks that tree and ignores visibility.
        await(() -> Screens.findText(activity.mBinding.coordinator, "保存成功！") != null);
        // listFiles returns null when the ImageRecovery folder does not exist, which assertNotNull
        // turns into a clear failure; only the first matching file is decoded.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageRecovery")
                .listFiles((dir, name) -> name.matches("enlarge_\\d+\\.jpg"));
        assertNotNull(saved);
        assertTrue(saved.length > 0);
        assertEquals(80, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    /**
     * Type 8 shows a frame picker, and confirming it unchanged must repaint only the dark square
     * that sits under the frame's default place. The square spans x 200 to 299 and y 300 to 399,
     * so its centre (250,350) must turn light (grey above 200). The second square at (850,600)
     * must stay dark (below 60), and the white corner (900,100) must stay light.
     */
    @Test
    public void inpaintFillsTheFramedRegionOnly() throws Exception {
        DoFunctionActivity activity = launch(8);
        // 960x720, white, one dark square under the frame's default place and one far from it.
        Bitmap bitmap = Bitmap.createBitmap(960, 720, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        fill(bitmap, 200, 300, 100, Color.BLACK);
        fill(bitmap, 800, 550, 100, Color.BLACK);
        pick(write("frame.jpg", bitmap), 960, 720);
        // pick idles the looper after answering the gallery, so the picker is already the latest
        // dialog here.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.tv_confirm).performClick();
        await(() -> activity.mBinding.openingView.getVisibility() == View.VISIBLE);
        Bitmap result = activity.mBinding.openingView.getResultBitmap();
        assertEquals(960, result.getWidth());
        assertTrue("framed square filled", grey(result.getPixel(250, 350)) > 200);
        assertTrue("outside square kept", grey(result.getPixel(850, 600)) < 60);
        assertTrue("outside background kept", grey(result.getPixel(900, 100)) > 200);
    }

    /**
     * Type 9 opens a chooser that must list exactly ChoiceDialogs.styles(), and whose first row
     * has laid out its title and picture with non-zero widths.
     */
    @Test
    public void styleChooserSendsThePickedStyle() throws Exception {
        DoFunctionActivity activity = launch(9);
        File file = picture("style.jpg", 64, 48, 0);
        pick(file, 64, 48);
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView list = chooser.findViewById(R.id.recyclerView);
        assertEquals(ChoiceDialogs.styles().size(), list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("style name has room", row.findViewById(R.id.title).getWidth() > 0);
        assertTrue("style picture has room", row.findViewById(R.id.image).getWidth() > 0);
        // "color_pencil" picks another transform than an absent option would.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.container).performClick();
        // Tapping a style closes the chooser right away; the request then runs in the background.
        assertFalse(chooser.isShowing());
        await(() -> activity.mBinding.openingView.getVisibility() == View.VISIBLE);
        Bitmap result = activity.mBinding.openingView.getResultBitmap();
        // The second check shows that color_pencil changes the answer, so a request that lost the
        // option would fail the first check.
        assertTrue(result.sameAs(answer(ImageProcessor.getInstance().processMode9(file.getPath(), "color_pencil"))));
        assertFalse(result.sameAs(answer(ImageProcessor.getInstance().processMode9(file.getPath(), ""))));
    }

    /**
     * Type 10 shows clHint before any picture is picked; the mask list in MaskSwitchDialog stays
     * gone until the switch is tapped.
     */
    @Test
    public void maskSwitchSendsMaskAndType() throws Exception {
        DoFunctionActivity activity = launch(10);
        assertEquals(View.VISIBLE, activity.mBinding.clHint.getVisibility());
        activity.mBinding.clHint.performClick();
        idle();
        MaskSwitchDialog dialog = (MaskSwitchDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.maskList.getVisibility());
        dialog.switchView.performClick();
        idle();
        assertEquals(View.VISIBLE, dialog.maskList.getVisibility());
        // The expected call below uses true and 6 for adapter position 5, so the mask type sent is
        // one more than the row's position.
        dialog.maskList.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.container).performClick();
        // The main looper is run 400 ms ahead, not just idled, so a dismissal posted with a delay
        // of up to that has run before the check.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        File file = picture("face.jpg", 64, 64, 0);
        pick(file, 64, 64);
        await(() -> activity.mBinding.openingView.getVisibility() == View.VISIBLE);
        Bitmap result = activity.mBinding.openingView.getResultBitmap();
        assertTrue(result.sameAs(answer(ImageProcessor.getInstance().processMode10(file.getPath(), true, 6))));
        // The switch off with mask 1 gives a different answer, so the first check proves the
        // chosen switch state and mask reached the request.
        assertFalse(result.sameAs(answer(ImageProcessor.getInstance().processMode10(file.getPath(), false, 1))));
    }

    /**
     * Type 2 goes through three failures in turn: no service, a service that returns an error
     * message, and a service that returns no picture. Each must end with a text in tvEmpty and
     * without openingView showing.
     */
    @Test
    public void failedAnswersShowInTheEmptyView() throws Exception {
        DoFunctionActivity activity = launch(2);
        // Drains every activity started so far, so the getNextStartedActivity call after the
        // clEmpty tap sees only the gallery.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // The gallery and the splash that opened with the screen.
        }
        File file = picture("fail.jpg", 32, 32, 0);
        // Declared outside the try so that finally can stop the server whenever it was created.
        HttpServer blank = null;
        try {
            // Unreachable: fail toast, empty view, a tap reopens the gallery.
            ImageServiceStub.stop();
            assertEquals("图片处理失败！", processAndGetEmptyText(activity, file));
            assertEquals("图片处理失败！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            assertEquals(View.GONE, activity.mBinding.openingView.getVisibility());
            // The gallery already opened at launch, so its double-start guard must be reset or the
            // tap would open nothing.
            allowGallery();
            activity.mBinding.clEmpty.performClick();
            Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
            assertTrue(gallery.getComponent().getClassName().contains("PictureSelector"));

            // An answer with error_msg (code -1): its message.
            ImageServiceStub.start(ImageServiceStub.DEFAULT_PORT);
            File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.jpg");
            try (OutputStream out = new FileOutputStream(junk)) {
                out.write("not a picture".getBytes("UTF-8"));
            }
            assertEquals("image format error", processAndGetEmptyText(activity, junk));

            // An answer without a picture.
            ImageServiceStub.stop();
            blank = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ImageServiceStub.DEFAULT_PORT), 0);
            blank.createContext("/", exchange -> {
                // A 200 response that holds only log_id, with neither a picture nor an error
                // message, must produce the generic failure text.
                byte[] body = "{\"log_id\":1}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            blank.start();
            assertEquals("图片处理失败！", processAndGetEmptyText(activity, file));
            assertEquals(View.VISIBLE, activity.mBinding.clEmpty.getVisibility());
        } finally {
            if (blank != null) {
                blank.stop(0);
            }
            ImageServiceStub.stop();
            ImageServiceStub.start(ImageServiceStub.DEFAULT_PORT);
        }
    }

    /**
     * The reported size is faked to 3 * 1024 * 1024 = 3,145,728 bytes while the real file is
     * smaller. Negative must send nothing and bring back the prompt in tvEmpty; positive must send
     * the compressed copy.
     */
    @Test
    public void oversizedPictureAsksToCompress() throws Exception {
        DoFunctionActivity activity = launch(1);
        // Noise so that the compressor has work; Luban halves 1700x1000.
        File file = picture("big.jpg", 1700, 1000, 1);
        long overTypeOneLimit = 3L * 1024 * 1024;
        pick(file, 1700, 1000, overTypeOneLimit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("请选择图片！", activity.mBinding.tvEmpty.getText().toString());

        pick(file, 1700, 1000, overTypeOneLimit);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.mBinding.openingView.getVisibility() == View.VISIBLE);
        // The compressed copy was sent: twice 850x500, not twice 1700x1000.
        assertEquals(1700, activity.mBinding.openingView.getResultBitmap().getWidth());
        assertEquals(1000, activity.mBinding.openingView.getResultBitmap().getHeight());
    }

    /**
     * The static listener is cleared first, so pick answers this activity's gallery and not the
     * one from an earlier test; if no gallery opens, pick fails with a NullPointerException.
     */
    private static DoFunctionActivity launch(int type) throws ReflectiveOperationException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoFunctionActivity.class).putExtra("functionType", type);
        PictureSelectionConfig.listener = null;
        allowGallery();
        DoFunctionActivity activity = Robolectric.buildActivity(DoFunctionActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The gallery refuses a start within 800 ms (wall clock) of the last one, across tests too. */
    private static void allowGallery() throws ReflectiveOperationException {
        // lastClickTime is a private static field, so it is set by reflection; 0 makes the next
        // start look far from the previous one.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private static String processAndGetEmptyText(DoFunctionActivity activity, File file) throws InterruptedException {
        // The 32x32 size matches fail.jpg; for junk.jpg the width and height are only reported
        // values.
        pick(file, 32, 32);
        // Returns as soon as tvEmpty no longer shows that exact text, whatever the outcome was.
        await(() -> !"图片处理中...".equals(activity.mBinding.tvEmpty.getText().toString()));
        return activity.mBinding.tvEmpty.getText().toString();
    }

    private static void pick(File file, int width, int height) {
        // Reports the file's real byte length as the media size.
        pick(file, width, height, file.length());
    }

    /** Answers the gallery that the activity opened. */
    private static void pick(File file, int width, int height, long size) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(width);
        media.setHeight(height);
        media.setSize(size);
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Calls the callback that the activity registered when it opened the gallery, as if this
        // one picture had been chosen, then idles so the activity reacts.
        PictureSelectionConfig.listener.onResult(result);
        idle();
    }

    /** A picture file: a colour gradient, or noise when seeded. */
    private static File picture(String name, int width, int height, long noiseSeed) throws IOException {
        java.util.Random random = new java.util.Random(noiseSeed);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            // Noise is opaque with 24 random colour bits; a gradient raises red with x and green
            // with y, so pixel (20,15) of a 40x30 picture is rgb(127,127,128).
            pixels[i] = noiseSeed != 0 ? 0xff000000 | random.nextInt(0x1000000)
                    : Color.rgb(x * 255 / width, y * 255 / height, 128);
        }
        return write(name, Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    private static File write(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, so pixels read back can differ slightly from
            // those drawn.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void fill(Bitmap bitmap, int left, int top, int size, int color) {
        // Paints a size by size square whose top-left corner is (left, top); for example (200,
        // 300, 100) covers x 200 to 299 and y 300 to 399.
        for (int y = top; y < top + size; y++) {
            for (int x = left; x < left + size; x++) {
                bitmap.setPixel(x, y, color);
            }
        }
    }

    private static int grey(int color) {
        // The plain mean of the three channels, from 0 for black to 255 for white; alpha is
        // ignored.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    private static Bitmap answer(ResultBean bean) {
        // result_data is JSON parsed into a Base64Image, whose getBitmap supplies the picture that
        // the shown result is compared with.
        return JsonUtils.fromJson(bean.getResult_data(), Base64Image.class).getBitmap();
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; await calls it between sleeps.
        ShadowLooper.idleMainLooper();
    }

    /** Polls (idling the main looper) until the condition holds, for at most 20 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of a 20 ms sleep give the 20 s bound; the condition is checked once more
        // after the loop, so the message appears only if it still fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("not within 20 s", condition.getAsBoolean());
    }
}
