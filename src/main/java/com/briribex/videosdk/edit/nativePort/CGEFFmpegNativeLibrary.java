/*
 * Declares JNI methods of the SDK's native code; the static block loads the libraries before any
 * of these methods can be called.
 */
package com.briribex.videosdk.edit.nativePort;

import android.graphics.Bitmap;

/**
 * Native entry points of the SDK's CGE libraries, which NativeLibraryLoader loads.
 */
public class CGEFFmpegNativeLibrary {
    static {
        NativeLibraryLoader.load();
    }

    public static native void avRegisterAll();

    /**
     * The frame of the video at timeUs, or null when the file has none.
     */
    public native Bitmap nativeGetFrameBitmap(String path, long timeUs);
}
