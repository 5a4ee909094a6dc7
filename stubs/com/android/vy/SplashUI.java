// Stand-in for the maker's splash-ad screen SplashUI: no ad SDK here. The splash shows the app
// name and closes itself after SPLASH_MS or on a tap; the ad pre-init only marks itself done.
package com.android.vy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class SplashUI extends Activity {
    /** Intent extra: whether the splash closes itself after SPLASH_MS (a tap always closes it). */
    public static final String EXTRA_AUTO_CLOSE = "auto_close";
    public static final long SPLASH_MS = 1500;

    private static Application sPreInitApp;

    private final Runnable closer = this::finish;
    private TextView nameView;

    /** Opens the splash over the given activity. */
    public static void start(Activity activity, boolean autoClose) {
        activity.startActivity(new Intent(activity, SplashUI.class).putExtra(EXTRA_AUTO_CLOSE, autoClose));
    }

    /** Ad SDK pre-init stand-in: marks the application as pre-initialised; a repeat changes nothing. */
    public static void preInitGdt(Application application) {
        sPreInitApp = application;
    }

    public static boolean isPreInited(Application application) {
        return sPreInitApp == application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameView = new TextView(this);
        nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        nameView.setTextSize(28);
        nameView.setTextColor(Color.BLACK);
        nameView.setBackgroundColor(Color.WHITE);
        nameView.setGravity(Gravity.CENTER);
        nameView.setOnClickListener(v -> finish());
        setContentView(nameView);
        if (getIntent().getBooleanExtra(EXTRA_AUTO_CLOSE, true)) {
            nameView.postDelayed(closer, SPLASH_MS);
        }
    }

    @Override
    protected void onDestroy() {
        nameView.removeCallbacks(closer);
        super.onDestroy();
    }
}
