/*
 * Builds file-system locations for media work, all rooted at the primary external storage
 * directory that Environment reports. A lazily created single instance keeps one remembered
 * absolute path per working area (recorded audio and video, muxing, cutting, transcoding, editing,
 * project saving). Each set method creates its directory under the storage root and stores the
 * path only if the directory exists afterwards. The matching get method returns that path as a
 * File only while the directory still exists, so a set must come before its get. Other helpers
 * return fixed folders under "Smart Insole", the Context cache directories, and lists of storage
 * volume paths read from StorageManager through reflection.
 */
package com.briribex.videosdk.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathManager {

    /**
     * Folder name that the three fixed-folder path methods join under the storage root.
     */
    private final String APPSTORAGENAME = "Smart Insole";

    /**
     * Holder idiom: the nested class, and with it INSTANCE, is initialized only on the first
     * getInstance call, and JVM class initialization runs that once even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final PathManager INSTANCE = new PathManager();
    }

    /**
     * Every caller shares this one object, so a directory set through it is seen by every later
     * get in the process.
     */
    public static PathManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //Cache
    public File getExternalCacheDir(final Context context) {
        return context.getExternalCacheDir();
    }

    public File getInternalCacheDir(final Context context) {
        return context.getCacheDir();
    }

    //path
    public String getSignPictureFolderPath() {
        // Only builds the string and creates nothing; with storage mounted at /storage/emulated/0
        // this gives "/storage/emulated/0/Smart Insole/SignPicture", and with storage unmounted
        // the root is empty, so the result starts with the separator.
        return getSDCardPathByEnvironment() + File.separator + APPSTORAGENAME + File.separator + "SignPicture";
    }
    //path
    public String getSplitFolderPath() {
        return getSDCardPathByEnvironment() + File.separator + APPSTORAGENAME + File.separator + "PDFExtract";
    }

    //path
    public String getPhotoFolderPath() {
        return getSDCardPathByEnvironment() + File.separator + APPSTORAGENAME + File.separator + "photo";
    }

    //SDCard
    public boolean isSDCardEnable(final Context context) {
        // True only when the reflective volume query returned at least one path; a failed lookup
        // leaves the empty list, so this gives false.
        return !getSDCardPaths(context).isEmpty();
    }

    //SDCard
    public boolean isSDCardEnableByEnvironment() {
        // Checks primary external storage only, unlike the Context-based check, which asks
        // StorageManager for every volume.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //SDCard
    public List<String> getSDCardPaths(final Context context) {
        // getVolumePaths is looked up by name at run time; if it is absent or the call throws, the
        // stack trace is printed and the empty list created here is returned.
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<String> paths = new ArrayList<>();
        try {
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Object result = getVolumePathsMethod.invoke(sm);
            // Arrays.asList wraps the returned array in a fixed-size list, so on this path callers
            // cannot add or remove entries.
            paths = Arrays.asList((String[]) result);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return paths;
    }

    //SDCard
    public List<String> getSDCardPaths(final Context context, final boolean removable) {
        // Walks every StorageVolume that getVolumeList reports and keeps each path whose
        // isRemovable flag equals removable: false selects built-in volumes, true selects
        // removable ones.
        List<String> paths = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                // The reflective Boolean is unboxed here before it is compared with the requested
                // flag.
                boolean rm = (boolean) isRemovable.invoke(storageVolumeElement);
                if (removable == rm) {
                    paths.add(path);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Also returned after a caught exception, so it may hold only the volumes handled before
        // the failure, or none.
        return paths;
    }

    /**
     * Returns the absolute path of primary external storage when its state is MEDIA_MOUNTED,
     * otherwise the empty string; every path method in this class builds on this value.
     */
    public String getSDCardPathByEnvironment() {
        String sd = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sd;
    }

    /**
     * Creates "videosdk" under the storage root on first use; the mkdirs result is not checked, so
     * the File comes back whether or not the directory now exists.
     */
    public File getProjectRootDir()
    {
        File rootPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), "videosdk");
        if(!rootPath.exists())
            rootPath.mkdirs();

        return rootPath;
    }

    /**
     * Absolute paths recorded by the set methods; the empty string means not yet set, which the
     * get methods report as null.
     */
    private String mRecordAudioDir = "";
    private String mRecordVideoDir = "";
    private String mMuxAVDir = "";
    private String mCutDir = "";
    private String mTranscodeDir = "";
    private String mEditAudioDir = "";
    private String mEditVideoDir = "";
    private String mEditImageDir = "";
    private String mProjectSaveDir = "";

    /**
     * Returns null when the path was never set or the directory has since been removed, so callers
     * must handle null before writing into it.
     */
    public File getRecordAudioDir()
    {
        if(mRecordAudioDir == null || mRecordAudioDir == "")
            return null;
        File path = new File(mRecordAudioDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * The name is resolved against the storage root: with root /storage/emulated/0,
     * "videosdk/audio" becomes "/storage/emulated/0/videosdk/audio". The field changes only when
     * the directory exists or mkdirs succeeds, so a false return keeps the earlier path.
     */
    public boolean setRecordAudioDir(String name)
    {
        boolean bret = true;
        // When storage is not mounted the parent is the empty string, and java.io.File then
        // resolves name against the file-system root.
        File cutPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        // mkdirs also creates any missing parent folders named inside name.
        if(!cutPath.exists())
            bret = cutPath.mkdirs();
        if(bret)
            mRecordAudioDir = cutPath.getAbsolutePath();
        return bret;
    }

    public File getRecordVideoDir()
    {
        if(mRecordVideoDir == null || mRecordVideoDir == "")
            return null;
        File path = new File(mRecordVideoDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * An existing directory counts as success without calling mkdirs, so setting the same name
     * twice returns true both times.
     */
    public boolean setRecordVideoDir(String name)
    {
        boolean bret = true;
        File cutPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!cutPath.exists())
            bret = cutPath.mkdirs();
        if(bret)
            mRecordVideoDir = cutPath.getAbsolutePath();
        return bret;
    }

    public File getMuxAVDir()
    {
        if(mMuxAVDir == null || mMuxAVDir == "")
            return null;
        File path = new File(mMuxAVDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * Last successful call wins: the field keeps only the most recent path that could be created.
     */
    public boolean setMuxAVDir(String name)
    {
        boolean bret = true;
        File cutPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!cutPath.exists())
            bret = cutPath.mkdirs();
        if(bret)
            mMuxAVDir = cutPath.getAbsolutePath();
        return bret;
    }

    public File getCutDir()
    {
        if(mCutDir == null || mCutDir == "")
            return null;
        File path = new File(mCutDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * Same resolution as the other setters; name may hold several levels, such as "videosdk/cut".
     */
    public boolean setCutDir(String name)
    {
        boolean bret = true;
        File cutPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!cutPath.exists())
            bret = cutPath.mkdirs();
        if(bret)
            mCutDir = cutPath.getAbsolutePath();
        return bret;
    }

    public File getTranscodeDir()
    {
        if(mTranscodeDir == null || mTranscodeDir == "")
            return null;
        File path = new File(mTranscodeDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * On a false return mTranscodeDir keeps its earlier value, which may still be the empty "not
     * set" marker.
     */
    public boolean setTranscodeDir(String name)
    {
        boolean bret = true;
        File transcodePath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!transcodePath.exists())
            bret = transcodePath.mkdirs();
        if(bret)
            mTranscodeDir = transcodePath.getAbsolutePath();
        return bret;
    }

    public File getEditAudioDir()
    {
        if(mEditAudioDir == null || mEditAudioDir == "")
            return null;
        File path = new File(mEditAudioDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * Stores the directory used for edited audio; getEditAudioDir reads it back.
     */
    public boolean setEditAudioDir(String name)
    {
        boolean bret = true;
        File editAudioPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!editAudioPath.exists())
            bret = editAudioPath.mkdirs();
        if(bret)
            mEditAudioDir = editAudioPath.getAbsolutePath();
        return bret;
    }

    public File getEditImageDir()
    {
        if(mEditImageDir == null || mEditImageDir == "")
            return null;
        File path = new File(mEditImageDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * Stores the directory used for edited images; getEditImageDir reads it back.
     */
    public boolean setEditImageDir(String name)
    {
        boolean bret = true;
        File editImagePath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!editImagePath.exists())
            bret = editImagePath.mkdirs();
        if(bret)
            mEditImageDir = editImagePath.getAbsolutePath();
        return bret;
    }

    public File getEditVideoDir()
    {
        if(mEditVideoDir == null || mEditVideoDir == "")
            return null;
        File path = new File(mEditVideoDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * Stores the directory used for edited video; getEditVideoDir reads it back.
     */
    public boolean setEditVideoDir(String name)
    {
        boolean bret = true;
        File editVideoPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!editVideoPath.exists())
            bret = editVideoPath.mkdirs();
        if(bret)
            mEditVideoDir = editVideoPath.getAbsolutePath();
        return bret;
    }

    /**
     * Returns the path stored by setSaveProjectDir, whose name has the words in a different order;
     * both use mProjectSaveDir.
     */
    public File getProjectSaveDir()
    {
        if(mProjectSaveDir == null || mProjectSaveDir == "")
            return null;
        File path = new File(mProjectSaveDir);
        if(!path.exists())
            return null;
        return path;
    }

    /**
     * Sets the directory that getProjectSaveDir returns, under the same create-then-store rule as
     * the other setters.
     */
    public boolean setSaveProjectDir(String name)
    {
        boolean bret = true;
        File saveProjectPath = new File(PathManager.getInstance().getSDCardPathByEnvironment(), name);
        if(!saveProjectPath.exists())
            bret = saveProjectPath.mkdirs();
        if(bret)
            mProjectSaveDir = saveProjectPath.getAbsolutePath();
        return bret;
    }
}
