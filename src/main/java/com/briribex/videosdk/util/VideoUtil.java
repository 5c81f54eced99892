package com.briribex.videosdk.util;

import com.briribex.videosdk.transcode.NativeLibraryLoader;

public class VideoUtil {
    // Its native method lives in the same library as Transcode's.
    static {
        NativeLibraryLoader.load();
    }

    /**
     * Native method; null for a file that is not media.
     */
    public native static VideoInfo getVideoInfo(String filePath);
}
