/*
 * Stand-in for the video SDK's libconvert (Transcode and VideoUtil): converts with Debian's ffmpeg
 * and reads media with ffprobe, reporting to Transcode's UpdateInterface as the SDK does.
 */
#include <jni.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <sys/wait.h>
#include <unistd.h>

#include "media.h"

static jobject update_interface;
static volatile pid_t running_pid;
static volatile int cancel_requested;

/* OnUpdate(progress 0..1, seconds left, complete, error, cancel). */
static void report(JNIEnv *env, float progress, int left, int complete, int error, int cancel) {
    if (!update_interface) {
        return;
    }
    jclass type = (*env)->GetObjectClass(env, update_interface);
    jmethodID on_update = (*env)->GetMethodID(env, type, "OnUpdate", "(FIZZZ)I");
    (*env)->CallIntMethod(env, update_interface, on_update, progress, left,
                          (jboolean) complete, (jboolean) error, (jboolean) cancel);
    (*env)->DeleteLocalRef(env, type);
}

static const char *video_encoder(const char *code) {
    if (!strcmp(code, "FLV1")) return "flv";
    if (!strcmp(code, "MPEG-2") || !strcmp(code, "MPEG2")) return "mpeg2video";
    if (!strcmp(code, "MPEG1")) return "mpeg1video";
    if (!strcmp(code, "WMV2")) return "wmv2";
    if (!strcmp(code, "H263")) return "h263";
    return "libx264";
}

static const char *audio_encoder(const char *code) {
    if (!strcmp(code, "MP3")) return "libmp3lame";
    if (!strcmp(code, "MPEG Audio") || !strcmp(code, "MP2")) return "mp2";
    if (!strcmp(code, "WMAV2")) return "wmav2";
    if (!strcmp(code, "AC3")) return "ac3";
    return "aac";
}

static double now_seconds(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec + tv.tv_usec / 1e6;
}

JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_transcode_Transcode_init(JNIEnv *env, jclass cls, jobject callback) {
    if (update_interface) {
        (*env)->DeleteGlobalRef(env, update_interface);
    }
    update_interface = callback ? (*env)->NewGlobalRef(env, callback) : NULL;
    return 0;
}

/*
 * width/height -1 or 0 keep the source size; tpf is the video bit rate in kbps and tpfBaseFactor
 * the frame rate, -1 keeping the source's; watermark > 0 lays the picture that WaterMarkUtil made
 * over the bottom right corner.
 */
JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_transcode_Transcode_ConvertVideoWaterMark(
        JNIEnv *env, jclass cls, jstring in_name, jstring out_name, jstring v_code, jint width,
        jint height, jint tpf, jint tpf_base, jstring a_code, jint a_samp_freq, jstring a_channels,
        jint a_bit_rate, jint watermark) {
    const char *in = (*env)->GetStringUTFChars(env, in_name, NULL);
    const char *out = (*env)->GetStringUTFChars(env, out_name, NULL);
    const char *vcode = (*env)->GetStringUTFChars(env, v_code, NULL);
    const char *acode = (*env)->GetStringUTFChars(env, a_code, NULL);
    const char *channels = (*env)->GetStringUTFChars(env, a_channels, NULL);

    media_info info;
    int result = -1;
    if (media_probe(in, &info) != 0) {
        report(env, 0, 0, 0, 1, 0);
        goto done;
    }

    char scale[64] = "", rate[16], video_rate[16], audio_rate[16], sample[16], mark[512];
    char *argv[48];
    int n = 0;
    argv[n++] = "ffmpeg";
    argv[n++] = "-nostdin";
    argv[n++] = "-y";
    argv[n++] = "-i";
    argv[n++] = (char *) in;
    if (width > 0 && height > 0) {
        snprintf(scale, sizeof(scale), "scale=%d:%d", width, height);
    }
    if (watermark > 0) {
        /* Where WaterMarkUtil wrote it: the root of external storage. */
        jclass environment = (*env)->FindClass(env, "android/os/Environment");
        jobject dir = (*env)->CallStaticObjectMethod(env, environment, (*env)->GetStaticMethodID(
                env, environment, "getExternalStorageDirectory", "()Ljava/io/File;"));
        jstring root = (*env)->CallObjectMethod(env, dir, (*env)->GetMethodID(
                env, (*env)->GetObjectClass(env, dir), "getAbsolutePath", "()Ljava/lang/String;"));
        const char *root_path = (*env)->GetStringUTFChars(env, root, NULL);
        snprintf(mark, sizeof(mark), "%s/watermark_new.png", root_path);
        (*env)->ReleaseStringUTFChars(env, root, root_path);
        argv[n++] = "-i";
        argv[n++] = mark;
        static char graph[160];
        snprintf(graph, sizeof(graph), "[0:v]%s%snull[v];[v][1:v]overlay=W-w-10:H-h-10",
                 scale, scale[0] ? "," : "");
        argv[n++] = "-filter_complex";
        argv[n++] = graph;
    } else if (scale[0]) {
        argv[n++] = "-vf";
        argv[n++] = scale;
    }
    argv[n++] = "-c:v";
    argv[n++] = (char *) video_encoder(vcode);
    if (!strcmp(argv[n - 1], "libx264")) {
        argv[n++] = "-pix_fmt";
        argv[n++] = "yuv420p";
    }
    if (tpf > 0) {
        snprintf(video_rate, sizeof(video_rate), "%dk", tpf);
        argv[n++] = "-b:v";
        argv[n++] = video_rate;
    }
    if (tpf_base > 0) {
        snprintf(rate, sizeof(rate), "%d", tpf_base);
        argv[n++] = "-r";
        argv[n++] = rate;
    }
    argv[n++] = "-c:a";
    argv[n++] = (char *) audio_encoder(acode);
    snprintf(sample, sizeof(sample), "%d", a_samp_freq);
    argv[n++] = "-ar";
    argv[n++] = sample;
    argv[n++] = "-ac";
    argv[n++] = strcmp(channels, "Mono") ? "2" : "1";
    snprintf(audio_rate, sizeof(audio_rate), "%dk", a_bit_rate);
    argv[n++] = "-b:a";
    argv[n++] = audio_rate;
    argv[n++] = "-progress";
    argv[n++] = "pipe:1";
    argv[n++] = "-stats_period";
    argv[n++] = "0.1";
    argv[n++] = "-nostats";
    argv[n++] = (char *) out;
    argv[n] = NULL;

    int fd;
    pid_t pid = media_spawn(argv, &fd);
    if (pid < 0) {
        report(env, 0, 0, 0, 1, 0);
        goto done;
    }
    running_pid = pid;
    if (cancel_requested) {
        kill(pid, SIGTERM);
    }

    double started = now_seconds();
    float progress = 0;
    FILE *lines = fdopen(fd, "r");
    char line[256];
    while (fgets(line, sizeof(line), lines)) {
        long long us;
        if (sscanf(line, "out_time_us=%lld", &us) == 1 && info.duration > 0 && us > 0) {
            progress = (float) (us / 1e6 / info.duration);
            if (progress > 1) {
                progress = 1;
            }
        } else if (!strncmp(line, "progress=continue", 17) && progress > 0 && !cancel_requested) {
            double elapsed = now_seconds() - started;
            report(env, progress, (int) (elapsed * (1 - progress) / progress + 0.5), 0, 0, 0);
        }
    }
    fclose(lines);
    int status = 0;
    waitpid(pid, &status, 0);
    running_pid = 0;

    if (cancel_requested) {
        unlink(out);
        report(env, progress, 0, 0, 0, 1);
    } else if (WIFEXITED(status) && WEXITSTATUS(status) == 0) {
        result = 0;
        report(env, 1, 0, 1, 0, 0);
    } else {
        report(env, progress, 0, 0, 1, 0);
    }
    cancel_requested = 0;

done:
    (*env)->ReleaseStringUTFChars(env, in_name, in);
    (*env)->ReleaseStringUTFChars(env, out_name, out);
    (*env)->ReleaseStringUTFChars(env, v_code, vcode);
    (*env)->ReleaseStringUTFChars(env, a_code, acode);
    (*env)->ReleaseStringUTFChars(env, a_channels, channels);
    return result;
}

/* Stops the running job, which then reports cancel; a job about to start is stopped as it starts. */
JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_transcode_Transcode_ExitConvert(JNIEnv *env, jclass cls) {
    cancel_requested = 1;
    pid_t pid = running_pid;
    if (pid > 0) {
        kill(pid, SIGTERM);
    }
    return 0;
}

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_transcode_Transcode_onTranscodeError(JNIEnv *env, jclass cls) {
    report(env, 0, 0, 0, 1, 0);
}

/* No licence is made or checked by the stand-in: the data is received and nothing follows. */
JNIEXPORT void JNICALL
Java_com_briribex_videosdk_transcode_Transcode_setLicenceData(JNIEnv *env, jclass cls, jobject data,
                                                              jstring serial) {
}

JNIEXPORT jobject JNICALL
Java_com_briribex_videosdk_util_VideoUtil_getVideoInfo(JNIEnv *env, jclass cls, jstring file_path) {
    const char *path = (*env)->GetStringUTFChars(env, file_path, NULL);
    media_info info;
    int found = media_probe(path, &info) == 0;
    (*env)->ReleaseStringUTFChars(env, file_path, path);
    if (!found) {
        return NULL;
    }
    jclass type = (*env)->FindClass(env, "com/briribex/videosdk/util/VideoInfo");
    jobject result = (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "()V"));
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, type, "oritation", "I"), info.rotation);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, type, "fps", "I"), info.fps);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, type, "width", "I"), info.width);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, type, "height", "I"), info.height);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, type, "bitrate", "I"), info.bitrate);
    (*env)->SetFloatField(env, result, (*env)->GetFieldID(env, type, "duration", "F"), (float) info.duration);
    return result;
}
