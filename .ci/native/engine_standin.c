/*
 * Stand-in for the native library of the SDK's engine (lib<name>.so, loaded by SipSdk with
 * System.loadLibrary). The maker's SIP/XMPP/media engine can't be had; this library only carries
 * the JNI entry point of com.rendator.sdk.JniPbBridge.send0 and hands each serialized request to
 * the Java stand-in com.rendator.engine.EngineStandIn.handle(byte[]) (stubs/), returning its
 * serialized answer. Events go the other way in Java (EngineStandIn -> JniPbBridge.recv).
 */
#include <jni.h>

#define STANDIN_CLASS "com/rendator/engine/EngineStandIn"

JNIEXPORT jbyteArray JNICALL
Java_com_rendator_sdk_JniPbBridge_send0(JNIEnv *env, jclass bridge, jbyteArray message)
{
    (void) bridge;
    /* FindClass from a native method uses the class loader of the method's class, so the stand-in
     * is the one beside the SDK (e.g. in the same Robolectric sandbox). */
    jclass standIn = (*env)->FindClass(env, STANDIN_CLASS);
    if (standIn == NULL) {
        return NULL; /* NoClassDefFoundError is pending and reaches the caller */
    }
    jmethodID handle = (*env)->GetStaticMethodID(env, standIn, "handle", "([B)[B");
    if (handle == NULL) {
        (*env)->DeleteLocalRef(env, standIn);
        return NULL; /* NoSuchMethodError is pending */
    }
    jobject answer = (*env)->CallStaticObjectMethod(env, standIn, handle, message);
    (*env)->DeleteLocalRef(env, standIn);
    return (jbyteArray) answer;
}

JNIEXPORT jint JNICALL
JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
