/*
 * Robolectric tests for the editor's drawing classes, run with native graphics so bitmaps hold
 * real pixels. They cover stickers serialized together with their bitmaps, a stroke recorded with
 * its paint, the measured size stored in the drawing info, and the triangle mask's geometry.
 */
package com.briribex.videosdk.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.briribex.videosdk.edit.manager.Sticker
import com.briribex.videosdk.edit.manager.draw.DrawOperLineTo
import com.briribex.videosdk.edit.manager.draw.DrawSticker
import com.briribex.videosdk.edit.manager.mask.MaskTriangle
import com.briribex.videosdk.edit.view.DrawView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditDrawingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun stickersWithABitmapCanBeSaved() {
        // A 4 by 4 bitmap is enough, since the test only needs writeObject to throw nothing for
        // either object.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The output goes to memory and is discarded; a NotSerializableException from either
        // object is what would fail the test.
        ObjectOutputStream(ByteArrayOutputStream()).use {
            it.writeObject(Sticker(Sticker.TYPE_STATIC_STICKER).apply { setStickBitmap(bitmap) })
            it.writeObject(DrawSticker().apply { setDrawBitmap(bitmap) })
        }
    }

    @Test
    fun aStrokeKeepsItsPaintAndPointsInOneRecord() {
        val view = DrawView(app)
        view.setPaintColor(Color.RED)
        view.setPaintStroke(5)
        // Color and stroke are set before the first operation, so the one record checked below
        // must carry them. The single point makes one operation in that record.
        view.addOper(DrawOperLineTo(0).apply { mX = 3; mY = 4 })
        val records = view.mDrawInfo.mDrawPathInfoList
        assertEquals(1, records.size)
        assertEquals(Color.RED, records[0].mDrawColor)
        assertEquals(5, records[0].mStroke)
        assertEquals(1, records[0].mDrawOperList.size)
    }

    @Test
    fun measuringRecordsTheMeasuredSize() {
        val view = DrawView(app)
        // The view gets layout params from a parent before it is measured, as it would in a real
        // layout.
        FrameLayout(app).addView(view, FrameLayout.LayoutParams(120, 80))
        // EXACTLY specs force the measured size to 120 by 80 whatever the view prefers, so the
        // assertions read back exactly those numbers.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        assertEquals(120, view.mDrawInfo.mMarginWidth)
        assertEquals(80, view.mDrawInfo.mMarginHeight)
    }

    @Test
    fun theTriangleMaskIsCentredWithItsBaseHalfTheSizeBelow() {
        val mask = MaskTriangle().apply { setWH(200, 200); setCenter(100, 100); setSize(60) }.mastBitmap
        // With size 60 centred at (100, 100), half the size is 30, so the base lies at y 130. At y
        // 127 the pixel is inside the triangle and drawn red, and at y 133 it is below the base
        // and left transparent, 0.
        assertEquals(Color.RED, mask.getPixel(100, 127))
        assertEquals(0, mask.getPixel(100, 133))
    }
}
