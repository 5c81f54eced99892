/*
 * Draws its drawable clipped to a circle or to a rounded rectangle inside the padded content area.
 * On every draw, onDraw turns the drawable into a bitmap, falling back to the android:src bitmap
 * decoded at construction. It then either fits the bitmap and masks it with a centred circle, or
 * stretches it to the content size and masks it with rounded corners. The radius and circle
 * settings are assigned only in init, from the CustomImageView attributes.
 */
package com.zhihu.matisse.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zhihu.matisse.R

class CustomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    private val maskPaint = Paint()
    private val borderPaint = Paint()
    private var radius = 0f
    private var circle = false
    private var defaultBitmap: Bitmap? = null

    init {
        // radius is a dimension that defaults to 0 and circle defaults to false; defStyle is
        // passed as the default style attribute.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyle, 0)
        radius = typedArray.getDimension(R.styleable.CustomImageView_radius, 0F)
        circle = typedArray.getBoolean(R.styleable.CustomImageView_circle, false)

        // android:src is read straight from the raw attributes by namespace to get its resource
        // id; 0 means there is no resource reference, and then no default bitmap is decoded.
        val src = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0) ?: 0
        if (src != 0) {
            defaultBitmap = BitmapFactory.decodeResource(resources, src)
        }
        typedArray.recycle()
        maskPaint.isAntiAlias = true
        borderPaint.isAntiAlias = true
    }

    /**
     * Paints an opaque circle whose diameter is the shorter side, then draws img with SRC_IN so
     * that only pixels over the circle remain. img is centred: a 200x100 view gets radius 50 at
     * (100, 50), and an 80x60 image is drawn at (60, 20).
     */
    private fun makeCircle(img: Bitmap, viewWidth: Int, viewHeight: Int): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        val targetBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        val maskRadius = minOf(viewWidth, viewHeight) / 2f
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, maskRadius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(img, (viewWidth - img.width) / 2f, (viewHeight - img.height) / 2f, paint)
        return targetBitmap
    }

    /**
     * Uses the same SRC_IN masking as makeCircle, with a rounded rectangle over the whole target;
     * img is drawn at the origin, so it must already match the view size, as scaleBitmap makes it.
     */
    private fun makeRoundRect(img: Bitmap, viewWidth: Int, viewHeight: Int): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        val targetBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        val maskRadius = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        canvas.drawRoundRect(maskRadius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(img, 0f, 0f, paint)
        return targetBitmap
    }

    /**
     * A null drawable gives the android:src bitmap, which may itself be null. A BitmapDrawable
     * returns its own bitmap. A drawable without a positive intrinsic size gives null, so onDraw
     * draws nothing. Any other drawable is rendered at its intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return if (drawable == null) {
            defaultBitmap
        } else if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            null
        } else {
            val bitmap = android.graphics.Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio changes: a 100x50 bitmap into 200x200
     * uses factors 2 and 4.
     */
    private fun scaleBitmap(bitmap: Bitmap, destWidth: Int, destHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val scaleWidth = destWidth.toFloat() / width
        val scaleHeight = destHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    // Keeps the bitmap unscaled when it fits with room on both sides, otherwise scales it by its longer side.
    private fun fitBitmap(bitmap: Bitmap, destWidth: Int, destHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Integer halves of the spare space: a side needs at least 2 spare pixels, so a 299-wide
        // bitmap in 300 counts as not fitting.
        val scaleWidth = (destWidth - width) / 2
        val scaleHeight = (destHeight - height) / 2
        if (scaleWidth > 0 && scaleHeight > 0) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, null, true)
        }
        // The longer side sets both target and divisor: 400x200 into 300x300 gives 300/400 = 0.75,
        // so the result is 300x150.
        val destSize = if (width > height) {
            destWidth.toFloat()
        } else {
            destHeight.toFloat()
        }
        val scale = destSize / if (width > height) {
            width.toFloat()
        } else {
            height.toFloat()
        }
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        // super.onDraw is never called, so this drawing replaces the ImageView's own drawing and
        // scaleType has no effect.
        val drawableToBitmap = drawableToBitmap(drawable) ?: return
        if (circle) {
            canvas.drawBitmap(
                makeCircle(fitBitmap(drawableToBitmap, viewWidth, viewHeight), viewWidth, viewHeight),
                paddingLeft.toFloat(), paddingTop.toFloat(), null
            )
        } else {
            canvas.drawBitmap(
                makeRoundRect(scaleBitmap(drawableToBitmap, viewWidth, viewHeight), viewWidth, viewHeight),
                paddingLeft.toFloat(), paddingTop.toFloat(), null
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Spec sizes are taken in any other mode, so wrap_content fills the available space. An
        // unspecified spec gives no size, so the drawable's size is used there.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
