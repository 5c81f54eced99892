/*
 * Stand-in for the video SDK's libCGE: a video's frame as a Bitmap, taken with Debian's ffmpeg.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#include "media.h"

/* The frame at timeUs (0 is the first) as a PNG decoded by BitmapFactory; null when there is none. */
JNIEXPORT jobject JNICALL
Java_com_briribex_videosdk_edit_nativePort_CGEFFmpegNativeLibrary_nativeGetFrameBitmap(
        JNIEnv *env, jobject self, jstring file_path, jlong time_us) {
    if (!file_path) {
        return NULL;
    }
    const char *path = (*env)->GetStringUTFChars(env, file_path, NULL);
    char at[32];
    snprintf(at, sizeof(at), "%.6f", time_us / 1e6);
    char *const argv[] = {
        "ffmpeg", "-nostdin", "-v", "error", "-ss", at, "-i", (char *) path, "-frames:v", "1",
        "-f", "image2pipe", "-c:v", "png", "pipe:1", NULL
    };
    size_t len = 0;
    char *png = media_run(argv, &len);
    (*env)->ReleaseStringUTFChars(env, file_path, path);
    if (!png || len == 0) {
        free(png);
        return NULL;
    }
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) len, (const jbyte *) png);
    free(png);
    jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    jmethodID decode = (*env)->GetStaticMethodID(env, factory, "decodeByteArray",
                                                 "([BII)Landroid/graphics/Bitmap;");
    return (*env)->CallStaticObjectMethod(env, factory, decode, bytes, 0, (jint) len);
}
