/*
 * Describes a placed drawing on a video, with the same placement data as a sticker but no type or
 * path: a time span, position, size, Miaodian point, rotation, alpha and an ordered keyframe list.
 * Its defaults are set in field initializers, so every instance starts at position 0,0, size
 * 100x100, alpha 255 and no rotation. The attached bitmap is the only state not serialized.
 */
package com.briribex.videosdk.edit.manager.draw;

import android.graphics.Bitmap;

import com.briribex.videosdk.edit.manager.KeyFrame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class DrawSticker implements Serializable{

	
	
	public ArrayList<KeyFrame> mKeyFrameList = new ArrayList<KeyFrame>();
	
	
	/**
	 * Each instance gets a new random UUID string unless setId replaces it.
	 */
	public String mId = UUID.randomUUID().toString();
	
	public int mRotate = 0;
	public int mRotateType = 0;
	float mPosX = 0.0f;
	float mPosY = 0.0f;
	int mWidthi = 100;
	int mHeighti = 100;
	int mMiaoDianX;
	int mMiaoDianY;
	float mStartTime;
	float mEndTime;
	
	public int mAlpah = 255;
	/**
	 * Transient, so after deserialization this is null until setDrawBitmap is called again.
	 */
	transient Bitmap mStickBitmap;
	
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

	
	
	/**
	 * Keyframes are kept in the order added, duplicates included.
	 */
	public void addKeyFrame(KeyFrame keyFrame){
		
		mKeyFrameList.add(keyFrame);
	}
	
	
	public float getEndTime() {
		return mEndTime;
	}
	
	public float getStartTime() {
		return mStartTime;
	}

	public void setAlpha(int alpha){
		mAlpah = alpha;
	}
	

	public void setDrawBitmap(Bitmap bitmap){
		this.mStickBitmap = bitmap;
	}
	
	public void setId(String id){
		mId = id;
	}
	
	public void setRotate(int rotate){
		
		mRotate = rotate;
	}
	
	public void setRotateType(int rotateType){
		mRotateType = rotateType;
	}
	
	
	@Override
	public String toString() {		
		StringBuilder sb = new StringBuilder();
		sb.append(" mWidthi=").append(mWidthi).append(" mHeighti=").
		append(mHeighti).append(" mStartTime=").append(mStartTime).append(" mEndTime").append(mEndTime).append(" mPosX=")
		.append(mPosX).append(" mPosY=").append(mPosY).append(" mMiaoDianX=").append(mMiaoDianX)
		.append(" mMiaoDianY=").append(mMiaoDianY).append(" mRotate=").append(mRotate).append(" mAlpah=").append(mAlpah);
		return sb.toString();
	}
}
