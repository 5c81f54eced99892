/*
 * Static bridge between the Java editing layer and a native project engine; nearly every member is
 * a native declaration, and the static initializer loads the native libraries before any of them
 * is reached through this class. The few Java methods build on those calls. copyKMSource and
 * copyNote read the project snapshot returned by getKMProject and replay a clip or annotation,
 * with its settings and key frames, through the native setters. addDrawInfo turns a drawing view
 * into a draw sticker. The static mDrawInfo is shared state: saveDraw replaces it and
 * getKMProject2 attaches it to each snapshot.
 */
package com.briribex.videosdk.edit.nativePort;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.briribex.videosdk.edit.common.Size;
import com.briribex.videosdk.edit.manager.AVSpeedNode;
import com.briribex.videosdk.edit.manager.Audio;
import com.briribex.videosdk.edit.manager.KMProject;
import com.briribex.videosdk.edit.manager.KMVideoSource;
import com.briribex.videosdk.edit.manager.KText;
import com.briribex.videosdk.edit.manager.KeyFrame;
import com.briribex.videosdk.edit.manager.Sticker;
import com.briribex.videosdk.edit.manager.draw.DrawInfo;
import com.briribex.videosdk.edit.manager.draw.DrawSticker;
import com.briribex.videosdk.edit.view.DrawView;
import com.briribex.videosdk.licence.LicenceBean;
import com.briribex.videosdk.util.PathManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ProjectDataManager {
    /**
     * Shared drawing state; starts as an empty DrawInfo, is swapped by saveDraw for the view's own
     * object, and is copied onto snapshots by getKMProject2.
     */
    public static DrawInfo mDrawInfo;

    static {
        // Runs on first use of the class, so the native libraries are loaded before any native
        // method here is invoked; the loader's flag makes a second call a no-op.
        NativeLibraryLoader.load();
        mDrawInfo = new DrawInfo();
    }

    /**
     * Public overload that only reorders arguments for the private native setFilter, which takes
     * the filter index before the intensity; overload resolution tells them apart by the (String,
     * float, int) versus (String, int, float) parameter order.
     */
    public static int setFilter(int videoID, String filterName, float intensity, int configure) {
        return setFilter(videoID, filterName, configure, intensity);
    }

    /**
     * Builds a DrawSticker placed at dx, dy, sized to the view and shown from fromTime to toTime,
     * and hands it to addDraw only when the view yields a bitmap; returns 0 whether or not a
     * sticker was added.
     */
    public static int addDrawInfo(DrawView drawView, int dx, int dy, float fromTime, float toTime){
        DrawSticker drawSticker = new DrawSticker();
        drawSticker.setPosXY(dx, dy);
        drawSticker.setStartEndTime(fromTime, toTime);
        drawSticker.setWidthHeight(drawView.getWidth(), drawView.getHeight());
        Bitmap bitmap = drawView.getViewBitmap();
        if(bitmap != null){
            drawSticker.setDrawBitmap(bitmap);
            ProjectDataManager.addDraw(drawSticker);
        }

        return 0;
    }

    /**
     * Duplicates the clip at videoID by inserting a new source with the same path directly after
     * it and replaying the original's settings onto the copy. Returns -1 when there is no project,
     * no clip list, or videoID is past the end; otherwise returns 0, even when the insert itself
     * fails.
     */
    public static int copyKMSource(int videoID) {

        KMProject project = getKMProject();
        if (project == null) {
            return -1;
        }
        if (project.assetclips == null) {
            return -1;
        }
        if (videoID >= project.assetclips.size()) {
            return -1;
        }

        // The entry is cast directly, so a list entry of any other type would throw
        // ClassCastException here.
        KMVideoSource source = (KMVideoSource) (project.assetclips.get(videoID));
        // Position of the copy; for example copying clip 2 inserts at index 3, and every setter
        // below targets index 3 rather than the original.
        int size = videoID + 1;
        String path = source.mPath;

        // Settings are replayed only when the native insert reports 0.
        if (addKMSourceIndex(path, size) == 0) {
            // Intensity is fixed at 1.0 rather than read from the source, and the stored filter
            // index goes in as the configure value.
            float intensity = 1.0f;
            int filterId = source.mFilterIndex;
            setFilter(size, source.mFilter, intensity, filterId);
            setSpeedNodes(size, source.mNodes);
            setRewind(size, source.isRewind);
            setMirror(size, source.mMirrorH, source.mMirrorV);
            setMute(size, source.isMute);
            setVolumn(size, source.volumRadio);

            // A negative component means no erase colour is set; stored components are fractions
            // scaled to 0..255 with truncation, so 0.5 becomes (int) 127.5 = 127.
            if (source.mEraseBgColorR >= 0 && source.mEraseBgColorG >= 0 && source.mEraseBgColorB >= 0) {
                eraseBackground(size, (int) (source.mEraseBgColorR * 255), (int) (source.mEraseBgColorG * 255), (int) (source.mEraseBgColorB * 255));
            }

            setVideoBgColor(size, source.mBgr, source.mBgg, source.mBgb, source.mBga);
            // Cropping is replayed only for a positive width and height; a zero or negative size
            // leaves the copy uncropped.
            if (source.mCropWidth > 0 && source.mCropHeight > 0) {
                cropVideo(size, source.mStartx, source.mStarty, source.mCropWidth, source.mCropHeight);
            }

            setVideoLocation(size, source.mPosx, source.mPosy);
            setVideoScale(size, source.mScale);
            // Margin crop and scale position are replayed unconditionally, unlike the colour and
            // crop settings above.
            cropMargin(size, source.mCropMarginLeft, source.mCropMarginTop, source.mCropMarginWidth, source.mCropMarginHeight);

            scalePos(size, source.mScalePosx, source.mScalePosy);

            setEffective(size, source.mEffectiveType, source.mEffectiviConfig);
            setRotate(size, source.mRotate);
            setBeauty(size, source.mBeauty);

            // Trim range and type are applied after all other settings.
            trimMSource(size, source.mTrimStart, source.mTrimEnd, source.mTrimType);
        }
        return 0;
    }

    /**
     * Finds the annotation index whose mId equals that of the given object, comparing only with
     * entries of the same class; for example with annotations [Sticker s, KText t], passing a
     * KText carrying t's id returns 1. Returns -1 for no project, no list, no match, or an object
     * that is neither KText nor Sticker.
     */
    public static int getInddexByNote(Object object) {
        KMProject project = getKMProject();
        if (project == null) {
            return -1;
        }
        if (project.annotations == null) {
            return -1;
        }

        ArrayList<Object> stickers = project.annotations;
        int i = 0;
        if (object instanceof KText) {
            for (i = 0; i < stickers.size(); i++) {
                if (stickers.get(i) instanceof KText) {

                    if (((KText) (stickers.get(i))).mId.equals(((KText) object).mId)) {
                        return i;
                    }
                }
            }
        } else if (object instanceof Sticker) {
            for (i = 0; i < stickers.size(); i++) {
                if (stickers.get(i) instanceof Sticker) {

                    if (((Sticker) (stickers.get(i))).mId.equals(((Sticker) object).mId)) {
                        return i;
                    }
                }
            }
        }
        return -1;

    }


    /**
     * Same snapshot as getKMProject but with the shared mDrawInfo attached; a null project is
     * returned unchanged.
     */
    public static KMProject getKMProject2() {
        KMProject project = getKMProject();
        if (project != null) {

            project.mDrawInfo = mDrawInfo;
        }

        return project;
    }


    /**
     * Copies the annotation at index and appends the copy through addKText or addSticker, then
     * re-adds its key frames. Returns -1 for no project, no list, an index past the end, or a
     * failed add, and 0 otherwise, including when the entry is neither text nor sticker.
     */
    public static int copyNote(Context context, int index) {

        KMProject project = getKMProject();
        if (project == null) {
            return -1;
        }
        if (project.annotations == null) {
            return -1;
        }
        if (index >= project.annotations.size()) {
            return -1;
        }
        // List size before the add, taken as the key id for the copy's key frames; with 4
        // annotations, the copied frames are registered under id 4.
        int videoID = project.annotations.size();
        if (project.annotations.get(index) instanceof KText) {

            KText ktext = (KText) (project.annotations.get(index));
            Typeface typeface = null;
            // Font source by path type: 0 reads from the app assets, 1 reads from a file path, and
            // any other value builds the font from the family name and style value.
            if (ktext.mTypefacePathType == 0) {

                try {
                    AssetManager assetManager = context.getAssets();
                    // The stream is opened and closed only to check that the asset exists; a
                    // missing asset raises IOException and falls back to the default normal
                    // typeface.
                    InputStream inputStream = assetManager.open(ktext.mTypefacePath);
                    inputStream.close();
                    typeface = Typeface.createFromAsset(context.getAssets(), ktext.mTypefacePath);

                } catch (IOException e) {
                    e.printStackTrace();
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                }
            } else if (ktext.mTypefacePathType == 1) {
                // A missing font file also falls back to the default normal typeface instead of
                // failing the copy.
                boolean isFileExist = new File(ktext.mTypefacePath).exists();
                if (isFileExist) {
                    typeface = Typeface.createFromFile(ktext.mTypefacePath);
                } else {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                }
            } else {

                typeface = Typeface.create(ktext.mFamilyName, ktext.mTypeFaceValue);
            }

            // A fresh KText is built from the original's fields, so the copy does not share the
            // original object.
            KText k = new KText(ktext.mType, ktext.mText, typeface, ktext.mColor, ktext.mSize,
                    ktext.mAlign, ktext.mBordWidth, ktext.mBordColor, ktext.mBgColor,
                    ktext.mWidthi, ktext.mHeighti);
            k.setTypeFaceValue(ktext.mTypeFaceValue);
            k.setFamilyName(ktext.mFamilyName);
            k.setTypefacePath(ktext.mTypefacePath, ktext.mTypefacePathType);
            k.setStartEndTime(ktext.mStartTime, ktext.mEndTime);

            // The anchor of the copy is reset to (0, 0) rather than copied.
            k.setMiaodian(0, 0);
            k.setRotate(ktext.mRotate);
            k.setAlpha(ktext.mAlpah);

            // The copy starts at the first key frame's position when the original has at least one
            // key frame.
            if (ktext.mKeyFrameList.size() >= 1) {

                KeyFrame keyFrame = ktext.mKeyFrameList.get(0);
                k.setPosXY(keyFrame.mPositionX, keyFrame.mPositionY);
            }

            // Key frames are registered only after the text was added, each under the id computed
            // above.
            if (ProjectDataManager.addKText(k) != 0) {
                return -1;
            }

            for (int i = 0; i < ktext.mKeyFrameList.size(); i++) {
                ProjectDataManager.addKeyFrame(ktext.mKeyFrameList.get(i), videoID);
            }

        } else if (project.annotations.get(index) instanceof Sticker) {

            // Unlike the text branch, the original Sticker object itself is updated (bitmap, size,
            // position) and passed to addSticker.
            Sticker m = (Sticker) (project.annotations.get(index));

            // Type 1 stickers get their bitmap decoded from their path; BitmapFactory.decodeFile
            // returns null when the file cannot be decoded, and that null is stored.
            if (m.mType == 1) {

                Bitmap bitmap = BitmapFactory.decodeFile(m.getPath());
                m.setStickBitmap(bitmap);
            }

            // Size and position come from the first key frame when one exists.
            if (m.mKeyFrameList.size() >= 1) {

                KeyFrame keyFrame = m.mKeyFrameList.get(0);
                m.setWidthHeight(keyFrame.mSizeX, keyFrame.mSizeY);
                m.setPosXY(keyFrame.mPositionX, keyFrame.mPositionY);
            }

            m.setId(m.mId);
            if (ProjectDataManager.addSticker(m) != 0) {
                return -1;
            }

            for (int i = 0; i < m.mKeyFrameList.size(); i++) {
                ProjectDataManager.addKeyFrame(m.mKeyFrameList.get(i), videoID);
            }
        }

        return 0;
    }


    /**
     * Bounds-checked lookup into the annotation list; returns null for no project, no list, or
     * index >= size.
     */
    public static Object getNoteByIndex(int index){
        KMProject project = getKMProject();
        if (project == null) {
            return null;
        }
        if (project.annotations == null) {
            return null;
        }

        if(project.annotations.size() <= index){
            return null;
        }
        return project.annotations.get(index);
    }

    /**
     * Mixes the background music into a new mp3 in the edit audio directory and returns the native
     * result. The name carries a yyyyMMddHHmmss stamp, so two calls within the same second target
     * the same file. Any exception is swallowed and -1 returned.
     */
    public static int mixBgmPath(){
        int result = -1;
        PathManager pathManager = PathManager.getInstance();
        try {
            File file = pathManager.getEditAudioDir();
            String suffix = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
            File f = new File(file, "mix_audio_" + suffix + ".mp3");
            String path = f.getAbsolutePath();
            result = mixBgmMusicPath(path);

        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Reached only through mixBgmPath, which chooses the output path.
     */
    private static native int mixBgmMusicPath(String savePath);

    public static native void initSubtitle(SubtitleInterface subtitleInterface);

    public static native double getAudioDuration(String path);

    public static native void decodeSubtitle(String subtitleString);

    public static native int addDraw(DrawSticker drawSticker);

    public static native int addBgm(String bgmPath);

    public static native int deleteBgm(int videoId);

    public static native int trimBgmMusic(int videoId, float timeStart, float timeEnd, float volumn);

    public static native int setBgmVolumn(int videoId, float volumn);

    public static native int setFade(float fadeinTime, float fadeoutTime);

    /**
     * Keeps a reference to the view's DrawInfo itself, so later edits to that object show up in
     * snapshots from getKMProject2.
     */
    public static void saveDraw(DrawView drawView) {
        mDrawInfo = drawView.mDrawInfo;
    }


    //mask layer

    public static native int setMaskConfig(int videoID, int interval, int width, int height, int filter, int config);

    public static native int setMaskMargin(int videoID, int left, int top, int right, int bottom, int refWidth, int refHeight);

    public static native int setMaskPicture(Bitmap bitmap, int videoID);

    public static native int setPictureInPictureMask(int scale, Bitmap maskBitmap, int scaleFlag, int left, int top, int right, int bottom);

    public static native int setPicInPicMaskMargin(int scale, int left, int top, int right, int bottom);

    /**
     * 展示或者隐藏贴纸
     */
    public static native int showAllSticker(boolean isTure);

    /**
     * 展示或者隐藏文字
     */
    public static native int showAllText(boolean isTure);

    /**
     * 添加关键帧
     */
    public static native int addKeyFrame(KeyFrame keyFrame, int keyID);


    public static native int setTransition(int inTime, int outTime, int id);

    public static native int trimMSource(int videoID, float fromTime, float toTime, int frameNode);

    public static native int setInPlaceAnimal(int index, int type, float time, float duration);

    public static native KeyFrame getKeyFrame(int type, float time);

    public static native int setRewind(int videoID, boolean isRe);

    public static native int setMirror(int videoID, boolean mi, boolean w);

    public static native int setMute(int videoID, boolean isMu);

    public static native int setVolumn(int videoID, float volum);

    public static native double getVideoTotalTime();

    public static native double getCurTime(int videoID);

    public static native int clearKMSource(int videoID);

    public static native int moveNote(int videoID, int newVideoID);

    public static native int adjustScale(int scale);

    public static native int layoutCenter(int seekID);

    public static native int configPictureInPicture(int size, float x, float y, float zoomx, float zoomy);

    public static native int setPictureInPicture(int size, String path);

    @Deprecated
    public static native void deleteMusic(int codeId);

    @Deprecated
    public static native int setMusicStartTime(int videoID, float time);

    @Deprecated
    public static native int setMusicTrim(int videoID, float fromTime, float toTime);

    @Deprecated
    public static native int setMusicVolumn(int videoID, float volumn);

    @Deprecated
    public static native int setFadeInOut(int codeid, float fadein, float fadeout);

    @Deprecated
    public static native int setMixedAudioPath(int videoID, String mixedAudioPath);

    @Deprecated
    public static native int loopAudio(int videoID, int voiceID, float fromTime, float toTime);

    @Deprecated
    public static native int mixAudio(int videoID, String path);

    public static native boolean save(String path);

    public static native int showHideBgm(int videoId, boolean isShow);

    public static native int exitSave();

    public static native int isSaving();

    public static native int redo();

    public static native int undo();

    public static native Size getOutputSize();

    /**
     * Snapshot read by every Java helper here; each of them checks for a null result before use.
     */
    public static native KMProject getKMProject();

    public static native int fadeBgmMusic(int videoID, float in, float out);

    public static native int[] getNotesByPosition(int x, int y);

    /**
     * 注册回调
     */

    public static native int setSaveCallback(SaveVideoInterface S_CallBack);

    /**
     * 创建、打开工程
     */

    public static native int createProject(String path);

    @Deprecated
    public static native ArrayList<Audio> getVoiceList(int codeID);

    @Deprecated
    public static native int addVoice(int videoID, String voicePath);

    @Deprecated
    public static native int setVoiceStartTime(int videoID, int voiceID, float startTime);

    @Deprecated
    public static native int getVoiceNumber(int videoID);

    @Deprecated
    public static native int setVoiceTrim(int videoID, int voiceID, float fromTime, float toTime);

    @Deprecated
    public static native void deleteAudio(int videoID, int voiceID);

    @Deprecated
    public static native int setVoiceVolumn(int videoID, int voiceID, float volumn);

    public static native int selectSource(int seekID);

    public static native int removeMask(int seekID);

    public static native int configOutputFormat(String path, int width, int height,
                                                int videoBitrate, int audioBitrate, String audioCodec, int fps,
                                                String videoCodec, int quality);

    public static native int setSourceDuration(int videoID, float duration);

    public static native int showStickText(int videoId, boolean isShow);

    public static native int scalePos(int videoID, int leftx, int lefty);

    public static native int cropMargin(int videoID, int left, int top, int width, int height);

    public static native int cropVideo(int videoID, int startx, int starty, int width, int height);

    /**
     * 设置源的背景色
     */
    public static native int setVideoBgColor(int videoID, int r, int g, int b, int a);

    public static native int setVideoLocation(int videoID, int posx, int posy);

    public static native int setVideoScale(int videoID, float scale);

    public static native int setBgColor(int videoID, int r, int g, int b);

    public static native int editText(int videoID, KText k);

    public static native int editSticker(int videoID, Sticker m);

    /**
     * Appends a source by path; the private addKMSourceIndex below inserts at a given position
     * instead and is what copyKMSource uses.
     */
    public static native int addKMSource(String path);

    public static native int editKMSourcePath(int seekID, String newPath);


    private static native int addKMSourceIndex(String path, int seekID);

    /**
     * Called only through the public (videoID, filterName, intensity, configure) overload.
     */
    private static native int setFilter(int videoID, String filterName, int filterIndex, float intensity);

    /**
     * copyKMSource passes the original clip's own node list here.
     */
    public static native int setSpeedNodes(int videoID, ArrayList<AVSpeedNode> avSpeedNodes);

    public static native int setInOutAnimal(int videoID, int inType, float in, int outType, float out);

    public static native int setAsBg(int seekID, int intro);

    public static native int showAllMusic(boolean toTrue);

    public static native int deleteKMSource(int videoID);

    public static native int setEffective(int seekID, int effect, int config);

    public static native int deleteNote(int tag);

    /**
     * Returns 0 on success, the only value copyNote treats as success.
     */
    public static native int addKText(KText k);

    public static native int addSticker(Sticker m);

    public static native int setRotate(int videoID, int roate);

    public static native int setBeauty(int videoID, boolean beauty);

    public static native int closeProject();

    public static native int moveKMSource(int seekID, int newSeekID);

    public static native int setLicenceData(LicenceBean bean, String key);

    public static native Bitmap imageFilter(Bitmap bitmap, String filterName);

    @Deprecated
    public static native int setMusicPath(int id, String path);

    public static native int eraseBackground(int videoID, int r, int g, int b);

    /**
     * Callback registered through initSubtitle and given the current and previous subtitle
     * strings.
     */
    public interface SubtitleInterface {
        void OnUpdateSubtitle(String curStr, String preStr);
    }

    /**
     * Callback registered through setSaveCallback for save progress and completion.
     */
    public static interface SaveVideoInterface {

        int onUpdate(int progress);

        int onComplete(int result);
    }


}
