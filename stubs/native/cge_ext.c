/*
 * Stand-in for the video SDK's libCGEExt: ffmpeg's codecs are registered by Debian's ffmpeg
 * itself, so there is nothing to register here.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_edit_nativePort_CGEFFmpegNativeLibrary_avRegisterAll(JNIEnv *env, jclass cls) {
}
