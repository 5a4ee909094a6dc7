/*
 * Registers itself for the application's activity callbacks and, on the first activity creation it
 * sees, calls each added listener once with the application and that activity. One instance is
 * kept per application; asking with a different application builds a new instance, which registers
 * again and starts with no listeners and not started. Listeners must be added before the first
 * activity is created, because later creations return at once.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app starts, that is when the first activity of the process is
 * created.
 */
public class AppInitializer implements Application.ActivityLifecycleCallbacks {
    private static AppInitializer instance;
    private final Application application;
    private final List<OnAppStartListener> listeners = new ArrayList<>();
    /**
     * Set on the first creation and never cleared, so later activities, even after all earlier
     * ones are destroyed, do not fire the listeners again.
     */
    private boolean started;

    public interface OnAppStartListener {
        void onAppStart(Application application, Activity activity);
    }

    private AppInitializer(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AppInitializer getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new AppInitializer(application);
        }
        return instance;
    }

    public void addListener(OnAppStartListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (started) {
            return;
        }
        started = true;
        for (OnAppStartListener listener : listeners) {
            listener.onAppStart(application, activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
