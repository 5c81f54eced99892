/*
 * One stroke of a drawing: a colour (black by default), a stroke width of 1 by default, and its
 * operations in drawing order.
 */
package com.briribex.videosdk.edit.manager.draw;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawPathInfo implements Serializable{

	public int mDrawColor =  Color.BLACK;
	public int mStroke = 1;	
	
	public List<DrawOperBase> mDrawOperList = new ArrayList<>();

	
	
}
