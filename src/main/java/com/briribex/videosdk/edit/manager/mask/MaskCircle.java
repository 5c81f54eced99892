/*
 * Builds a mask bitmap holding a filled, anti-aliased red circle whose radius is mSize and whose
 * center is the stored center point.
 */
package com.briribex.videosdk.edit.manager.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class MaskCircle extends MaskBase{
	
	@Override
	public Bitmap getMastBitmap(){
		
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(255, 0, 0));
		
		Bitmap mastBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mastBitmap.setHasAlpha(true);

		Canvas mCanvas = new Canvas(mastBitmap);
		
		// Sets every pixel to fully transparent before the circle is drawn, so only the circle is
		// left opaque.
		mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mCanvas.drawCircle(mCenterX, mCenterY, mSize, mPaint);
		
		return mastBitmap;
	}
}
