/*
 * Stand-in for libsbrc, the native remote-control engine (a device and network engine that is
 * not available here). It implements, by their JNI names, the native methods that
 * bravoro.sbrc.miniservices.BaseServiceNative (the TV side) and bravoro.sbrc.client.SbrcClient
 * (the phone side) declare.
 *
 * Each handle is a small state block that keeps what the setters are given as text lines
 * "key=value" (the last value of each, but every step of an install's progress). Getters return
 * what was kept: the TV side's device getters (features, version, screen size) read the phone
 * block in this process whose device id matches, and return nothing for a device that no call
 * described. Requests return increasing non-negative ids. saveStates
 * returns the kept lines and loadStates puts them back. The stand-in never calls Java by itself:
 * what the engine would report (a phone connected, tapped, paid...) is done by the caller of the
 * Java report methods. StandIn.state(handle) returns the kept lines, for tests to read.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_KEYS 64

typedef struct Block {
    char *keys[MAX_KEYS];
    char *values[MAX_KEYS];
    int count;
    int nextRequestId;
    int isPhone;
    struct Block *nextPhone;
} Block;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Block *phones = NULL;

static Block *block(jlong handle) { return (Block *) (intptr_t) handle; }

static const char *get(Block *b, const char *key) {
    for (int i = 0; b && i < b->count; i++) {
        if (strcmp(b->keys[i], key) == 0) return b->values[i];
    }
    return NULL;
}

/* Keeps the value under key; with append, after what key already holds, separated by " ; ". */
static void keep(jlong handle, int append, const char *key, const char *format, va_list args) {
    Block *b = block(handle);
    if (b == NULL) return;
    char value[4096];
    vsnprintf(value, sizeof value, format, args);
    pthread_mutex_lock(&lock);
    int i = 0;
    while (i < b->count && strcmp(b->keys[i], key) != 0) i++;
    if (i < MAX_KEYS) {
        if (i == b->count) {
            b->keys[i] = strdup(key);
            b->values[i] = strdup(value);
            b->count++;
        } else if (append) {
            char *joined = malloc(strlen(b->values[i]) + strlen(value) + 4);
            sprintf(joined, "%s ; %s", b->values[i], value);
            free(b->values[i]);
            b->values[i] = joined;
        } else {
            free(b->values[i]);
            b->values[i] = strdup(value);
        }
    }
    pthread_mutex_unlock(&lock);
}

static void put(jlong handle, const char *key, const char *format, ...) {
    va_list args;
    va_start(args, format);
    keep(handle, 0, key, format, args);
    va_end(args);
}

static void append(jlong handle, const char *key, const char *format, ...) {
    va_list args;
    va_start(args, format);
    keep(handle, 1, key, format, args);
    va_end(args);
}

static int next_id(jlong handle) {
    Block *b = block(handle);
    if (b == NULL) return -1;
    pthread_mutex_lock(&lock);
    int id = b->nextRequestId++;
    pthread_mutex_unlock(&lock);
    return id;
}

static void clear(Block *b) {
    for (int i = 0; i < b->count; i++) {
        free(b->keys[i]);
        free(b->values[i]);
    }
    b->count = 0;
}

/* Copies a Java string into buf; null becomes the text "null". */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        snprintf(buf, size, "null");
    } else {
        const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
    return buf;
}

static jsize length(JNIEnv *env, jarray a) { return a == NULL ? -1 : (*env)->GetArrayLength(env, a); }

/* The kept lines, less the one for skip (may be NULL). */
static jstring kept_text(JNIEnv *env, Block *b, const char *skip) {
    size_t size = 1;
    pthread_mutex_lock(&lock);
    for (int i = 0; b && i < b->count; i++) size += strlen(b->keys[i]) + strlen(b->values[i]) + 2;
    char *text = calloc(size, 1);
    for (int i = 0; b && i < b->count; i++) {
        if (skip && strcmp(b->keys[i], skip) == 0) continue;
        strcat(text, b->keys[i]);
        strcat(text, "=");
        strcat(text, b->values[i]);
        strcat(text, "\n");
    }
    pthread_mutex_unlock(&lock);
    jstring result = (*env)->NewStringUTF(env, text);
    free(text);
    return result;
}

static jlong new_block(int isPhone) {
    Block *b = calloc(1, sizeof(Block));
    b->isPhone = isPhone;
    if (isPhone) {
        pthread_mutex_lock(&lock);
        b->nextPhone = phones;
        phones = b;
        pthread_mutex_unlock(&lock);
    }
    return (jlong) (intptr_t) b;
}

static void free_block(jlong handle) {
    Block *b = block(handle);
    if (b == NULL) return;
    pthread_mutex_lock(&lock);
    for (Block **p = &phones; *p; p = &(*p)->nextPhone) {
        if (*p == b) {
            *p = b->nextPhone;
            break;
        }
    }
    clear(b);
    pthread_mutex_unlock(&lock);
    free(b);
}

/* The kept value of key of the phone whose device id is hi:lo, or NULL. */
static const char *phone_value(jlong hi, jlong lo, const char *key) {
    char id[40];
    snprintf(id, sizeof id, "%016llx:%016llx", (unsigned long long) hi, (unsigned long long) lo);
    for (Block *b = phones; b; b = b->nextPhone) {
        const char *d = get(b, "deviceId");
        if (d && strcmp(d, id) == 0) return get(b, key);
    }
    return NULL;
}

static jobjectArray no_identities(JNIEnv *env) {
    jclass identity = (*env)->FindClass(env, "bravoro/sbrc/Identity");
    return (*env)->NewObjectArray(env, 0, identity, NULL);
}

#define ID "%016llx:%016llx"
#define U(x) ((unsigned long long) (x))
#define TV(name) JNICALL Java_bravoro_sbrc_miniservices_BaseServiceNative_##name
#define PHONE(name) JNICALL Java_bravoro_sbrc_client_SbrcClient_##name

/* ---- TV side: BaseServiceNative ---- */

JNIEXPORT jstring TV(copyGitCommit)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, "stand-in"); }

JNIEXPORT jlong TV(create)(JNIEnv *env, jobject self) { return new_block(0); }

JNIEXPORT void TV(destroy)(JNIEnv *env, jclass c, jlong h) { free_block(h); }

JNIEXPORT void TV(vibrate)(JNIEnv *env, jclass c, jlong h) { put(h, "vibrate", "all"); }

JNIEXPORT void TV(setMetadata)(JNIEnv *env, jclass c, jlong h, jint w, jint ht, jint density, jboolean landscape) {
    put(h, "metadata", "%d %d %d %d", w, ht, density, landscape);
}

JNIEXPORT void TV(setUserInterfaceMode)(JNIEnv *env, jclass c, jlong h, jbyte a, jbyte b, jbyte d, jbyte e, jbyte f, jbyte g,
        jboolean landscape) {
    put(h, "userInterfaceMode", "%d %d %d %d %d %d %d", a, b, d, e, f, g, landscape);
}

JNIEXPORT void TV(setSwipeDistance)(JNIEnv *env, jclass c, jlong h, jint distance) { put(h, "swipeDistance", "%d", distance); }

JNIEXPORT void TV(subscribe)(JNIEnv *env, jclass c, jlong h, jint mask, jint action) { put(h, "subscribe", "%d %d", mask, action); }

JNIEXPORT void TV(setLongPressDuration)(JNIEnv *env, jclass c, jlong h, jlong duration) {
    put(h, "longPressDuration", "%lld", (long long) duration);
}

JNIEXPORT void TV(vibrate1)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) { put(h, "vibrate", ID, U(hi), U(lo)); }

JNIEXPORT void TV(enableMultipleTapDelay)(JNIEnv *env, jclass c, jlong h, jboolean enabled) {
    put(h, "multipleTapDelay", "%d", enabled);
}

JNIEXPORT void TV(setIcon)(JNIEnv *env, jclass c, jlong h, jbyteArray icon) { put(h, "icon", "%d", length(env, icon)); }

JNIEXPORT jbyteArray TV(saveStates)(JNIEnv *env, jclass c, jlong h) {
    /* The saved state is the engine's settings and sessions; whether traffic flows is not part of it. */
    jstring text = kept_text(env, block(h), "networkTraffic");
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    jsize n = (jsize) strlen(chars);
    jbyteArray blob = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, blob, 0, n, (const jbyte *) chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return blob;
}

JNIEXPORT jobjectArray TV(loadStates)(JNIEnv *env, jclass c, jlong h, jbyteArray blob, jintArray clientUuids) {
    Block *b = block(h);
    jsize n = length(env, blob);
    if (b != NULL && n >= 0) {
        char *text = calloc((size_t) n + 1, 1);
        (*env)->GetByteArrayRegion(env, blob, 0, n, (jbyte *) text);
        for (char *line = strtok(text, "\n"); line; line = strtok(NULL, "\n")) {
            char *eq = strchr(line, '=');
            if (eq) {
                *eq = '\0';
                put(h, line, "%s", eq + 1);
            }
        }
        free(text);
    }
    jint none = 0;
    if (length(env, clientUuids) > 0) (*env)->SetIntArrayRegion(env, clientUuids, 0, 1, &none);
    return no_identities(env);
}

JNIEXPORT jobjectArray TV(copyAllClients)(JNIEnv *env, jclass c, jlong h) { return no_identities(env); }

JNIEXPORT void TV(setUserInterfaceMode1)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jbyte a, jbyte b, jbyte d, jbyte e,
        jbyte f, jbyte g, jboolean landscape) {
    put(h, "userInterfaceMode1", ID " %d %d %d %d %d %d %d", U(hi), U(lo), a, b, d, e, f, g, landscape);
}

JNIEXPORT void TV(setSwipeDistance1)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint distance) {
    put(h, "swipeDistance1", ID " %d", U(hi), U(lo), distance);
}

JNIEXPORT void TV(subscribe1)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint mask, jint action) {
    put(h, "subscribe1", ID " %d %d", U(hi), U(lo), mask, action);
}

JNIEXPORT void TV(setLongPressDuration1)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jlong duration) {
    put(h, "longPressDuration1", ID " %lld", U(hi), U(lo), (long long) duration);
}

JNIEXPORT void TV(enableMultipleTapDelay1)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jboolean enabled) {
    put(h, "multipleTapDelay1", ID " %d", U(hi), U(lo), enabled);
}

JNIEXPORT void TV(appUpdate)(JNIEnv *env, jclass c, jlong h, jint earliest, jstring title) {
    char buf[1024];
    put(h, "appUpdate", "%d %s", earliest, str(env, title, buf, sizeof buf));
}

JNIEXPORT void TV(asyncResult)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint request, jint status) {
    put(h, "asyncResult", ID " %d %d", U(hi), U(lo), request, status);
}

JNIEXPORT jstring TV(getFeatures)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) {
    pthread_mutex_lock(&lock);
    const char *features = phone_value(hi, lo, "features");
    jstring result = (*env)->NewStringUTF(env, features ? features : "");
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT jint TV(getVersion)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) {
    int major = 0, minor = 0, revision = 0;
    pthread_mutex_lock(&lock);
    const char *v = phone_value(hi, lo, "version");
    if (v) sscanf(v, "%d %d %d", &major, &minor, &revision);
    pthread_mutex_unlock(&lock);
    return ((major & 0xFF) << 16) | ((minor & 0xFF) << 8) | (revision & 0xFF);
}

JNIEXPORT jint TV(getScreenSize)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) {
    double w = 0, ht = 0;
    pthread_mutex_lock(&lock);
    const char *v = phone_value(hi, lo, "screenSize");
    if (v) sscanf(v, "%lf %lf", &w, &ht);
    pthread_mutex_unlock(&lock);
    return (((int) w & 0xFFFF) << 16) | ((int) ht & 0xFFFF);
}

JNIEXPORT jint TV(getPlatform)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) { return 0; }

JNIEXPORT void TV(disconnect)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) { put(h, "disconnect", ID, U(hi), U(lo)); }

JNIEXPORT void TV(installAppResult)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint request, jint status, jlong done,
        jlong total, jbyte state) {
    append(h, "installAppResult", ID " %d %d %lld %lld %d", U(hi), U(lo), request, status, (long long) done, (long long) total,
        state);
}

JNIEXPORT void TV(publish)(JNIEnv *env, jclass c, jlong h, jstring label) {
    char buf[1024];
    put(h, "publish", "%s", str(env, label, buf, sizeof buf));
}

JNIEXPORT void TV(enableNetworkTraffic)(JNIEnv *env, jclass c, jlong h, jboolean enabled) {
    put(h, "networkTraffic", "%d", enabled);
}

JNIEXPORT void TV(listAppsResult)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint request, jobjectArray apps,
        jboolean nextPage) {
    put(h, "listAppsResult", ID " %d %d %d", U(hi), U(lo), request, length(env, apps), nextPage);
}

JNIEXPORT void TV(mediaResult)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint request, jbyte data) {
    put(h, "mediaResult", ID " %d %d", U(hi), U(lo), request, data);
}

JNIEXPORT void TV(getAppIconResult)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint request, jbyteArray data) {
    put(h, "appIconResult", ID " %d %d", U(hi), U(lo), request, length(env, data));
}

JNIEXPORT void TV(screenshotResult)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jint request, jbyteArray data) {
    put(h, "screenshotResult", ID " %d %d", U(hi), U(lo), request, length(env, data));
}

JNIEXPORT jint TV(requestShare)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jlong rank, jbyte type, jshort width,
        jshort height, jbyteArray data) {
    char payload[2048] = "null";
    jsize n = length(env, data);
    if (n >= 0) {
        if (n > (jsize) sizeof payload - 1) n = sizeof payload - 1;
        memset(payload, 0, sizeof payload);
        (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) payload);
    }
    int id = next_id(h);
    put(h, "requestShare", "%d " ID " %lld %d %d %d %s", id, U(hi), U(lo), (long long) rank, type, width, height, payload);
    return id;
}

JNIEXPORT jint TV(requestAvatar)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jlong rank, jshort width, jshort height,
        jshort radius) {
    int id = next_id(h);
    put(h, "requestAvatar", "%d " ID " %lld %d %d %d", id, U(hi), U(lo), (long long) rank, width, height, radius);
    return id;
}

JNIEXPORT jint TV(requestPaymentConfirm)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jlong expiry, jlong merchant,
        jlong cents, jint orderRequest, jstring orderCode) {
    char buf[1024];
    int id = next_id(h);
    put(h, "requestPaymentConfirm", "%d " ID " %lld %lld %lld %d %s", id, U(hi), U(lo), (long long) expiry,
        (long long) merchant, (long long) cents, orderRequest, str(env, orderCode, buf, sizeof buf));
    return id;
}

JNIEXPORT jint TV(requestPaymentOrder)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jlong rank, jstring order) {
    char buf[2048];
    int id = next_id(h);
    put(h, "requestPaymentOrder", "%d " ID " %lld %s", id, U(hi), U(lo), (long long) rank, str(env, order, buf, sizeof buf));
    return id;
}

/* ---- phone side: SbrcClient ---- */

/* A phone request that names an app or action: a new id, kept with the name and the timeout. */
static jint request_named(JNIEnv *env, jlong h, const char *key, jstring name, jlong timeout) {
    char buf[1024];
    int id = next_id(h);
    put(h, key, "%d %s %lld", id, str(env, name, buf, sizeof buf), (long long) timeout);
    return id;
}

JNIEXPORT jlong PHONE(create)(JNIEnv *env, jobject self) {
    jlong h = new_block(1);
    put(h, "connectionState", "0");
    return h;
}

JNIEXPORT void PHONE(destroy)(JNIEnv *env, jclass c, jlong h) { free_block(h); }

JNIEXPORT jint PHONE(connectionState)(JNIEnv *env, jclass c, jlong h) {
    pthread_mutex_lock(&lock);
    const char *v = get(block(h), "connectionState");
    int state = v ? atoi(v) : 0;
    pthread_mutex_unlock(&lock);
    return state;
}

JNIEXPORT jlong PHONE(serverAddress)(JNIEnv *env, jclass c, jlong h) {
    unsigned int host = 0, port = 0;
    pthread_mutex_lock(&lock);
    const char *v = get(block(h), "server");
    if (v) sscanf(v, "%u %u", &host, &port);
    pthread_mutex_unlock(&lock);
    return (jlong) (((unsigned long long) port << 32) | host);
}

JNIEXPORT void PHONE(setDeviceId)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo) { put(h, "deviceId", ID, U(hi), U(lo)); }

JNIEXPORT void PHONE(setUserId)(JNIEnv *env, jclass c, jlong h, jlong hi, jlong lo, jstring nickname) {
    char buf[1024];
    put(h, "userId", ID " %s", U(hi), U(lo), str(env, nickname, buf, sizeof buf));
}

JNIEXPORT void PHONE(pingServers)(JNIEnv *env, jclass c, jlong h) { put(h, "pingServers", "1"); }

JNIEXPORT void PHONE(requestAppIcon)(JNIEnv *env, jclass c, jlong h, jint host, jint port) {
    put(h, "requestAppIcon", "%u %d", (unsigned) host, port);
}

JNIEXPORT void PHONE(connect)(JNIEnv *env, jclass c, jlong h, jint host, jint port) {
    put(h, "server", "%u %d", (unsigned) host, port);
    put(h, "connectionState", "1");
}

JNIEXPORT void PHONE(disconnect)(JNIEnv *env, jclass c, jlong h) { put(h, "connectionState", "0"); }

JNIEXPORT void PHONE(shareResult)(JNIEnv *env, jclass c, jlong h, jint key, jint result) {
    put(h, "shareResult", "%d %d", key, result);
}

JNIEXPORT void PHONE(avatarResult)(JNIEnv *env, jclass c, jlong h, jint key, jint result, jbyteArray bytes) {
    put(h, "avatarResult", "%d %d %d", key, result, length(env, bytes));
}

JNIEXPORT void PHONE(shake)(JNIEnv *env, jclass c, jlong h) { put(h, "shake", "1"); }

JNIEXPORT void PHONE(accelerometer)(JNIEnv *env, jclass c, jlong h, jfloat x, jfloat y, jfloat z) {
    put(h, "accelerometer", "%g %g %g", x, y, z);
}

JNIEXPORT void PHONE(setVersion)(JNIEnv *env, jclass c, jlong h, jbyte major, jbyte minor, jbyte revision) {
    put(h, "version", "%d %d %d", major, minor, revision);
}

JNIEXPORT void PHONE(motion)(JNIEnv *env, jclass c, jlong h, jfloat aX, jfloat aY, jfloat aZ, jfloat gX, jfloat gY, jfloat gZ,
        jfloat bX, jfloat bY, jfloat bZ, jfloat wX, jfloat wY, jfloat wZ, jfloat qX, jfloat qY, jfloat qZ, jfloat qW,
        jbyte available) {
    put(h, "motion", "%g %g %g %g %g %g %g %g %g %g %g %g %g %g %g %g %d", aX, aY, aZ, gX, gY, gZ, bX, bY, bZ, wX, wY, wZ, qX,
        qY, qZ, qW, available);
}

JNIEXPORT void PHONE(setScreenSize)(JNIEnv *env, jclass c, jlong h, jdouble w, jdouble ht) {
    put(h, "screenSize", "%g %g", w, ht);
}

JNIEXPORT void PHONE(touch)(JNIEnv *env, jclass c, jlong h, jint finger, jdouble x, jdouble y, jint state) {
    char key[32];
    snprintf(key, sizeof key, "touch%d", finger);
    put(h, key, "%g %g %d", x, y, state);
}

JNIEXPORT void PHONE(cancelAllTouches)(JNIEnv *env, jclass c, jlong h) {
    pthread_mutex_lock(&lock);
    Block *b = block(h);
    for (int i = 0; b && i < b->count; i++) {
        if (strncmp(b->keys[i], "touch", 5) == 0) {
            free(b->values[i]);
            b->values[i] = strdup("cancelled");
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void PHONE(setFeatures)(JNIEnv *env, jclass c, jlong h, jstring features) {
    char buf[4096];
    put(h, "features", "%s", str(env, features, buf, sizeof buf));
}

JNIEXPORT jint PHONE(requestListApps)(JNIEnv *env, jclass c, jlong h, jlong timeout) {
    int id = next_id(h);
    put(h, "requestListApps", "%d %lld", id, (long long) timeout);
    return id;
}

JNIEXPORT jint PHONE(requestStartApp)(JNIEnv *env, jclass c, jlong h, jstring action, jlong timeout) {
    return request_named(env, h, "requestStartApp", action, timeout);
}

JNIEXPORT jint PHONE(requestInstallApp)(JNIEnv *env, jclass c, jlong h, jstring package, jstring url, jint version,
        jlong timeout) {
    char p[1024], u[2048];
    int id = next_id(h);
    put(h, "requestInstallApp", "%d %s %s %d %lld", id, str(env, package, p, sizeof p), str(env, url, u, sizeof u), version,
        (long long) timeout);
    return id;
}

JNIEXPORT jint PHONE(requestCancelInstallApp)(JNIEnv *env, jclass c, jlong h, jstring package, jlong timeout) {
    return request_named(env, h, "requestCancelInstallApp", package, timeout);
}

JNIEXPORT jint PHONE(requestUninstallApp)(JNIEnv *env, jclass c, jlong h, jstring package, jlong timeout) {
    return request_named(env, h, "requestUninstallApp", package, timeout);
}

JNIEXPORT void PHONE(setServerName)(JNIEnv *env, jclass c, jlong h, jstring name) {
    char buf[1024];
    put(h, "serverName", "%s", str(env, name, buf, sizeof buf));
}

JNIEXPORT void PHONE(sendText)(JNIEnv *env, jclass c, jlong h, jstring text) {
    char buf[4096];
    put(h, "text", "%s", str(env, text, buf, sizeof buf));
}

/* ---- for tests: the kept lines of a handle (class StandIn in the tests) ---- */

JNIEXPORT jstring JNICALL Java_bravoro_sbrc_StandIn_state(JNIEnv *env, jclass c, jlong h) { return kept_text(env, block(h), NULL); }
