/*
 * Holds one keyframe as a plain serializable record of int values: a Miaodian point, a position, a
 * size, an alpha, a rotation and a time. Each setter stores its arguments as given, with no range
 * or order check, and toString prints every field on one line.
 */
package com.briribex.videosdk.edit.manager;

import java.io.Serializable;

public class KeyFrame implements Serializable{
	public int mMiaodianX;
	public int mMiaodianY;
	public int mPositionX;
	public int mPositionY;
	public int mSizeX;
	public int mSizeY;
	public int mAlpha;
	public int mRotate;
	public int mTime; 
	
	public KeyFrame(){
		
	}
	
	public void setMiaodianXY(int x , int y){
		mMiaodianX = x;
		mMiaodianY = y;
	}
	
	public void setPositionXY(int x , int y){
		mPositionX = x;
		mPositionY = y;
	}
	
	public void setSizeXY(int x , int y){
		mSizeX = x;
		mSizeY = y;
	}
	
	public void setAlpha(int a){
		mAlpha = a;
	}
	
	public void setRotate(int r){
		mRotate = r;
	}
	
	
	public void setTime(int time){
		mTime = time;
	}
	
	
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		// The second position field is labelled "mPositiony" while the first is just "position",
		// so match both labels when reading logs.
		sb.append("time=").append(mTime)
		.append(" miaodianx=").append(mMiaodianX)
		.append(" miaodiany=").append(mMiaodianY)
		.append(" position=").append(mPositionX)		
		.append(" mPositiony=").append(mPositionY)		
		.append(" rotate=").append(mRotate)
		.append(" sizex=").append(mSizeX)
		.append(" sizey=").append(mSizeY)
		.append(" alpha=").append(mAlpha);
		
		return sb.toString();
	}
	

}
