/*
 * A SurfaceView that hands its drawing surface to a native video preview engine and wraps native
 * play, pause and seek calls. Surface callbacks move mSurfaceState between preparing, prepared,
 * error and destroyed. Both play and seekto do nothing useful unless the surface is prepared and
 * native code reports no stop in progress. play runs the native preview on a Handler supplied by
 * the caller. seekto, when playback is stopped, first starts and then pauses playback before it
 * seeks, and reports the outcome through AfterInterface.
 */
package com.briribex.videosdk.edit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briribex.videosdk.edit.nativePort.NativeLibraryLoader;

public class VideoPrieviewView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Playback states, compared with getPlayState(); STOP and SURFACE_DESTROY share the value 3
	 * but belong to separate sets, so they must not be mixed.
	 */
	public static int STOP = 3, PAUSE = 2, PLAY = 1;
	/**
	 * Static fields are set before instance fields, so SURFACE_DESTROY is already 3 here; every
	 * constructor then overwrites this with SURFACE_PREPARING.
	 */
	private int mSurfaceState = SURFACE_DESTROY;
	public static int SURFACE_DESTROY = 3, SURFACE_ERROR = 2, SURFACE_PREPARING = 1, SURFACE_PREPARED = 0;
	public native int getPlayState();
	public native void playPause();	
	public native void stopPreview();
	public native int clearPlayConfig();
	public native int setPlayConfig(float startTime, float endTime,boolean loop);
	private native int isStopPreview();
	
	private native boolean setSurface(Surface surface);
	private native boolean resumeSurface(Surface surface);
	private static native boolean isUpdateFrame();
	private native int inPriv();
	private native int inPause();

	private synchronized native boolean prieview(boolean isDFF);

	private native int seekto2(float time,boolean reDraw);
	
	/**
	 * Static registrations of Java listeners that native code calls back into.
	 */
	public static native int setSeekToUpdate(SeekToUpdateInterface listener);
	public static synchronized native int init(PreviewVideoInterface mInteface);
	
	static {
		NativeLibraryLoader.load();
	}
	private static String Tag = "VideoPrieviewView";
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceState = SURFACE_PREPARING;
	}

	/**
	 * When playback is stopped, a fresh surface is bound with setSurface; when playing or paused,
	 * resumeSurface reattaches it. The native result picks PREPARED or ERROR, and that state is
	 * returned.
	 */
	public int updateSurface_2() {
		if (getPlayState() == STOP) {
			if (setSurface(getHolder().getSurface())) {
				mSurfaceState = SURFACE_PREPARED;
			} else {
				mSurfaceState = SURFACE_ERROR;
			}
		} else {
			if (resumeSurface(getHolder().getSurface())) {
				mSurfaceState = SURFACE_PREPARED;
			} else {
				mSurfaceState = SURFACE_ERROR;
			}
		}
		return mSurfaceState;
	}

	public VideoPrieviewView(Context context) {
		super(context);
		// Registers this view so that surfaceCreated, surfaceChanged and surfaceDestroyed update
		// mSurfaceState.
		getHolder().addCallback(this);
		mSurfaceState = SURFACE_PREPARING;
	}

	public VideoPrieviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		mSurfaceState = SURFACE_PREPARING;
	}

	public VideoPrieviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
		mSurfaceState = SURFACE_PREPARING;
	}

	public VideoPrieviewView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		getHolder().addCallback(this);
		mSurfaceState = SURFACE_PREPARING;
	}
	
	public int getSurfaceState(){
		return mSurfaceState;
	}

	/**
	 * Starts only from STOP with a prepared surface and no stop pending; otherwise
	 * onAfterPlay(false) fires at once on the calling thread.
	 */
	public synchronized void  play(final boolean isDFF, final Handler mHandler,final AfterInterface callback) {
		if (getPlayState() != STOP || mSurfaceState != SURFACE_PREPARED||isStopPreview() == 1) {
			if(callback!=null){
				callback.onAfterPlay(false);
			}
			return;
		}
		if(mHandler!=null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// prieview runs on the Handler's thread, and its boolean result is what the
					// callback receives.
					boolean result=prieview(isDFF);

					if(callback!=null){
						callback.onAfterPlay(result);
					}
				}
			});
		}
	}

	/**
	 * Rejected with -1 and onAfterSeek(false) while a frame update is in progress, the surface is
	 * not prepared, or a stop is pending.
	 */
	public int seekto(float time, boolean reDraw,Handler mHandler, AfterInterface callback) {
		if (isUpdateFrame() || mSurfaceState != SURFACE_PREPARED||isStopPreview() == 1) {
			if(callback!=null){
				callback.onAfterSeek(false);
			}
			return -1;
		}
		int result = -1;
		// A stopped preview has no frame to seek within, so it is started, then paused, then
		// seeked.
		if (getPlayState() == STOP) {
			// The same callback is passed, so onAfterPlay also fires on the Handler's thread.
			play(true, mHandler, callback);
			try {
				// wait until preview has started or playback stopped again
				while (inPriv() == 0) {
					Thread.sleep(4);
					if (getPlayState()== STOP) {
						break;
					}
				}
				// If playback stopped before the preview started, the seek fails rather than
				// waiting on a pause that will never come.
				if (getPlayState()== STOP) {
					if(callback!=null){
						callback.onAfterSeek(false);
					}
					return -1;
				}
				// Blocks the calling thread, polling every 4 ms, until native code reports the
				// pause or playback stops.
				playPause();
				while (inPause() == 0) {
					Thread.sleep(4);
					if (getPlayState()== STOP) {
						break;
					}
				}
				if (getPlayState()== STOP) {
					if(callback!=null){
						callback.onAfterSeek(false);
					}
					return -1;
				}
				// seekto2 returns 0 on success, which becomes the callback's true.
				result = seekto2(time, reDraw);
				if(callback!=null){
					callback.onAfterSeek(result==0);
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				if(callback!=null){
					callback.onAfterSeek(false);
				}
			}
		} else {
			// When playing or paused, the seek goes straight to native code.
			result = seekto2(time, reDraw);
			if(callback!=null){
				callback.onAfterSeek(result==0);
			}
			return result;
		}
		return result;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Marked as preparing, then rebound at once, so it ends as PREPARED or ERROR.
		mSurfaceState = SURFACE_PREPARING;
		updateSurface_2();
	}

	public interface SeekToUpdateInterface{
		public int onSeekToUpdate(float time,float updateTime);
	}
	public interface PreviewVideoInterface {
		public int onUpdate(int type,float updateTime);
		public int onComplete( final int isStillPlay);
	}
	/**
	 * Receives the outcomes of play and seekto; this class ignores the int these methods return.
	 */
	public interface AfterInterface{
		public int onAfterPlay(boolean isSucceed);
		public int onAfterSeek(boolean isSucceed);
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Playback is paused rather than stopped, and a new surface is bound in surfaceChanged.
		if (getPlayState() == PLAY) {
			playPause();
		}
		mSurfaceState = SURFACE_DESTROY;
	}
}
