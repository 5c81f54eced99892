/*
 * Prepares a watermark PNG for one video. It copies the watermark.png asset into a folder on
 * external storage and reads it back. If the mark is larger than about a third of the frame, it
 * shrinks it with the aspect ratio kept, then turns it against the video's orientation. The result
 * goes to watermark_new.png at the root of external storage. It returns 0 on success, and -1 when
 * the video size cannot be read or any step throws. Transcode.ConvertVideo2 calls it before a
 * watermarked conversion.
 */
package com.briribex.videosdk.transcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.briribex.videosdk.util.VideoInfo;
import com.briribex.videosdk.util.VideoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WaterMarkUtil {
    /**
     * Largest share of the frame, about one third, that the mark may cover along each axis.
     */
    private static float HMaxScale=0.3333f;
    private static float WMaxScale=0.3333f;
    public static int makeWaterMark(Context context, String videoPath) {
        try {

            // The folder is created if missing. If that fails, the write below throws and the
            // method returns -1.
            String watrmrkPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Daldetra Converter/";
            String watermarkName="watermark.png";
            File destDir = new File(watrmrkPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File pressImg = new File(watrmrkPath+watermarkName);
            // The asset must exist. A missing asset throws IOException, and the method returns -1.
            InputStream imginputStream = context.getAssets().open(watermarkName);
            Bitmap bitmap = BitmapFactory.decodeStream(imginputStream);
            imginputStream.close();
            FileOutputStream outputStream = new FileOutputStream(pressImg);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Reads back the saved copy, so wWidth and wHeight are the sizes of the PNG on disk.
            Bitmap watermark = BitmapFactory.decodeFile(watrmrkPath+watermarkName);
            int wWidth = watermark.getWidth();
            int wHeight = watermark.getHeight();

            VideoInfo videoInfo=VideoUtil.getVideoInfo(videoPath);
            // Null info or a zero dimension returns -1. By then watermark.png is already written,
            // but nothing goes to watermark_new.png.
            if(videoInfo!=null&&videoInfo.width!=0&&videoInfo.height!=0){
                int vWidth = videoInfo.width;
                int vHeight = videoInfo.height;

                // For 90 and 270 the axes swap on playback. The mark's width is checked against
                // the video height, and its height against the video width.
                if(videoInfo.oritation==90||videoInfo.oritation==270){
                    if(wWidth>HMaxScale*vHeight||wHeight>WMaxScale*vWidth){
                        int newWWidth;
                        int newWHeight;

                        float xWScale = wWidth * 1f / vHeight;
                        float yHScale = wHeight * 1f / vWidth;

                        // Shrinks along the axis that overflows more and derives the other side
                        // from the mark's ratio. Example: stored 1280x720 at 90 degrees with a
                        // 300x100 mark. 300 exceeds 240, and 300/720 beats 100/1280, so the width
                        // becomes 239 and the height (int)(239*100/300) = 79.
                        if (xWScale >= yHScale) {
                            newWWidth = (int) (vHeight * HMaxScale);
                            newWHeight = (int) (newWWidth * 1f * wHeight / wWidth);
                        } else {
                            newWHeight = (int) (vWidth * WMaxScale);
                            newWWidth = (int) (newWHeight * 1d * wWidth / wHeight);
                        }
                        // The two factors differ only by the int truncation above, so the mark
                        // keeps its shape.
                        float xScale = newWWidth * 1f / wWidth;
                        float yScale = newWHeight * 1f / wHeight;
                        Matrix matrix = new Matrix();
                        matrix.postScale(xScale, yScale);
                        watermark= Bitmap.createBitmap(watermark, 0, 0, wWidth, wHeight, matrix, false);
                        matrix.reset();

                        // Rotates by minus the orientation, for example -90 for a 90-degree video.
                        matrix.setRotate(-videoInfo.oritation);
                        watermark= Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(), watermark.getHeight(), matrix, false);
                        File newF = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/watermark_new.png");
                        FileOutputStream newOS = new FileOutputStream(newF);
                        watermark.compress(Bitmap.CompressFormat.PNG, 100, newOS);
                        newOS.flush();
                        newOS.close();
                    }else {
                        // A mark that already fits is only rotated and written.
                        Matrix matrix = new Matrix();
                        matrix.setRotate(-videoInfo.oritation);
                        watermark= Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(), watermark.getHeight(), matrix, false);
                        File newF = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/watermark_new.png");
                        FileOutputStream newOS = new FileOutputStream(newF);
                        watermark.compress(Bitmap.CompressFormat.PNG, 100, newOS);
                        newOS.flush();
                        newOS.close();
                    }

                }else if(videoInfo.oritation==180){
                    // 180 keeps the axes, so the checks match the unrotated case.
                    if(wWidth>WMaxScale*vWidth||wHeight>HMaxScale*vHeight){
                        int newWWidth;
                        int newWHeight;

                        float xWScale = wWidth * 1f / vWidth;
                        float yHScale = wHeight * 1f / vHeight;

                        if (xWScale >= yHScale) {
                            newWWidth = (int) (vWidth * WMaxScale);
                            newWHeight = (int) (newWWidth * 1f * wHeight / wWidth);
                        } else {
                            newWHeight = (int) (vHeight * HMaxScale);
                            newWWidth = (int) (newWHeight * 1d * wWidth / wHeight);
                        }
                        float xScale = newWWidth * 1f / wWidth;
                        float yScale = newWHeight * 1f / wHeight;
                        Matrix matrix = new Matrix();
                        matrix.postScale(xScale, yScale);
                        watermark= Bitmap.createBitmap(watermark, 0, 0, wWidth, wHeight, matrix, false);
                        matrix.reset();

                        matrix.setRotate(180f);
                        watermark= Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(),watermark.getHeight(), matrix, false);
                        File newF = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/watermark_new.png");
                        FileOutputStream newOS = new FileOutputStream(newF);
                        watermark.compress(Bitmap.CompressFormat.PNG, 100, newOS);
                        newOS.flush();
                        newOS.close();
                    }else {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(180f);
                        // Only newBmp, the rotated copy, is written. The watermark variable itself
                        // stays unrotated.
                        Bitmap newBmp = Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(), watermark.getHeight(), matrix, false);
                        File newF = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/watermark_new.png");
                        FileOutputStream newOS = new FileOutputStream(newF);
                        newBmp.compress(Bitmap.CompressFormat.PNG, 100, newOS);
                        newOS.flush();
                        newOS.close();
                    }
                }else {
                    // Example: a 600x200 mark on a 1280x720 video exceeds 426.6. Width wins,
                    // giving 426 by (int)(426*200/600) = 142.
                    if(wWidth>WMaxScale*vWidth||wHeight>HMaxScale*vHeight){
                        int newWWidth;
                        int newWHeight;

                        float xWScale = wWidth * 1f / vWidth;
                        float yHScale = wHeight * 1f / vHeight;

                        if (xWScale >= yHScale) {
                            newWWidth = (int) (vWidth * WMaxScale);
                            newWHeight = (int) (newWWidth * 1f * wHeight / wWidth);
                        } else {
                            newWHeight = (int) (vHeight * HMaxScale);
                            newWWidth = (int) (newWHeight * 1d * wWidth / wHeight);
                        }
                        float xScale = newWWidth * 1f / wWidth;
                        float yScale = newWHeight * 1f / wHeight;
                        Matrix matrix = new Matrix();
                        matrix.postScale(xScale, yScale);
                        watermark= Bitmap.createBitmap(watermark, 0, 0, wWidth, wHeight, matrix, false);
                    }

                    // Orientations other than 90, 180 and 270 get no rotation. A copy of the
                    // possibly scaled mark is written.
                    Bitmap newBmp = Bitmap.createBitmap(watermark);
                    File newF = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/watermark_new.png");
                    FileOutputStream newOS = new FileOutputStream(newF);
                    newBmp.compress(Bitmap.CompressFormat.PNG, 100, newOS);
                    newOS.flush();
                    newOS.close();

                }
            }else {
                return -1;
            }
        } catch (Exception e) {
            // Any failure on the way, including I/O errors and a null decode result, returns -1.
            return -1;
        }
        return 0;
    }
}
