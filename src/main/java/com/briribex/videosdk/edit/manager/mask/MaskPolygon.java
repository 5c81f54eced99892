/*
 * Builds a mask bitmap holding a filled, anti-aliased red regular polygon with mNumber corners,
 * which is 5 unless setNumber changes it. The corners lie on a circle of radius mSize around the
 * center point.
 */
package com.briribex.videosdk.edit.manager.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class MaskPolygon extends MaskBase{
	
	/*
	 * n边形
	 */	
	int mNumber = 5;

	@Override
	public Bitmap getMastBitmap(){

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(255, 0, 0));
		
		Bitmap mastBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mastBitmap.setHasAlpha(true);

		Canvas mCanvas = new Canvas(mastBitmap);
		
		Path path  = new Path();
		
		double pi =  Math.PI * 360;
		// Equals 2π divided by mNumber radians; for 5 corners the step is 72 degrees, about
		// 1.2566.
		double jianju = pi/mNumber/180;

		for(int i = 0 ; i < mNumber ; i++){
			
			// The first corner, at angle 0, lies straight to the right of the center, so with
			// center (100,100) and size 50 it is at (150,100). Each later corner is joined to the
			// previous one by a line.
			if(i == 0){
				path.moveTo((float)(mCenterX + mSize* Math.cos(jianju*i)),(float)(mCenterY + mSize* Math.sin(jianju*i)));
			}else{
				path.lineTo((float)(mCenterX + mSize* Math.cos(jianju*i)),(float)(mCenterY + mSize* Math.sin(jianju*i)));
			}			
		}
		// Closing the path joins the last corner back to the first, which completes the outline
		// before it is filled.
		path.close();

		mCanvas.drawPath(path, mPaint);
		
		
		return mastBitmap;
	}

	public void setNumber(int number) {
		this.mNumber = number;
	}

}
