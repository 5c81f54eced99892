/*
 * Keeps the FTP server's settings in static state: init stores an application context, and
 * getPortNumber reads the port from the PREFS shared preferences through it.
 */
package com.alretix.filetransfer.ptpc.swiftp;

import android.content.Context;

import com.alretix.filetransfer.R;

/**
 * Settings of the FTP server: the port it listens on, and the theme of its screens.
 */
public final class AppSettings {
    public static final String PREFS = "swiftp";
    public static final String KEY_PORT = "port";
    private static final int DEFAULT_PORT = 2121;
    private static Context context;

    private AppSettings() {
    }

    static void init(Context appContext) {
        // Storing the application context rather than the caller's keeps a static field from
        // holding an activity.
        context = appContext.getApplicationContext();
    }

    public static int getPortNumber() {
        // Before init, or with nothing saved under KEY_PORT, the port is 2121.
        return context == null ? DEFAULT_PORT
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_PORT, DEFAULT_PORT);
    }

    public static int getThemeResId() {
        return R.style.AppTheme;
    }
}
