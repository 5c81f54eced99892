/*
 * Records microphone audio to a file through MediaRecorder. The expected order is setOutPath and
 * setListener, then initRecordAudio, startRecordAudio and finally stopRecordAudio. Stopping
 * releases the recorder, so the next recording must call initRecordAudio again, which then builds
 * a new one. mState only records whether start or stop was called last.
 */
package com.briribex.videosdk.record;

import android.media.MediaRecorder;

public class AudioRecorder implements MediaRecorder.OnErrorListener {
    private final String TAG = getClass().getSimpleName();
    private MediaRecorder mMediaRecorder;
    private String mOutFile;
    private OnRecordListener mOnRecordListener;
    private Status mState = Status.STATUS_STOP;
    private int mAudeoEncoder =  MediaRecorder.AudioEncoder.AAC;
    private int mOutFormat = MediaRecorder.OutputFormat.THREE_GPP;
    /**
     * Passed to setAudioEncodingBitRate, so 44100 here means bits per second; the sample rate of
     * 44100 is set separately.
     */
    private int mBitrate = 44100; // 比特率(指定每秒多少比特)

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the field makes the next initRecordAudio create a fresh recorder instead of
        // resetting a released one.
        mMediaRecorder = null;
    }

    public interface OnRecordListener {
        void onRecordFinish(String path);
        void onRecordProgress(int time);

    }

    public enum Status {
        STATUS_START, // 录制开始
        STATUS_STOP // 录制停止
    }

    public boolean initRecordAudio() {
        try {
            // A recorder that is still held is reset and reconfigured rather than replaced, so its
            // error listener stays attached.
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
                mMediaRecorder.setOnErrorListener(this);
            }else {
                mMediaRecorder.reset();// 重置MediaRecorder，使其回到刚刚创建的那种状态
            }
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(mOutFormat); // 设置音频录制的输出格式：3gpp格式
            mMediaRecorder.setAudioEncodingBitRate(mBitrate); // 设置比特率
            mMediaRecorder.setAudioEncoder(mAudeoEncoder); // 设置音频录制的编码格式
            mMediaRecorder.setAudioSamplingRate(44100);;
            mMediaRecorder.setAudioChannels(2);
            // 设置录制好的音频文件保存路径
            mMediaRecorder.setOutputFile(mOutFile);
            // The output path comes from mOutFile, so setOutPath must have been called before this
            // method.
            mMediaRecorder.prepare();//准备录制
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            // The failed recorder is let go, and the caller is told not to start.
            releaseRecord();
            return false;
        }
        return true;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        if (mediaRecorder != null) {
            try {
                // Reset returns the recorder to its idle state, but mState is left as it was, and
                // initRecordAudio must run again before another start.
                mediaRecorder.reset();
            }catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public void startRecordAudio() {
        // This needs a prior initRecordAudio that returned true; otherwise mMediaRecorder is null
        // and the call throws NullPointerException.
        mMediaRecorder.start();
        mState = Status.STATUS_START;
    }
    public void stopRecordAudio() {
        mState = Status.STATUS_STOP;
        if (mMediaRecorder != null) {
            // The error listener is detached first so teardown does not call onError.
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop follows start at once; it is caught so the release and
                // listener call below still happen.
                mMediaRecorder.stop();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseRecord();
        // The listener gets the path even when stop threw, so the file may be empty or absent.
        if(mOnRecordListener != null)
            mOnRecordListener.onRecordFinish(mOutFile);
    }

    private void setAudioEncoder(int audioEncoder) {
        mAudeoEncoder = audioEncoder;
    }

    private void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    private void setOutFormat(int outFormat) {
        mOutFormat = outFormat;
    }

    public Status getState() {return mState;}
    public void setListener(OnRecordListener onRecordListener) {this.mOnRecordListener = onRecordListener;}
    public void setOutPath(String outPath) {this.mOutFile = outPath;}
}
