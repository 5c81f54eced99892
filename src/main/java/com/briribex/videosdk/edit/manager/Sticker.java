/*
 * Describes one sticker placed on a video: its type, source path, time span, position, size,
 * Miaodian point, rotation, alpha and an ordered list of keyframes. Callers fill it through the
 * setters and may attach a bitmap. Only the bitmap is left out when the object is serialized.
 * isVideo decides from the path's ending alone whether the source is a video file.
 */
package com.briribex.videosdk.edit.manager;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class Sticker implements Serializable{

	public static final int TYPE_STATIC_STICKER = 1;
	public static final int TYPE_DYNIMIC_STICKER = 2;
	public int mType;
	/**
	 * Every new instance gets a fresh random UUID string; setId replaces it, for example to keep a
	 * known id.
	 */
	public String mId = UUID.randomUUID().toString();
	String mPath;
	float mStartTime;	
	float mEndTime;
	float mPosX;
	float mPosY;
	int mWidthi;
	int mHeighti;
	int mMiaoDianX;
	int mMiaoDianY;
	public int mRotate;
	public int mRotateType;
	public int mAlpah;

	/**
	 * Leaves every field at its Java default, so alpha, width and height start at 0 instead of the
	 * 255 and 100x100 set by the typed constructor.
	 */
	public Sticker(){
		
	}

	/**
	 * Transient, so the bitmap is not written when the sticker is serialized and reads back as
	 * null; callers must set it again through setStickBitmap.
	 */
	transient Bitmap mStickBitmap;

	public ArrayList<KeyFrame> mKeyFrameList = new ArrayList<>();
	
	public Sticker(int type){
		mType = type;
		mRotate = 0;
		mRotateType = 0;
		mPosX = 0.0f;
		mPosY = 0.0f;
		mAlpah = 255;
		mWidthi = 100;
		mHeighti = 100;
	}
	public boolean isVideo(){

		// A null path returns false without checking any extension.
		if(mPath != null){

			String path = mPath.toLowerCase();
			String[] videoFileExtensions = new String[]{"mp4", "3gp", "mov", "avi", "flv", "f4v", "m4v", "mkv", "wmv", "ts", "mpeg", "mpg", "vob", "swf"};

			for (String extension : videoFileExtensions) {
				// The test is on the bare ending with no dot, after lowercasing, so "clip.MP4"
				// becomes "clip.mp4", ends with "mp4" and returns true.
				if (path.endsWith(extension)) {
					return true;
				}
			}

		}
		return false;

	}
	/**
	 * Keyframes are appended in call order, and duplicates are kept.
	 */
	public void addKeyFrame(KeyFrame keyFrame){
		mKeyFrameList.add(keyFrame);
	}

	public void setMiaodian(int x , int y){
		mMiaoDianX = x;
		mMiaoDianY = y;
	}
	
	public void setPosXY(float px , float py){
		mPosX = px;
		mPosY = py;
	}
	
	public void setStartEndTime(float start , float end){
		mStartTime = start;
		mEndTime = end;
	}

	public void setWidthHeight(int with , int height){
		mWidthi = with;
		mHeighti = height;
	}

	public float getEndTime() {
		return mEndTime;
	}

	public String getPath() {
		return mPath;
	}

	public float getStartTime() {
		return mStartTime;
	}

	public void setAlpha(int alpha){
		mAlpah = alpha;
	}
	
	
	public void setId(String id){
		mId = id;
	}
	public void setPath(String path){
		mPath = path;
	}
	
	public void setRotate(int rotate){
		
		mRotate = rotate;
	}
	
	public void setRotateType(int rotateType){
		mRotateType = rotateType;
	}
	
	public void setStickBitmap(Bitmap bitmap){
		this.mStickBitmap = bitmap;
	}
	
	
	
	@Override
	public String toString() {		
		StringBuilder sb = new StringBuilder();
		sb.append("type=").append(mType);
		sb.append(" mPath=").append(mPath).append(" mWidthi=").append(mWidthi).append(" mHeighti=").
		append(mHeighti).append(" mStartTime=").append(mStartTime).append(" mEndTime").append(mEndTime).append(" mPosX=")
		.append(mPosX).append(" mPosY=").append(mPosY).append(" mMiaoDianX=").append(mMiaoDianX)
		.append(" mMiaoDianY=").append(mMiaoDianY).append(" mRotate=").append(mRotate).append(" mAlpah=").append(mAlpah);
		return sb.toString();
	}
	
	
	
	
}
