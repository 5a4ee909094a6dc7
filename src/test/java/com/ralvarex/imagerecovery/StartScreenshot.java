package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import imageservice.ImageServiceStub;

/**
 * The README's start command: boots StartApp and an activity (the launcher style 2 by default, or
 * -Dactivity=<class> with -DfunctionType=<n>) with the image-service stand-in running, and writes
 * target/screen-<activity>.png. Not part of the test suite (run with -Dtest=StartScreenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshot {

    @BeforeClass
    public static void startService() throws Exception {
        ImageServiceStub.start(ImageServiceStub.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopService() {
        ImageServiceStub.stop();
    }

    @Test
    public void start() throws Exception {
        // Without the property, three launcher styles are captured in turn, style 2 first.
        String[] names = System.getProperty("activity", "ui.style2.MainStyle2Activity,ui.style3.MainStyle3Activity,ui.style1.MainStyle1Activity").split(",");
        for (String name : names) {
            String className = name.startsWith("com.") ? name : "com.ralvarex.imagerecovery." + name;
            // asSubclass throws a ClassCastException for a class that is not an Activity.
            Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("functionType", Integer.parseInt(System.getProperty("functionType", "1")));
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty rounds of idling plus a 100 ms sleep give background work about 2 s of wall
            // time to post its results.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            // The decor view takes its size from the layout that setup ran; a zero width or height
            // makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative, so target/ resolves against the working directory and must
            // already exist, or FileOutputStream throws.
            String file = "target/screen-" + type.getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREEN " + file);
        }
    }
}
