/*
 * Stand-in for libcocos2dlua, the Cocos2d-x engine with the game's Lua code compiled in, which is
 * not rebuilt here. It implements utility.runNativeCallback only: each result that the game
 * receives is written to android.util.Log.i under the tag cocos2dlua as "<code> <json>".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL
Java_com_alririo_legend_utility_runNativeCallback(JNIEnv *env, jclass cls, jstring code, jstring json)
{
    const char *c = (*env)->GetStringUTFChars(env, code, NULL);
    const char *j = (*env)->GetStringUTFChars(env, json, NULL);
    size_t size = strlen(c) + strlen(j) + 2;
    char *line = malloc(size);
    snprintf(line, size, "%s %s", c, j);
    (*env)->ReleaseStringUTFChars(env, code, c);
    (*env)->ReleaseStringUTFChars(env, json, j);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "cocos2dlua");
    jstring msg = (*env)->NewStringUTF(env, line);
    free(line);
    (*env)->CallStaticIntMethod(env, log, info, tag, msg);
}
