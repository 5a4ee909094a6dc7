// Stand-in for the maker's SDK class CrashApp: the Application base of StartApp. It records an
// uncaught crash to a file in filesDir, then hands the crash on to the previous handler.
package com.nil.crash.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class CrashApp extends Application {
    /** Name of the crash log in filesDir; each crash is appended. */
    public static final String CRASH_FILE = "crash.log";

    @Override
    public void onCreate() {
        super.onCreate();
        // Points utilcode at this application, so its helpers (top activity, app info) see it.
        Utils.init(this);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(getFilesDir(), CRASH_FILE), true))) {
                writer.println(new Date() + " in thread " + thread.getName());
                throwable.printStackTrace(writer);
            } catch (IOException ignored) {
                // The crash is still handed on below.
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
