/*
 * Wraps native video and audio conversion functions from a library loaded when the class is first
 * used. It adds ConvertVideo2, which works in three steps. First it picks video and audio codec
 * names from the output file's extension. Then, if a watermark is asked for, it has WaterMarkUtil
 * write the watermark image. Last it calls the native watermark conversion. init hands the native
 * side an UpdateInterface, and setLicenceData passes it licence data with a serial string.
 */
package com.briribex.videosdk.transcode;

import android.content.Context;

import com.briribex.videosdk.licence.LicenceBean;

public class Transcode {
    static {
        NativeLibraryLoader.load();
    }

    public static native int init(UpdateInterface updateInterface);

    public static native int ConvertVideo(String inFullName,
                                          String outFullName, String vCode, int vWidth, int vHeight, int tpf,
                                          int tpfBaseFactor, String aCode, int aSampFreq, String aChannels,
                                          int aBitRate);

    public static native int ConvertVideoWaterMark(String inFullName,
                                          String outFullName, String vCode, int width, int height, int tpf,
                                          int tpfBaseFactor, String aCode, int aSampFreq, String aChannels,
                                          int aBitRate, int watermark);

    public static native int ConvertVideoTrim(String inFullName,
                                              String outFullName, String vCode, int vWidth, int vHeight, int tpf,
                                              int tpfBaseFactor, String aCode, int aSampFreq, String aChannels,
                                              int aBitRate, float StartTimems, float EndTimems);

    public static native int ConvertAudio(String inFullName,
                                          String outFullName, String aCode, int aSampFreq, String aChannels,
                                          int aBitRate);

    public static native int ConvertAudioTrim(String inFullName,
                                              String outFullName, String aCode, int aSampFreq, String aChannels,
                                              int aBitRate, float StartTimems, float EndTimems);


    public static native int ExitConvert();
    public static native void setLicenceData(LicenceBean data, String serialNum);
    /**
     * Native hook that ConvertVideo2 calls when the watermark image cannot be made, just before it
     * returns -1.
     */
    private static native void onTranscodeError();

    /**
     * @param path         主文件路径
     * @param saveVideoPath 输出路劲
     * @param width        输出宽度
     * @param height       输出高度
     * @param BitRate      比特率
     * @param TpfBaseFactor 帧率
     * @param watermark     水印类型
     * @return 转换结果，水印生成失败时返回 -1
     */
    public static int ConvertVideo2(String path, String saveVideoPath, int width, int height, int BitRate,int TpfBaseFactor, int watermark, Context context) {

        String videoCode = "H264";//跟目标文件后缀有关系
        String videoSampFreq = "44100";
        String audioCode = "MP3";//跟目标文件后缀有关系
        String videoChannels = "Stereo";
        String videoBitRateValue = "128";

        // Matches against the lowercased path, so Clip.MP4 selects H264 and AAC just as clip.mp4
        // does.
        String tmp = saveVideoPath.toLowerCase();
        if (tmp.endsWith("mp4") || tmp.endsWith("m4v")) {
            // 视频
            videoCode = "H264";
            audioCode = "AAC";
        } else if (tmp.endsWith("avi")) {
            // 视频
            videoCode = "H264";
            audioCode = "MP3";
        } else if (tmp.endsWith("mkv")) {
            // 视频
            videoCode = "H264";
            audioCode = "AAC";
        } else if (tmp.endsWith("flv")) {
            // 视频
            videoCode = "FLV1";
            audioCode = "MP3";
        } else if (tmp.endsWith("mov")) {
            // 视频
            videoCode = "H264";
            audioCode = "AAC";
        } else if (tmp.endsWith("mpeg")) {
            // 视频
            videoCode = "MPEG-2";
            audioCode = "MPEG Audio";
        } else if (tmp.endsWith("wmv")) {
            // 视频
            videoCode = "WMV2";
            audioCode = "WMAV2";
        } else if (tmp.endsWith("3gp")) {
            // 视频
            videoCode = "H263";
            audioCode = "AAC";
        } else if (tmp.endsWith("vob")) {
            // 视频
            videoCode = "MPEG2";
            audioCode = "AC3";
        } else if (tmp.endsWith("mpg")) {
            // 视频
            videoCode = "MPEG1";
            audioCode = "MP2";
        } else {
            // An unknown extension keeps H264 video and switches audio to AAC.
            audioCode = "AAC";
        }

        // A positive watermark value first requires makeWaterMark to succeed. If it fails, no
        // conversion runs.
        if(watermark>0){
            if(WaterMarkUtil.makeWaterMark(context,path)<0){
                onTranscodeError();
                return -1;
            }

        }

        int ret = 0;
        try {
            // Width, height and the two caller values are passed unchanged. The audio arguments
            // are fixed: 44100, Stereo and 128, the numbers parsed from the strings above.
            ret = ConvertVideoWaterMark(path, saveVideoPath,
                    videoCode, width, height, BitRate,
                    TpfBaseFactor, audioCode, Integer.valueOf(videoSampFreq),
                    videoChannels, Integer.valueOf(videoBitRateValue),watermark);

        } catch (Exception e) {
            // An exception from the call becomes 0, the same as a native result of 0. Any other
            // native result is returned as it is.
            ret = 0;
        }
        return ret;
    }

}
