/*
 * Loads the native conversion library at most once; later calls return immediately.
 */
package com.briribex.videosdk.transcode;

public class NativeLibraryLoader {

    private static boolean mLibraryLoaded = false;

    public static void load() {
        if (mLibraryLoaded) {
            return;
        }
        mLibraryLoaded = true;
        System.loadLibrary("convert");
    }
}
