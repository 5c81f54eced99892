/*
 * Describes a freehand drawing surface: its size, position, background colour (white by default),
 * margins and the list of strokes drawn on it.
 */
package com.briribex.videosdk.edit.manager.draw;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawInfo implements Serializable{

	public int mWidth = 200;
	public int mHeight = 200;
	public int mPosx = 0;
	public int mPosy = 0;
	public int mBgColor = Color.WHITE;

	public int mMarginLeft;
	public int mMarginTop;
	public int mMarginWidth;
	public int mMarginHeight;
	
	public List<DrawPathInfo> mDrawPathInfoList = new ArrayList<>();
	
	/**
	 * Only the stroke list is emptied; size, position, colour and margins keep their values.
	 */
	public void clear(){
		
		mDrawPathInfoList.clear();
	}
	
	
}
