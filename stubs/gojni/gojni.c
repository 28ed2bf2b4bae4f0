/*
 * Stand-in for gojni, the native engine (tunnel, proxy, HTTPS interception) behind the native
 * methods of package quanenix. It holds only the entry points that the plug-in calls, each
 * working from its input: the HTTPS bypass list and the SSL bypass flag are kept in memory,
 * backendAction echoes its data, and the tun calls keep the descriptor and open the one
 * upstream socket that the engine would protect from the VPN.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <netinet/in.h>
#include <unistd.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *bypass_list;
static jboolean ssl_bypass;
static jlong tun_fd = -1;
static int upstream = -1;
static jobject tun_interface;

JNIEXPORT void JNICALL Java_quanenix_Quanenix__1init(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    bypass_list = strdup("");
    ssl_bypass = JNI_FALSE;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_quanenix_Quanenix_updateHttpsProxyByPass(JNIEnv *env, jclass cls, jstring list) {
    const char *chars = (*env)->GetStringUTFChars(env, list, NULL);
    pthread_mutex_lock(&lock);
    free(bypass_list);
    bypass_list = strdup(chars);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, list, chars);
}

JNIEXPORT jstring JNICALL Java_quanenix_Quanenix_getHttpsProxyByPassList(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    jstring list = (*env)->NewStringUTF(env, bypass_list);
    pthread_mutex_unlock(&lock);
    return list;
}

JNIEXPORT void JNICALL Java_quanenix_Quanenix_enalbeSSLByPass(JNIEnv *env, jclass cls) {
    ssl_bypass = JNI_TRUE;
}

JNIEXPORT void JNICALL Java_quanenix_Quanenix_disableSSLByPass(JNIEnv *env, jclass cls) {
    ssl_bypass = JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_quanenix_Quanenix_getSSLByPassStatus(JNIEnv *env, jclass cls) {
    return ssl_bypass;
}

/* The stand-in has no certificate store, so its CA certificate is never installed. */
JNIEXPORT jboolean JNICALL Java_quanenix_Quanenix_testHttpsCertInstallStatus(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_quanenix_Quanenix_backendAction(JNIEnv *env, jclass cls, jstring name, jstring data) {
    const char *action = (*env)->GetStringUTFChars(env, name, NULL);
    const char *value = (*env)->GetStringUTFChars(env, data, NULL);
    fprintf(stderr, "backendAction %s %s\n", action, value);
    fflush(stderr);
    const char *format = "{\"error\": false, \"data\": %s}";
    char *reply = malloc(strlen(format) + strlen(value) + 1);
    sprintf(reply, format, value);
    jstring result = (*env)->NewStringUTF(env, reply);
    free(reply);
    (*env)->ReleaseStringUTFChars(env, data, value);
    (*env)->ReleaseStringUTFChars(env, name, action);
    return result;
}

static void close_tun(JNIEnv *env) {
    if (upstream >= 0) {
        close(upstream);
        upstream = -1;
    }
    if (tun_interface != NULL) {
        (*env)->DeleteGlobalRef(env, tun_interface);
        tun_interface = NULL;
    }
    tun_fd = -1;
}

JNIEXPORT void JNICALL Java_quanenix_Quanenix_androidStartTun(JNIEnv *env, jclass cls, jlong fd, jstring stack, jobject tunInterface) {
    close_tun(env);
    tun_fd = fd;
    tun_interface = (*env)->NewGlobalRef(env, tunInterface);
    upstream = socket(AF_INET, SOCK_DGRAM, 0);
    jmethodID markSocket = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, tunInterface), "markSocket", "(J)V");
    (*env)->CallVoidMethod(env, tunInterface, markSocket, (jlong) upstream);
    const char *name = (*env)->GetStringUTFChars(env, stack, NULL);
    fprintf(stderr, "androidStartTun fd=%lld stack=%s\n", (long long) tun_fd, name);
    fflush(stderr);
    (*env)->ReleaseStringUTFChars(env, stack, name);
}

JNIEXPORT void JNICALL Java_quanenix_Quanenix_androidCloseTun(JNIEnv *env, jclass cls) {
    close_tun(env);
    fprintf(stderr, "androidCloseTun\n");
    fflush(stderr);
}
