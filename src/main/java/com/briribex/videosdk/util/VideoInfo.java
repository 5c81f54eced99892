/*
 * Plain public-field record of the video properties that VideoUtil's native getVideoInfo returns.
 */
package com.briribex.videosdk.util;

public class VideoInfo {

    public int oritation;
    public int fps;
    public int width;
    public int height;
    public int bitrate;
    public float duration;


}
