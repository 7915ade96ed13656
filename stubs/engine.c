/* Stand-in for the game's native engine library (libgostop), which is not part of this project:
 * no game and no drawing. It prints each message it receives to standard error, or appends it to
 * the file named by the environment variable ENGINE_LOG when that is set. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static FILE *open_log(void) {
    const char *path = getenv("ENGINE_LOG");
    FILE *out = path ? fopen(path, "a") : NULL;
    return out ? out : stderr;
}

static void close_log(FILE *out) {
    if (out == stderr) fflush(out); else fclose(out);
}

JNIEXPORT void JNICALL Java_kr_co_torlenia_util_OpenGLView_nativeMessage(JNIEnv *env, jclass cls, jint what, jint value) {
    FILE *out = open_log();
    fprintf(out, "nativeMessage %d %d\n", what, value);
    close_log(out);
}

JNIEXPORT void JNICALL Java_kr_co_torlenia_util_OpenGLView_nativeRecvString(JNIEnv *env, jclass cls, jint what, jstring value) {
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    FILE *out = open_log();
    fprintf(out, "nativeRecvString %d %s\n", what, text);
    close_log(out);
    (*env)->ReleaseStringUTFChars(env, value, text);
}
