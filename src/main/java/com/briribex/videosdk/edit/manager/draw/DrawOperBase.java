/*
 * Serializable base for one drawing operation, keeping the integer type code given to its
 * constructor.
 */
package com.briribex.videosdk.edit.manager.draw;

import java.io.Serializable;

public class DrawOperBase implements Serializable{
	
	int mType;
	
	public DrawOperBase(int type){
		mType = type;
	}

}
