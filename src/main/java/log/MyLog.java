/*
 * Static helpers that write debug and error lines to Android's log under the FileTransfer tag.
 */
package log;

import android.util.Log;

/**
 * Log lines of the file-transfer screens.
 */
public final class MyLog {
    private static final String TAG = "FileTransfer";

    private MyLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
