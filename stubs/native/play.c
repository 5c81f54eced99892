/*
 * Stand-in for the video SDK's libplay. The renderer and the screen are not rebuilt: each Play object
 * keeps its own states and clock (PLAY, PAUSE toggled by pause, STOP on stop and at the end,
 * with onComplete), checks the file with ffprobe and takes the surface calls without drawing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <unistd.h>

#include "media.h"

#define PLAY 1
#define PAUSE 2
#define STOP 3
#define PLAY_INIT_FAIL 3
#define TICK_US 50000

#define MAX_PLAYERS 16

/* One Play object: its callback, state and clock. */
typedef struct {
    jweak owner;
    jobject callback;
    int state;
    int generation;
    double position, duration;
} player;

static JavaVM *vm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static player players[MAX_PLAYERS];

JNIEXPORT jint JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

/* The player of this Play object, taking a free slot (or one whose object is gone) the first time. */
static player *find(JNIEnv *env, jobject self) {
    player *free_slot = NULL;
    for (int i = 0; i < MAX_PLAYERS; i++) {
        player *p = &players[i];
        if (p->owner && (*env)->IsSameObject(env, p->owner, self)) {
            return p;
        }
        if (!free_slot && (!p->owner || (*env)->IsSameObject(env, p->owner, NULL))) {
            free_slot = p;
        }
    }
    if (!free_slot) {
        free_slot = &players[0];
    }
    if (free_slot->owner) {
        (*env)->DeleteWeakGlobalRef(env, free_slot->owner);
    }
    if (free_slot->callback) {
        (*env)->DeleteGlobalRef(env, free_slot->callback);
    }
    free_slot->owner = (*env)->NewWeakGlobalRef(env, self);
    free_slot->callback = NULL;
    free_slot->state = STOP;
    free_slot->generation++;
    return free_slot;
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

typedef struct {
    player *p;
    int generation;
} clock_arg;

/* The clock of one playback; it ends when its player plays again or stops. */
static void *clock_thread(void *arg) {
    player *p = ((clock_arg *) arg)->p;
    int mine = ((clock_arg *) arg)->generation;
    free(arg);
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    for (;;) {
        usleep(TICK_US);
        pthread_mutex_lock(&lock);
        if (mine != p->generation) {
            pthread_mutex_unlock(&lock);
            break;
        }
        int ended = 0;
        if (p->state == PLAY) {
            p->position += TICK_US / 1e6;
            if (p->position >= p->duration) {
                p->state = STOP;
                ended = 1;
            }
        }
        int playing = p->state == PLAY;
        double at = p->position;
        jobject target = p->callback ? (*env)->NewLocalRef(env, p->callback) : NULL;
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
    player *p = find(env, self);
    if (p->callback) {
        (*env)->DeleteGlobalRef(env, p->callback);
    }
    p->callback = play_callback ? (*env)->NewGlobalRef(env, play_callback) : NULL;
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
    clock_arg *arg = malloc(sizeof(clock_arg));
    pthread_mutex_lock(&lock);
    player *p = find(env, self);
    arg->p = p;
    arg->generation = ++p->generation;
    p->state = PLAY;
    p->position = 0;
    p->duration = info.duration;
    pthread_mutex_unlock(&lock);
    pthread_t thread;
    pthread_create(&thread, NULL, clock_thread, arg);
    pthread_detach(thread);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_getState(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    int current = find(env, self)->state;
    pthread_mutex_unlock(&lock);
    return current;
}

/* Pauses a playing video and resumes a paused one. */
JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_pause(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    player *p = find(env, self);
    if (p->state == PLAY) {
        p->state = PAUSE;
    } else if (p->state == PAUSE) {
        p->state = PLAY;
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_briribex_videosdk_play_Play_stop(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    player *p = find(env, self);
    p->state = STOP;
    p->generation++;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_play_Play_setSurface(JNIEnv *env, jobject self, jobject surface) {
}

JNIEXPORT void JNICALL
Java_com_briribex_videosdk_play_Play_resumeSurface(JNIEnv *env, jobject self, jobject surface) {
}
