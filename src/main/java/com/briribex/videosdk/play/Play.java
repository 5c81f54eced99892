/*
 * Wraps a native player whose library loads once when the class initialises. Callers set the
 * callback and, for video, a SurfaceView first, then call playVideo or playAudio; each play call
 * hands the callback to native code before starting. After that the holder's surface events are
 * routed to native rendering by checking getState against PLAY, PAUSE and STOP.
 */
package com.briribex.videosdk.play;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briribex.videosdk.licence.ErrorCode;
import com.briribex.videosdk.licence.LicenceBean;

public class Play implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    static {
        // Any first use of Play loads libplay, and if it is absent class initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("play");
    }
    private PlayInterface callback = null;
    /**
     * State codes that getState results are compared against in the surface callbacks.
     */
    public static int PLAY = 1;
    public static int PAUSE = 2;
    public static int STOP = 3;

    public interface PlayInterface {
        int onComplete(int state);
        int onUpdate(float time);
    }


    /**
    * 设置实例对象回调
    * @param callback 回调接口
    * */
    public void setCallback(PlayInterface callback){
        this.callback = callback;
    }


    public int playAudio(String url) {
        // Unlike playVideo, the callback is passed on even when it is null.
        setPlayCallback(callback);
        return audioPlay(url);
    }

    public int playVideo(String url) {
        // Video cannot start until setSurfaceView has run, so this returns an error code instead
        // of reaching native code.
        if (surfaceView == null){
            return ErrorCode.PLAY_SURFACE_ERROR ;
        }
        if(callback != null) {
            setPlayCallback(callback);
        }
        return videoPlay(url);
    }


    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Registering this class means later surface creation, change and destruction drive
        // setSurface, resumeSurface and pause.
        surfaceView.getHolder().addCallback(this);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        int state = getState();
        // While playing or paused the native side is handed the new surface through resumeSurface;
        // in any other state setSurface is used.
        if(state == PLAY || state == PAUSE) {
            resumeSurface(surfaceView.getHolder().getSurface());
        }else {
            setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        int state = getState();
        // Only a playing stream is paused, so when the surface comes back surfaceChanged sees
        // PAUSE and takes the resumeSurface path.
        if(state == PLAY){
            pause();
        }
    }


    /**
     * 设置鉴权数据
     * @param licenceData 鉴权数据
     * @param path 路径
     * */
    public native static void setLicenceData(LicenceBean licenceData, String path);

    /**
     * 视频播放
     * @param url 文件路径
     * */
    private native int videoPlay(String url) ;

    /**
     * 继续视频播放
     * @param surface 继续渲染
     * */
    private native void resumeSurface(Surface surface);

    /**
     * 设置播放回调
     * */
    public native void setPlayCallback(PlayInterface callback);

    /**
     * 音频播放
     * @param url 文件路径
     * */
    private native int audioPlay(String url) ;


    /**
     * 拖动
     * @param time 滑动时间
     * */
    public native int seekTo(float time);

    /**
     * 设置 Surface 渲染
     * */
    public native void setSurface(Surface surface);

    /**
     * 播放器的总时间
     * @return 时间
     * */
    public native float getTotalTime();

    /**
     * 停止
     * */
    public native int stop() ;

    /**
     * 播放器暂停
     * */
    public native int pause();

    /**
     * 获取视频的播放状态
     * @return 状态
     * */
    public native int getState();

    /**
     * 设置播放器播放速度
     * @param spped 倍速
     * */
    public native int setSpeed(float spped);


}
