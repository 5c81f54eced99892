/*
 * Builds a mask bitmap holding a filled, anti-aliased red square centered on the stored point,
 * with each side 2·mSize long.
 */
package com.briribex.videosdk.edit.manager.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class MaskRect extends MaskBase{



	@Override
	public Bitmap getMastBitmap() {
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(255, 0, 0));
		
		Bitmap mastBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mastBitmap.setHasAlpha(true);

		Canvas mCanvas = new Canvas(mastBitmap);
		
		// With center (100,100) and mSize 50 the square spans (50,50) to (150,150); width and
		// height only size the bitmap.
		mCanvas.drawRect(mCenterX - mSize, mCenterY - mSize, mCenterX + mSize, mCenterY + mSize, mPaint);
		
		return mastBitmap;
	}
}
