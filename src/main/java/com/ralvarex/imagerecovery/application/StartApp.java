/*
 * Application entry point that installs process-wide UI defaults before any activity is built: the
 * SmartRefreshLayout header and footer creators, and a centered dialog style. It then registers an
 * app-start listener that passes the starting activity to SplashUI.start. SplashUI.preInitGdt is
 * called only when AgreementStore reports the agreement as accepted.
 */
package com.ralvarex.imagerecovery.application;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.android.vy.SplashUI;
import com.ralvarex.imagerecovery.AgreementStore;
import com.ralvarex.imagerecovery.AppInitializer;
import com.ralvarex.imagerecovery.DialogStyleHolder;
import com.ralvarex.imagerecovery.R;
import com.nil.crash.utils.CrashApp;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StartApp extends CrashApp {
    @Override
    public void onCreate() {
        super.onCreate();
        initRefreshStyles();
        DialogStyleHolder.Style style = DialogStyleHolder.Style.create();
        style.setGravity(Gravity.CENTER);
        style.apply();
        AppInitializer.getInstance(this).addListener(new AppInitializer.OnAppStartListener() {
            @Override
            public void onAppStart(Application application, Activity activity) {
                SplashUI.start(activity, true);
            }
        });
        // When the agreement is not yet accepted at process start, this onCreate skips the call
        // entirely.
        if (AgreementStore.isAgreed())
            SplashUI.preInitGdt(this);
    }

    public final void initRefreshStyles() {
        // These creators are static defaults read by each SmartRefreshLayout created afterwards,
        // which is why they are set in the Application before any screen exists.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, smartRefreshLayout) -> {
            smartRefreshLayout.setPrimaryColorsId(R.color.refresh_primary, R.color.refresh_accent);
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, smartRefreshLayout) -> {
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setDrawableSize(20.0F);
            return classicsFooter;
        });
    }
}
