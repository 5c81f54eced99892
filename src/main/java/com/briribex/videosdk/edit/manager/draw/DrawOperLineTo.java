/*
 * Drawing operation that holds the end point of a line, plus the caller's type code.
 */
package com.briribex.videosdk.edit.manager.draw;

public class DrawOperLineTo extends DrawOperBase{
	
	public int mX;
	public int mY;

	public DrawOperLineTo(int type) {
		super(type);
	}

}
