/*
 * Holds the shared geometry for shape masks: a center point, a size and the bitmap width and
 * height. Each subclass draws its shape in solid red on a new ARGB_8888 bitmap of width by height
 * in getMastBitmap. setWH must be called with positive values first, because Bitmap.createBitmap
 * rejects a zero width or height.
 */
package com.briribex.videosdk.edit.manager.mask;

import android.graphics.Bitmap;

public abstract class MaskBase {
	/**
	 * 中心点位置
	 */
	int mCenterX;
	int mCenterY;

	/**
	 * 大小
	 */
	int mSize;
	/**
	 * 长宽
	 */
	int mWidth;
	int mHeight;

	public void setCenter(int x , int y){
		mCenterX = x;
		mCenterY = y;
	}

	public void setSize(int size){
		mSize = size ;
	}

	public void setWH(int width , int height){
		mWidth = width;
		mHeight = height ;
	}
	abstract public Bitmap getMastBitmap();

}
