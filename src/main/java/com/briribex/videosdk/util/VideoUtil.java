package com.briribex.videosdk.util;

public class VideoUtil {

    /**
     * Native method; calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    public native static VideoInfo getVideoInfo(String filePath);
}
