/*
 * Stand-in for the video SDK's libplay. The renderer and the screen are not rebuilt: the player
 * keeps Play's states and its clock (PLAY, PAUSE toggled by pause, STOP on stop and at the end,
 * with onComplete), checks the file with ffprobe and takes the surface calls without drawing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <unistd.h>

#include "media.h"

#define PLAY 1
#define PAUSE 2
#define STOP 3
#define PLAY_INIT_FAIL 3
#define TICK_US 50000

static JavaVM *vm;
static jobject callback;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int state = STOP;
static int generation;
static double position, duration;

JNIEXPORT jint JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

static void notify(JNIEnv *env, jobject target, const char *name, const char *signature, double value) {
    jclass type = (*env)->GetObjectClass(env, target);
    jmethodID method = (*env)->GetMethodID(env, type, name, signature);
    if (signature[1] == 'F') {
        (*env)->CallIntMethod(env, target, method, (jfloat) value);
    } else {
        (*env)->CallIntMethod(env, target, method, (jint) value);
    }
    (*env)->DeleteLocalRef(env, type);
}

/* The clock of one playback; it ends when another playback starts or stop is called. */
static void *clock_thread(void *arg) {
    int mine = (int) (intptr_t) arg;
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    for (;;) {
        usleep(TICK_US);
        pthread_mutex_lock(&lock);
        if (mine != generation) {
            pthread_mutex_unlock(&lock);
            break;
        }
        int ended = 0;
        if (state == PLAY) {
            position += TICK_US / 1e6;
            if (position >= duration) {
                state = STOP;
                ended = 1;
            }
        }
        int playing = state == PLAY;
        double at = position;
        jobject target = callback ? (*env)->NewLocalRef(env, callback) : NULL;
        pthread_mutex_unlock(&lock);
        if (target && playing) {
            notify(env, target, "onUpdate", "(F)I", at);
        }
        if (target && ended) {
            notify(env, target, "onComplete", "(I)I", 0);
        }
        if (target) {
            (*env)->DeleteLocalRef(env, target);
        }
        if (ended) {
            break;
        }
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_play_Play_setPlayCallback(JNIEnv *env, jobject self, jobject play_callback) {
    pthread_mutex_lock(&lock);
    if (callback) {
        (*env)->DeleteGlobalRef(env, callback);
    }
    callback = play_callback ? (*env)->NewGlobalRef(env, play_callback) : NULL;
    pthread_mutex_unlock(&lock);
}

/* 0 once playback runs; PLAY_INIT_FAIL for a file that is not a video. */
JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_videoPlay(JNIEnv *env, jobject self, jstring url) {
    if (!url) {
        return PLAY_INIT_FAIL;
    }
    const char *path = (*env)->GetStringUTFChars(env, url, NULL);
    media_info info;
    int found = media_probe(path, &info) == 0;
    (*env)->ReleaseStringUTFChars(env, url, path);
    if (!found) {
        return PLAY_INIT_FAIL;
    }
    pthread_mutex_lock(&lock);
    int mine = ++generation;
    state = PLAY;
    position = 0;
    duration = info.duration;
    pthread_mutex_unlock(&lock);
    pthread_t thread;
    pthread_create(&thread, NULL, clock_thread, (void *) (intptr_t) mine);
    pthread_detach(thread);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_getState(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    int current = state;
    pthread_mutex_unlock(&lock);
    return current;
}

/* Pauses a playing video and resumes a paused one. */
JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_pause(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (state == PLAY) {
        state = PAUSE;
    } else if (state == PAUSE) {
        state = PLAY;
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_stop(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    state = STOP;
    generation++;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_play_Play_setSurface(JNIEnv *env, jobject self, jobject surface) {
}

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_play_Play_resumeSurface(JNIEnv *env, jobject self, jobject surface) {
}
