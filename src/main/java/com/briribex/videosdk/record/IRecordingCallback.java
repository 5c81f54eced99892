/*
 * Declares callbacks for a recording's prepare step, start result and finished file path.
 */
package com.briribex.videosdk.record;

/**
 * 录音结果回调接口
 */
public interface IRecordingCallback {
    void onStartRecording(boolean success);
    void onRecordingComplete(String filePath);
    void onPrepare();

}
