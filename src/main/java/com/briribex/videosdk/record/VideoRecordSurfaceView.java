/*
 * Records video from the first camera into a file while showing its preview on this SurfaceView.
 * The view opens the camera when it is built and again in surfaceCreated, starts the preview on
 * the surface, and frees both camera and recorder in surfaceDestroyed. startRecording toggles. The
 * first call builds a MediaRecorder around the unlocked camera, gives it a camcorder profile, a
 * size and an orientation, and starts it. The next call, or the duration limit, ends the recording
 * and reports the output path through the callback. prepareVideoRecorder reads quality, path,
 * duration limit and callback when it runs, so set them before startRecording.
 */
package com.briribex.videosdk.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class VideoRecordSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = VideoRecordSurfaceView.class.getSimpleName();

    /**
     * Filled when initCamera opens the camera. prepareVideoRecorder reads the supported sizes from
     * this copy.
     */
    Camera.Parameters parameters;
    private Camera mCamera;

    /**
     * Chooses the camcorder profile for each recording. It stays Q480 unless setQuality changes
     * it.
     */
    private VideoQuality mQuality = VideoQuality.Q480;
    private MediaRecorder mMediaRecorder;

    /**
     * Its surface takes both the camera preview and the recorder's preview display. Each
     * SurfaceHolder callback replaces it.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Recording limit in milliseconds, passed to setMaxDuration. The default of 0 sets no limit.
     */
    private int mRecordTime;

    /**
     * Output file for the recorder and the value passed to onRecordingComplete. Set it before
     * startRecording.
     */
    private String outputVedioPath;
    private IRecordingCallback iRecordingCallback;
    /**
     * startRecording sets this flag. It is cleared on stop, by the duration-limit listener and in
     * surfaceDestroyed. The listener checks it so that a recording stopped by hand does not report
     * completion a second time.
     */
    private boolean isRecording;

    //拍摄质量
    public enum VideoQuality {
        /**
         * Q720 and Q1080 fall back to the 480p profile on devices that lack a matching camcorder
         * profile.
         */
        Q480,
        Q720,
        Q1080,
    }

    /**
     * Each constructor sets up the holder the same way, registers this view for surface callbacks
     * and opens the camera at once. No callback can be set yet, so the onPrepare from this first
     * open reaches no one.
     */
    public VideoRecordSurfaceView(Context context) {
        super(context, null);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        initCamera();
    }

    public VideoRecordSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        initCamera();
    }

    public VideoRecordSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        initCamera();
    }

    public VideoRecordSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        initCamera();
    }

    //计算预览旋转的角度
    private int getDisplayOrientation() {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        // Reads the info for camera id 0, the same camera that initCamera opens.
        Camera.getCameraInfo(0, info);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Subtracts the screen rotation from the sensor's mounting angle, adding 360 to keep the
        // result non-negative. For a sensor at 90, ROTATION_0 gives 90 and ROTATION_90 gives 0.
        return (info.orientation - degrees + 360) % 360;
    }

    //打开相机
    private void initCamera() {
        try {
            // Frees any earlier camera handle before opening a new one.
            releaseCameraNotLock();
            mCamera = Camera.open(0);
            parameters = mCamera.getParameters();
        } catch (Exception e) {
            // If open or getParameters throws, mCamera ends up null. The finally block then does
            // nothing, and callers see no camera.
            releaseCameraNotLock();
        } finally {
            if (mCamera != null) {
                mCamera.setDisplayOrientation(
                        getDisplayOrientation());

                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.cancelAutoFocus();

                if (iRecordingCallback != null) {
                    iRecordingCallback.onPrepare();
                }
            }
        }
    }

    //配置拍摄参数，准备拍摄
    private boolean prepareVideoRecorder() {
        // Sets preview orientation and focus, then configures a new or reset recorder for one
        // recording. Returns false if the camera cannot be opened or prepare fails, and in that
        // case the recorder is already released.
        if (mCamera == null) {
            initCamera();
        }
        if (mCamera == null) {
            return false;
        }

        mCamera.setDisplayOrientation(
                getDisplayOrientation());

        mCamera.getParameters().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        mCamera.cancelAutoFocus();

        if (iRecordingCallback != null) {
            iRecordingCallback.onPrepare();
        }

        // One recorder is reused across recordings until releaseMediaRecorder sets it to null.
        // reset puts it back in the idle state before it is configured again.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        mMediaRecorder.reset();

        // MediaRecorder can use the camera only after it is unlocked. releaseMediaRecorder locks
        // it again.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);

        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        CamcorderProfile mProfile;
        String defaultSize = "720x480";
        // A quality the device has no camcorder profile for falls back to 480p.
        if (mQuality == VideoQuality.Q720 && CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            defaultSize = "1280x720";
        } else if (mQuality == VideoQuality.Q1080 && CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
            defaultSize = "1920x1080";
        } else {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        }

        // setProfile must follow the two source calls. It sets format, codecs and bit rates, plus
        // a default size that setVideoSize below replaces.
        mMediaRecorder.setProfile(mProfile);
        mMediaRecorder.setOutputFile(outputVedioPath);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

        int width, height;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A size stored under video_size overrides the quality's default. It must read
        // WIDTHxHEIGHT with integers, or parseInt throws. Example: Q720 with no stored value gives
        // width 1280 and height 720.
        String recordSize = preference.getString(
                "video_size", defaultSize);
        String[] recordSizeArray = recordSize.split(
                "x");
        width = Integer.parseInt(recordSizeArray[0]);
        height = Integer.parseInt(recordSizeArray[1]);
        List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
        // A camera with no separate video sizes records at its preview sizes.
        if (supportedVideoSizes == null) {
            supportedVideoSizes = parameters.getSupportedPreviewSizes();
        }
        // Keeps the wanted size only when the camera lists exactly that width and height.
        boolean found = false;
        for (int i = 0; i < supportedVideoSizes.size(); i++) {
            Camera.Size supportedVideoSize = supportedVideoSizes.get(
                    i);
            if (supportedVideoSize.width == width && supportedVideoSize.height == height) {
                found = true;
                break;
            }
        }
        //首选尺寸不支持时，依次尝试常见的标准分辨率
        if (!found) {
            // The first list entry that equals any of the three sizes wins. So the camera's list
            // order decides, not the order of the tests.
            for (int i = 0; i < supportedVideoSizes.size(); i++) {
                Camera.Size supportedVideoSize = supportedVideoSizes.get(
                        i);
                if (supportedVideoSize.width == 720 && supportedVideoSize.height == 480) {
                    width = 720;
                    height = 480;
                    found = true;
                    break;
                }
                else if(supportedVideoSize.width == 1280 && supportedVideoSize.height == 720) {
                    width = 1280;
                    height = 720;
                    found = true;
                    break;
                }
                else if(supportedVideoSize.width == 1920 && supportedVideoSize.height == 1080) {
                    width = 1920;
                    height = 1080;
                    found = true;
                    break;
                }
            }
        }

        // If none of those sizes is listed either, the first listed size is used.
        if (!found) {
            Camera.Size size = supportedVideoSizes.get(
                    0);
            width = size.width;
            height = size.height;
        }

        mMediaRecorder.setVideoSize(width, height);
        // A positive limit makes the recorder stop itself and send MAX_DURATION_REACHED to the
        // listener below.
        mMediaRecorder.setMaxDuration(mRecordTime);
        mMediaRecorder.setVideoFrameRate(30);
        // Tags the file with the same angle as the preview.
        mMediaRecorder.setOrientationHint(
                getDisplayOrientation());

        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // If the limit ends a recording still marked active, the listener reports the path
                // and then frees the recorder, which also relocks the camera.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    if (isRecording) {
                        isRecording = false;
                        if (iRecordingCallback != null) {
                            iRecordingCallback.onRecordingComplete(
                                    outputVedioPath);
                        }
                        releaseMediaRecorder();
                    }
                }
            }
        });

        try {
            // If prepare throws, the recorder is freed, the camera is relocked and false is
            // returned.
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * 开始视频录制，录制中再次调用则结束录制
     */
    public void startRecording() {
        if (isRecording) {
            isRecording = false;
            // The recorder is freed before the completion callback runs. Unlike stopRecording,
            // this path reports the path.
            releaseMediaRecorder();
            if (iRecordingCallback != null) {
                iRecordingCallback.onRecordingComplete(outputVedioPath);
            }
        } else {
            if (prepareVideoRecorder()) {
                isRecording = true;
                // The flag is set before start, so isRecording already reads true while start
                // runs.
                mMediaRecorder.start();
                if (iRecordingCallback != null) {
                    iRecordingCallback.onStartRecording(true);
                }
            } else {
                isRecording = false;
                if (iRecordingCallback != null) {
                    iRecordingCallback.onStartRecording(false);
                }
                releaseMediaRecorder();
            }
        }

    }

    //停止拍摄
    private void stopRecording() {
        isRecording = false;
        releaseMediaRecorder();
    }

    private void releaseCameraNotLock() {
        if (null != mCamera) {
            // Stops the preview before release. Nulling mCamera lets a later initCamera open a
            // fresh handle.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    //重置或释放拍摄资源
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // Relocking after release hands the camera back for preview. If the camera was freed
            // first, mCamera is null and no lock happens.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    //释放相机等资源
    public void releaseCamera() {

        // The camera is released before the recorder, so releaseMediaRecorder skips the relock.
        // Removing the callback stops surfaceCreated from reopening the camera.
        releaseCameraNotLock();
        releaseMediaRecorder();
        mSurfaceHolder.removeCallback(this);
    }

    /**
     * The preview starts only if the camera is open or can be opened. An IOException is only
     * printed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // surfaceDestroyed released the camera, so a new surface opens it again.
        if (mCamera == null) {
            initCamera();
        }
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //SurfaceView尺寸发生变化时，记录新的holder
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;

    }

    //SurfaceView隐藏或不可见时释放录制相关资源
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Same teardown as releaseCamera, but the callback stays so surfaceCreated reopens the
        // camera. Also clears isRecording. No completion callback is sent here.
        mSurfaceHolder = holder;
        isRecording = false;
        // The camera goes first, so releaseMediaRecorder finds it null and does not relock it.
        releaseCameraNotLock();
        releaseMediaRecorder();
    }

    /**
     * Returns the open camera, or null when none is open.
     */
    public Camera getCamera() {
        return mCamera;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setOutputVideoPath(String path) {
        outputVedioPath = path;
    }

    public void setQuality(VideoQuality video) {
        mQuality = video;
    }

    public void setRecordTime(int recordTime) {
        mRecordTime = recordTime;
    }

    public void setRecordingCallback(IRecordingCallback callback) {
        iRecordingCallback = callback;
    }
}
