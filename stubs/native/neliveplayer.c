/*
 * Stand-in for the player SDK's native library libneliveplayer.so, which its vendor ships only
 * as an Android binary. It holds every native method NEMediaPlayer declares (the prototypes come
 * from the header javac -h writes). It decodes and draws nothing: it keeps the player's state
 * (source, prepared / playing / paused, a position from the monotonic clock while playing,
 * volume, mute, loop count, speed) and reports through NEMediaPlayer.postEventFromNative the
 * events its EventHandler handles: prepared (1) after _prepareAsync, or error (100) for a source
 * it can't open (an empty path, a local file that does not exist); info 3 (first video frame)
 * on the first start of a source; seek complete (4); completion (2) on stop and, for a local
 * MP4 file, whose length it reads from the movie header, at its end unless looping. An http(s)
 * address is opened first (see reachable) and is an error (100) where it can't be reached; other
 * URLs with a scheme are accepted without fetching anything. A stream's length is unknown (0). Events are posted from the calling thread (the Java side hands them to its handler),
 * or from a clock thread for the end of a file.
 * The decoder and renderer (libnelpengine.so, libnelprender.so) are not rebuilt: the build makes
 * them as empty libraries, so that the player loads its three libraries by name. The Maven build
 * compiles this file into target/native/ (pom.xml, phase process-classes).
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#include "com_netease_neliveplayer_NEMediaPlayer.h"

#define NM(name) Java_com_netease_neliveplayer_NEMediaPlayer_##name

enum { MEDIA_PREPARED = 1, MEDIA_PLAYBACK_COMPLETE = 2, MEDIA_SEEK_COMPLETE = 4, MEDIA_ERROR = 100, MEDIA_INFO = 200 };
enum { INFO_VIDEO_RENDERING_START = 3, ERROR_UNKNOWN = 1, ERROR_IO = -1004 };
enum { PROP_FLOAT_PLAYBACK_RATE = 10003 };

typedef struct {
    jobject weak;            /* global ref to the player's WeakReference */
    pthread_mutex_t lock;
    pthread_cond_t wake;     /* state changed: the clock thread looks again */
    pthread_t clock;
    int clock_running, quit;
    char *source, *log_path;
    int prepared, playing, rendered;
    int64_t position;        /* ms, at 'since' */
    int64_t since;           /* monotonic ms when the position was last taken */
    int64_t duration;        /* ms; 0 when unknown */
    float volume, speed;
    int mute, loop_count, loops_done, start_on_prepared;
} Player;

static JavaVM *vm;
static jclass player_class;
static jfieldID native_field;
static jmethodID post_event, on_video_release;

static int64_t now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (int64_t) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int64_t position_of(Player *p) {
    int64_t pos = p->position;
    if (p->playing) {
        pos += (int64_t) ((now_ms() - p->since) * p->speed);
    }
    return p->duration > 0 && pos > p->duration ? p->duration : pos;
}

static void take_position(Player *p) {
    p->position = position_of(p);
    p->since = now_ms();
}

static void note(Player *p, const char *format, ...) {
    FILE *log = p->log_path ? fopen(p->log_path, "a") : NULL;
    if (log) {
        va_list args;
        va_start(args, format);
        fprintf(log, "%lld ", (long long) now_ms());
        vfprintf(log, format, args);
        fputc('\n', log);
        va_end(args);
        fclose(log);
    }
}

static void post(JNIEnv *env, Player *p, int what, int arg1, int arg2) {
    note(p, "event %d %d %d", what, arg1, arg2);
    (*env)->CallStaticVoidMethod(env, player_class, post_event, p->weak, what, arg1, arg2, NULL);
}

static Player *get(JNIEnv *env, jobject thiz) {
    return (Player *) (intptr_t) (*env)->GetLongField(env, thiz, native_field);
}

/* The player of a call that must have one: throws IllegalStateException after release. */
static Player *need(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    if (!p) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "player released");
    }
    return p;
}

static uint32_t be32(const unsigned char *b) {
    return (uint32_t) b[0] << 24 | (uint32_t) b[1] << 16 | (uint32_t) b[2] << 8 | b[3];
}

/* Length in ms of an MP4 / MOV file, from its movie header (moov/mvhd); 0 when it has none. */
static int64_t mp4_duration(const char *path) {
    FILE *f = fopen(path, "rb");
    unsigned char h[32];
    int64_t result = 0;
    if (!f) {
        return 0;
    }
    while (fread(h, 1, 8, f) == 8) {
        uint64_t size = be32(h), header = 8;
        if (size == 1) {
            if (fread(h, 1, 8, f) != 8) {
                break;
            }
            size = (uint64_t) be32(h) << 32 | be32(h + 4);
            header = 16;
        }
        if (!memcmp(h + 4, "moov", 4) && header == 8) {
            continue; /* read on into its children */
        }
        if (!memcmp(h + 4, "mvhd", 4) && header == 8) {
            if (fread(h, 1, 32, f) == 32) {
                int v1 = h[0] == 1;
                uint64_t scale = be32(h + (v1 ? 20 : 12));
                uint64_t length = v1 ? (uint64_t) be32(h + 24) << 32 | be32(h + 28) : be32(h + 16);
                result = scale ? (int64_t) (length * 1000 / scale) : 0;
            }
            break;
        }
        if (size < header || fseek(f, (long) (size - header), SEEK_CUR)) {
            break;
        }
    }
    fclose(f);
    return result;
}

static void wait_ms(Player *p, int64_t ms) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    ts.tv_sec += ms / 1000;
    ts.tv_nsec += (ms % 1000) * 1000000;
    if (ts.tv_nsec >= 1000000000) {
        ts.tv_sec++;
        ts.tv_nsec -= 1000000000;
    }
    pthread_cond_timedwait(&p->wake, &p->lock, &ts);
}

/* Ends the media when its length is known: starts it over while looping, else completes. */
static void *clock_main(void *arg) {
    Player *p = arg;
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    pthread_mutex_lock(&p->lock);
    while (!p->quit) {
        if (!p->playing || p->duration <= 0) {
            pthread_cond_wait(&p->wake, &p->lock);
        } else if (position_of(p) < p->duration) {
            int64_t left = (int64_t) ((p->duration - position_of(p)) / p->speed);
            wait_ms(p, left > 0 ? left : 1);
        } else if (p->loop_count == 0 || ++p->loops_done < p->loop_count) {
            p->position = 0; /* loop count 0 plays for ever, n plays n times */
            p->since = now_ms();
        } else {
            take_position(p);
            p->playing = 0;
            pthread_mutex_unlock(&p->lock);
            post(env, p, MEDIA_PLAYBACK_COMPLETE, 0, 0);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionDescribe(env);
            }
            pthread_mutex_lock(&p->lock);
        }
    }
    pthread_mutex_unlock(&p->lock);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_clock(Player *p) {
    pthread_mutex_lock(&p->lock);
    p->quit = 1;
    pthread_cond_broadcast(&p->wake);
    pthread_mutex_unlock(&p->lock);
    if (p->clock_running) {
        pthread_join(p->clock, NULL);
    }
    p->clock_running = 0;
    p->quit = 0;
}

/* Under the lock: starts playing; returns whether the first frame is now "shown". */
static int start_locked(Player *p) {
    int first = !p->rendered;
    if (!p->playing) {
        if (p->duration > 0 && p->position >= p->duration) {
            p->position = 0; /* played to the end: from the start again */
            p->loops_done = 0;
        }
        p->playing = 1;
        p->since = now_ms();
        p->rendered = 1;
        pthread_cond_broadcast(&p->wake);
    }
    return first;
}

/* Under the lock: forgets the source; returns whether there was one. */
static int drop_source(Player *p) {
    int had = p->source != NULL;
    free(p->source);
    p->source = NULL;
    p->prepared = p->playing = p->rendered = 0;
    p->position = p->duration = 0;
    return had;
}

JNIEXPORT void JNICALL NM(native_1init)(JNIEnv *env, jclass clazz) {
    (*env)->GetJavaVM(env, &vm);
    if (!player_class) {
        player_class = (*env)->NewGlobalRef(env, clazz);
    }
    native_field = (*env)->GetFieldID(env, clazz, "mNativeMediaPlayer", "J");
    post_event = (*env)->GetStaticMethodID(env, clazz, "postEventFromNative", "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    on_video_release = (*env)->GetMethodID(env, clazz, "onVideoRelease", "()V");
}

JNIEXPORT void JNICALL NM(native_1setup)(JNIEnv *env, jobject thiz, jobject weak) {
    Player *p = calloc(1, sizeof(Player));
    pthread_condattr_t attr;
    pthread_condattr_init(&attr);
    pthread_condattr_setclock(&attr, CLOCK_MONOTONIC);
    pthread_cond_init(&p->wake, &attr);
    pthread_condattr_destroy(&attr);
    pthread_mutex_init(&p->lock, NULL);
    p->weak = (*env)->NewGlobalRef(env, weak);
    p->volume = 1.0f;
    p->speed = 1.0f;
    p->loop_count = 1;
    p->start_on_prepared = 1;
    (*env)->SetLongField(env, thiz, native_field, (jlong) (intptr_t) p);
}

JNIEXPORT void JNICALL NM(native_1set_1player)(JNIEnv *env, jobject thiz, jobject player) {
    /* Events reach the player through the WeakReference given to native_setup. */
}

JNIEXPORT void JNICALL NM(_1setDataSource)(JNIEnv *env, jobject thiz, jstring path, jobjectArray keys, jobjectArray values) {
    Player *p = need(env, thiz);
    const char *chars = p && path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    if (!p) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    drop_source(p);
    p->source = chars ? strdup(chars) : NULL;
    pthread_mutex_unlock(&p->lock);
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, path, chars);
    }
    note(p, "source %s", p->source ? p->source : "(null)");
}

/*
 * Whether an http(s) address can be played: it connects (within 5 s) and, for http, sends a HEAD
 * request and reads the status line, which must be below 400. No TLS is spoken here, so an https
 * address counts as reachable once it takes the connection.
 */
static int reachable(const char *url) {
    int https = strncmp(url, "https://", 8) == 0, fd = -1, code = 0;
    const char *host = url + (https ? 8 : 7), *path = strchr(host, '/');
    size_t len = path ? (size_t) (path - host) : strlen(host);
    char name[256], status[64], *colon, *request;
    struct addrinfo hints, *found, *a;
    struct timeval limit = {5, 0};
    ssize_t got;
    if (len == 0 || len >= sizeof name) {
        return 0;
    }
    memcpy(name, host, len);
    name[len] = 0;
    colon = strrchr(name, ':');
    if (colon) {
        *colon = 0;
    }
    memset(&hints, 0, sizeof hints);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(name, colon ? colon + 1 : https ? "443" : "80", &hints, &found) != 0) {
        return 0;
    }
    for (a = found; a && fd < 0; a = a->ai_next) {
        fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
        if (fd >= 0) {
            setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &limit, sizeof limit);
            setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &limit, sizeof limit);
            if (connect(fd, a->ai_addr, a->ai_addrlen) != 0) {
                close(fd);
                fd = -1;
            }
        }
    }
    freeaddrinfo(found);
    if (fd < 0 || https) {
        if (fd >= 0) {
            close(fd);
        }
        return fd >= 0;
    }
    request = malloc(strlen(url) + 64);
    if (request) {
        sprintf(request, "HEAD %s HTTP/1.0\r\nHost: %.*s\r\nConnection: close\r\n\r\n", path ? path : "/", (int) len, host);
        if (send(fd, request, strlen(request), 0) == (ssize_t) strlen(request)
                && (got = recv(fd, status, sizeof status - 1, 0)) > 0) {
            status[got] = 0;
            if (sscanf(status, "HTTP/%*s %d", &code) != 1) {
                code = 0;
            }
        }
        free(request);
    }
    close(fd);
    return code > 0 && code < 400;
}

JNIEXPORT void JNICALL NM(_1prepareAsync)(JNIEnv *env, jobject thiz, jbyteArray key) {
    Player *p = need(env, thiz);
    struct stat st;
    int opened, first = 0;
    if (!p) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    if (!p->source || !*p->source) {
        opened = 0;
    } else if (!strncmp(p->source, "http://", 7) || !strncmp(p->source, "https://", 8)) {
        opened = reachable(p->source);
    } else if (strstr(p->source, "://") && strncmp(p->source, "file://", 7)) {
        opened = 1; /* another stream: accepted, nothing fetched */
    } else {
        const char *file = strncmp(p->source, "file://", 7) ? p->source : p->source + 7;
        opened = stat(file, &st) == 0 && S_ISREG(st.st_mode);
        p->duration = opened ? mp4_duration(file) : 0;
    }
    if (opened) {
        p->prepared = 1;
        p->position = 0;
        p->loops_done = 0;
        if (p->start_on_prepared) {
            first = start_locked(p);
        }
        if (p->duration > 0 && !p->clock_running) {
            p->clock_running = pthread_create(&p->clock, NULL, clock_main, p) == 0;
        }
    }
    pthread_mutex_unlock(&p->lock);
    if (!opened) {
        post(env, p, MEDIA_ERROR, ERROR_UNKNOWN, ERROR_IO);
        return;
    }
    post(env, p, MEDIA_PREPARED, 0, 0);
    if (first && !(*env)->ExceptionCheck(env)) {
        post(env, p, MEDIA_INFO, INFO_VIDEO_RENDERING_START, 0);
    }
}

JNIEXPORT void JNICALL NM(_1start)(JNIEnv *env, jobject thiz) {
    Player *p = need(env, thiz);
    int first;
    if (!p) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    first = p->prepared && start_locked(p);
    pthread_mutex_unlock(&p->lock);
    if (first) {
        post(env, p, MEDIA_INFO, INFO_VIDEO_RENDERING_START, 0);
    }
}

JNIEXPORT void JNICALL NM(_1pause)(JNIEnv *env, jobject thiz) {
    Player *p = need(env, thiz);
    if (!p) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    take_position(p);
    p->playing = 0;
    pthread_cond_broadcast(&p->wake);
    pthread_mutex_unlock(&p->lock);
}

JNIEXPORT void JNICALL NM(_1stop)(JNIEnv *env, jobject thiz) {
    Player *p = need(env, thiz);
    int was_prepared;
    if (!p) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    was_prepared = p->prepared;
    p->prepared = p->playing = p->rendered = 0;
    p->position = 0;
    pthread_cond_broadcast(&p->wake);
    pthread_mutex_unlock(&p->lock);
    if (was_prepared) {
        post(env, p, MEDIA_PLAYBACK_COMPLETE, 0, 0);
    }
}

JNIEXPORT void JNICALL NM(seekTo)(JNIEnv *env, jobject thiz, jlong msec) {
    Player *p = need(env, thiz);
    if (!p || !p->prepared) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    p->position = msec < 0 ? 0 : p->duration > 0 && msec > p->duration ? p->duration : msec;
    p->since = now_ms();
    pthread_cond_broadcast(&p->wake);
    pthread_mutex_unlock(&p->lock);
    post(env, p, MEDIA_SEEK_COMPLETE, 0, 0);
}

JNIEXPORT void JNICALL NM(_1reset)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    int had;
    if (!p) {
        return;
    }
    stop_clock(p);
    pthread_mutex_lock(&p->lock);
    had = drop_source(p);
    pthread_mutex_unlock(&p->lock);
    if (had) {
        (*env)->CallVoidMethod(env, thiz, on_video_release);
    }
}

JNIEXPORT void JNICALL NM(_1release)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    int had;
    if (!p) {
        return;
    }
    stop_clock(p);
    (*env)->SetLongField(env, thiz, native_field, 0);
    had = drop_source(p);
    (*env)->DeleteGlobalRef(env, p->weak);
    pthread_cond_destroy(&p->wake);
    pthread_mutex_destroy(&p->lock);
    free(p->log_path);
    free(p);
    if (had) {
        (*env)->CallVoidMethod(env, thiz, on_video_release);
    }
}

JNIEXPORT jboolean JNICALL NM(isPlaying)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    return p && p->playing;
}

JNIEXPORT jlong JNICALL NM(getCurrentPosition)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    jlong pos = 0;
    if (p) {
        pthread_mutex_lock(&p->lock);
        pos = position_of(p);
        pthread_mutex_unlock(&p->lock);
    }
    return pos;
}

JNIEXPORT jlong JNICALL NM(getDuration)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    return p ? p->duration : 0;
}

/* A local file is there whole; of a stream, what has played. */
JNIEXPORT jlong JNICALL NM(getPlayableDuration)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    return !p ? 0 : p->duration > 0 ? p->duration : NM(getCurrentPosition)(env, thiz);
}

JNIEXPORT void JNICALL NM(setVolume)(JNIEnv *env, jobject thiz, jfloat volume) {
    Player *p = get(env, thiz);
    if (p) {
        p->volume = volume;
        note(p, "volume %.2f", volume);
    }
}

JNIEXPORT void JNICALL NM(_1setMute)(JNIEnv *env, jobject thiz, jboolean mute) {
    Player *p = get(env, thiz);
    if (p) {
        p->mute = mute;
        note(p, "mute %d", mute);
    }
}

JNIEXPORT void JNICALL NM(_1setPlaybackSpeed)(JNIEnv *env, jobject thiz, jfloat speed) {
    Player *p = get(env, thiz);
    if (p && speed > 0) {
        pthread_mutex_lock(&p->lock);
        take_position(p);
        p->speed = speed;
        pthread_cond_broadcast(&p->wake);
        pthread_mutex_unlock(&p->lock);
    }
}

JNIEXPORT void JNICALL NM(_1setPropertyFloat)(JNIEnv *env, jobject thiz, jint property, jfloat value) {
    if (property == PROP_FLOAT_PLAYBACK_RATE) {
        NM(_1setPlaybackSpeed)(env, thiz, value);
    }
}

JNIEXPORT jfloat JNICALL NM(_1getPropertyFloat)(JNIEnv *env, jobject thiz, jint property, jfloat fallback) {
    Player *p = get(env, thiz);
    return p && property == PROP_FLOAT_PLAYBACK_RATE ? p->speed : fallback;
}

/* Cached bytes / packets, decoder kind: nothing is demuxed or decoded here. */
JNIEXPORT jlong JNICALL NM(_1getPropertyLong)(JNIEnv *env, jobject thiz, jint property, jlong fallback) {
    return fallback;
}

JNIEXPORT void JNICALL NM(_1setPropertyLong)(JNIEnv *env, jobject thiz, jint property, jlong value) {
}

JNIEXPORT void JNICALL NM(_1setOption__ILjava_lang_String_2J)(JNIEnv *env, jobject thiz, jint category, jstring name, jlong value) {
    Player *p = get(env, thiz);
    const char *key = p && name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    if (!key) {
        return;
    }
    pthread_mutex_lock(&p->lock);
    if (!strcmp(key, "start-on-prepared")) {
        p->start_on_prepared = value != 0;
    } else if (!strcmp(key, "loop")) {
        p->loop_count = (int) value;
    }
    pthread_mutex_unlock(&p->lock);
    note(p, "option %d %s %lld", category, key, (long long) value);
    (*env)->ReleaseStringUTFChars(env, name, key);
}

JNIEXPORT void JNICALL NM(_1setOption__ILjava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject thiz, jint category, jstring name, jstring value) {
}

JNIEXPORT jint JNICALL NM(_1getLoopCount)(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    return p ? p->loop_count : 1;
}

JNIEXPORT void JNICALL NM(_1setLoopCount)(JNIEnv *env, jobject thiz, jint count) {
    Player *p = get(env, thiz);
    if (p) {
        pthread_mutex_lock(&p->lock);
        p->loop_count = count;
        p->loops_done = 0;
        pthread_mutex_unlock(&p->lock);
    }
}

JNIEXPORT void JNICALL NM(_1setLogPath)(JNIEnv *env, jobject thiz, jstring path) {
    Player *p = get(env, thiz);
    const char *chars = p && path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    if (chars) {
        free(p->log_path);
        p->log_path = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, path, chars);
    }
}

/* Receive and play rates, blocks, flushes: nothing is received here, so all 0. */
JNIEXPORT void JNICALL NM(_1GetStatisticsData)(JNIEnv *env, jobject thiz, jintArray data) {
    jint zeros[8] = {0};
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (n > 0) {
        (*env)->SetIntArrayRegion(env, data, 0, n < 8 ? n : 8, zeros);
    }
}

/* First pts, last pts, packet count of the audio queue, which stays empty. */
JNIEXPORT jfloatArray JNICALL NM(_1getAudioQueue)(JNIEnv *env, jobject thiz) {
    return (*env)->NewFloatArray(env, 3);
}

JNIEXPORT jstring JNICALL NM(_1getVersion)(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "v1.2.6");
}

/* No decoder is opened, so there is no codec, metadata, frame or audio session to report. */
JNIEXPORT jstring JNICALL NM(_1getVideoCodecInfo)(JNIEnv *env, jobject thiz) { return NULL; }
JNIEXPORT jstring JNICALL NM(_1getAudioCodecInfo)(JNIEnv *env, jobject thiz) { return NULL; }
JNIEXPORT jobject JNICALL NM(_1getMediaMeta)(JNIEnv *env, jobject thiz) { return NULL; }
JNIEXPORT jboolean JNICALL NM(_1getSnapshot)(JNIEnv *env, jobject thiz, jobject bitmap) { return JNI_FALSE; }
JNIEXPORT jint JNICALL NM(getAudioSessionId)(JNIEnv *env, jobject thiz) { return 0; }
JNIEXPORT jstring JNICALL NM(_1getColorFormatName)(JNIEnv *env, jclass clazz, jint format) { return NULL; }

/* Output, buffering, logging and profiling settings of the decoder and renderer, which are not
 * rebuilt: accepted and left unused. */
JNIEXPORT void JNICALL NM(_1setVideoSurface)(JNIEnv *env, jobject thiz, jobject surface) {}
JNIEXPORT void JNICALL NM(_1setBufferParam)(JNIEnv *env, jobject thiz, jint a, jint b, jint c, jint d, jint e,
        jint f, jint g, jint h, jint i, jint j, jint k, jint l, jint m, jint n, jint o, jint p, jint q, jint r,
        jint s, jint t, jint u, jint v, jint w, jint x, jint y) {}
JNIEXPORT void JNICALL NM(_1AdjustBufferSize)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NM(_1AdjustJitterBuffer)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NM(_1setLaunchDelay)(JNIEnv *env, jobject thiz, jint delay) {}
JNIEXPORT void JNICALL NM(_1setBufferTime)(JNIEnv *env, jobject thiz, jint time) {}
JNIEXPORT void JNICALL NM(_1setBufferStrategy)(JNIEnv *env, jobject thiz, jint mode) {}
JNIEXPORT void JNICALL NM(_1setStreamSelected)(JNIEnv *env, jobject thiz, jint stream, jboolean select) {}
JNIEXPORT void JNICALL NM(_1setLogLevel)(JNIEnv *env, jobject thiz, jint level) {}
JNIEXPORT void JNICALL NM(native_1setLogLevel)(JNIEnv *env, jclass clazz, jint level) {}
JNIEXPORT void JNICALL NM(native_1profileBegin)(JNIEnv *env, jclass clazz, jstring name) {}
JNIEXPORT void JNICALL NM(native_1profileEnd)(JNIEnv *env, jclass clazz) {}
JNIEXPORT void JNICALL NM(native_1finalize)(JNIEnv *env, jobject thiz) {}
JNIEXPORT void JNICALL NM(native_1message_1loop)(JNIEnv *env, jobject thiz, jobject ref) {}
