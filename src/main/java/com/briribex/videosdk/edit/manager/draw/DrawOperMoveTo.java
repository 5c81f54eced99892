/*
 * Drawing operation that holds a point to move to, plus the caller's type code.
 */
package com.briribex.videosdk.edit.manager.draw;

public class DrawOperMoveTo extends DrawOperBase{
	
	public int mX;	
	public int mY;
	
	public DrawOperMoveTo(int type) {
		super(type);
	}
}
