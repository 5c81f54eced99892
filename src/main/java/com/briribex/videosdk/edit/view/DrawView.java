/*
 * Records freehand strokes both as Android Path objects drawn on screen and as a serializable
 * DrawInfo description of the same strokes. Callers set a color or stroke width, which opens a new
 * pending Paint and DrawPathInfo, then feed move/line operations through addOper, which attach to
 * the newest path. The path and paint lists are kept index-aligned so onDraw can pair them.
 * Position, size and layout margins are copied into DrawInfo without affecting rendering.
 */
package com.briribex.videosdk.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.briribex.videosdk.edit.manager.draw.DrawInfo;
import com.briribex.videosdk.edit.manager.draw.DrawOperBase;
import com.briribex.videosdk.edit.manager.draw.DrawOperLineTo;
import com.briribex.videosdk.edit.manager.draw.DrawOperMoveTo;
import com.briribex.videosdk.edit.manager.draw.DrawPathInfo;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    /**
     * Paths and paints are parallel: path i is drawn with paint i. The paint list is either the
     * same length or one longer, the extra entry being a paint not yet bound to a path.
     */
    List<Path> mPathList = new ArrayList<Path>();
    List<Paint> mPaintList = new ArrayList<Paint>();
    int mBgColor = Color.WHITE;

    /**
     * Mirrors every paint change and operation, with one DrawPathInfo per paint in the same order.
     */
    public DrawInfo mDrawInfo = new DrawInfo();

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Bitmap getViewBitmap() {
        return loadBitmapFromView(this);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size; a view not yet laid out
     * has zero size, which Bitmap.createBitmap rejects.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Shifts by the scroll offset so the visible region, not the unscrolled origin, lands at
        // the bitmap's top-left.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    /**
     * Expects a paint to have been set first, since the last path and last DrawPathInfo are read.
     * Example: setPaintColor(red) makes 1 paint and 0 paths, so a moveTo creates path 0; a
     * following lineTo finds 1 and 1 and extends path 0.
     */
    public void addOper(DrawOperBase oper) {
        if (oper instanceof DrawOperMoveTo) {
            DrawOperMoveTo tmpOper = (DrawOperMoveTo)oper;
            // No pending paint, so the operation continues the current path and its DrawPathInfo.
            if (mPaintList.size() == mPathList.size()) {
                mPathList.get(mPathList.size() - 1).moveTo(tmpOper.mX, tmpOper.mY);
                int pathInfoPos = mDrawInfo.mDrawPathInfoList.size() - 1;
                mDrawInfo.mDrawPathInfoList.get(pathInfoPos).mDrawOperList.add(oper);
            }
            else {
                // A pending paint exists, so a new path is opened to pair with it; the
                // DrawPathInfo was already added when the paint was set.
                Path path = new Path();
                mPathList.add(path);
                mPathList.get(mPathList.size() - 1).moveTo(tmpOper.mX, tmpOper.mY);

                int pathInfoPos = mDrawInfo.mDrawPathInfoList.size() - 1;
                mDrawInfo.mDrawPathInfoList.get(pathInfoPos).mDrawOperList.add(oper);

            }

        }
        else if (oper instanceof DrawOperLineTo) {
            DrawOperLineTo tmpOper = (DrawOperLineTo)oper;
            if (mPaintList.size() == mPathList.size()) {
                mPathList.get(mPathList.size() - 1).lineTo(tmpOper.mX, tmpOper.mY);
                List<DrawPathInfo> drawList = mDrawInfo.mDrawPathInfoList;
                drawList.get(drawList.size() - 1).mDrawOperList.add(oper);
            }
            else {
                Path path = new Path();
                mPathList.add(path);
                mPathList.get(mPathList.size() - 1).lineTo(tmpOper.mX, tmpOper.mY);

                List<DrawPathInfo> drawList = mDrawInfo.mDrawPathInfoList;
                drawList.get(drawList.size() - 1).mDrawOperList.add(oper);
            }
        }

        invalidate();
    }

    /**
     * Resets both lists together so the index pairing restarts from empty.
     */
    public void clear() {
        mPaintList.clear();
        mPathList.clear();

        mDrawInfo.clear();
        invalidate();
    }

    public void setPaintBgColor(int bgColor) {
        mBgColor = bgColor;
        mDrawInfo.mBgColor = bgColor;
        invalidate();
    }

    /**
     * With equal counts a fresh paint and DrawPathInfo are started; otherwise the pending one is
     * updated, so setPaintColor then setPaintStroke before any operation configure one stroke.
     */
    public void setPaintColor(int color) {
        if (mPaintList.size() == mPathList.size()) {
            // Stroke width stays at Paint's default of zero, a one-pixel hairline.
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            mPaintList.add(paint);

            DrawPathInfo drawPathInfo = new DrawPathInfo();
            drawPathInfo.mDrawColor = color;
            mDrawInfo.mDrawPathInfoList.add(drawPathInfo);
        }
        else {
            mPaintList.get(mPaintList.size() - 1).setColor(color);
            int pathInfoPos = mDrawInfo.mDrawPathInfoList.size() - 1;
            mDrawInfo.mDrawPathInfoList.get(pathInfoPos).mDrawColor = color;
        }
    }

    public void setPaintStroke(int stroke) {
        if (mPaintList.size() == mPathList.size()) {
            // Color stays at Paint's default, opaque black.
            Paint paint = new Paint();
            paint.setStrokeWidth(stroke);
            paint.setStyle(Paint.Style.STROKE);
            mPaintList.add(paint);

            DrawPathInfo drawPathInfo = new DrawPathInfo();
            drawPathInfo.mStroke = stroke;
            mDrawInfo.mDrawPathInfoList.add(drawPathInfo);
        }
        else {
            mPaintList.get(mPaintList.size() - 1).setStrokeWidth(stroke);
            int pathInfoPos = mDrawInfo.mDrawPathInfoList.size() - 1;
            mDrawInfo.mDrawPathInfoList.get(pathInfoPos).mStroke = stroke;
        }
    }

    /**
     * Only stored for DrawInfo; no redraw is requested because drawing ignores these values.
     */
    public void setPos(int x, int y) {
        mDrawInfo.mPosx = x;
        mDrawInfo.mPosy = y;
    }

    public void setWidth(int width, int height) {
        mDrawInfo.mWidth = width;
        mDrawInfo.mHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mBgColor);
        // Iterates over paths only, so a pending paint with no path yet is not drawn.
        for (int index = 0; index < mPathList.size(); index++) {
            canvas.drawPath(mPathList.get(index), mPaintList.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        new StringBuilder().append("onMeasure:").append(getWidth()).append(" ").append(getHeight());

        // During onMeasure, getWidth() and getHeight() still hold the last layout's size, so the
        // measured size is recorded.
        mDrawInfo.mMarginWidth = getMeasuredWidth();
        mDrawInfo.mMarginHeight = getMeasuredHeight();

        // Assumes the parent is a FrameLayout; other parents' layout params would fail this cast.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

        mDrawInfo.mMarginLeft = layoutParams.leftMargin;
        mDrawInfo.mMarginTop = layoutParams.topMargin;
    }
}
