/*
 * Callback object that Transcode.init passes to native code.
 */
package com.briribex.videosdk.transcode;

public interface UpdateInterface {
    int OnUpdate(float condition, int status, boolean isComplete,boolean isErrors,boolean isCancel);
}
