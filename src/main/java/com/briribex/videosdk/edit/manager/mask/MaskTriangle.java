/*
 * Builds a mask bitmap holding a filled, anti-aliased red equilateral triangle with its corners on
 * a circle of radius mSize around the center.
 */
package com.briribex.videosdk.edit.manager.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class MaskTriangle extends MaskBase{
	
	@Override
	public Bitmap getMastBitmap(){

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(255, 0, 0));

		Bitmap mastBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mastBitmap.setHasAlpha(true);

		Canvas mCanvas = new Canvas(mastBitmap);
		
		Path path  = new Path();

		//顶点在上方，底边水平
		path.moveTo(mCenterX, mCenterY - mSize);
		// With center (100,100) and mSize 60, the base corners fall at about (48.0, 130.0) and
		// (152.0, 130.0). The apex is at (100, 40).
		path.lineTo((float)(mCenterX -  mSize* Math.sqrt(3)/2) ,mSize / 2f + mCenterY);
		// The base lies mSize/2 below the center and spans mSize·√3 across, so all three corners
		// are mSize from the center.
		path.lineTo((float)(mCenterX + mSize* Math.sqrt(3)/2) ,mSize / 2f + mCenterY);
		path.close();

		mCanvas.drawPath(path, mPaint);
		return mastBitmap;
	}

}
