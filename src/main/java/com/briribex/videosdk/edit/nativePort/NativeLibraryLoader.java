/*
 * Loads the two native libraries and registers the FFmpeg components at most once per process,
 * guarded by a static flag.
 */
package com.briribex.videosdk.edit.nativePort;

public class NativeLibraryLoader {

    private static boolean mLibraryLoaded = false;

    public static void load() {
        if (mLibraryLoaded) {
            return;
        }
        mLibraryLoaded = true;
        System.loadLibrary("CGE");
        System.loadLibrary("CGEExt");
        CGEFFmpegNativeLibrary.avRegisterAll();
    }
}
