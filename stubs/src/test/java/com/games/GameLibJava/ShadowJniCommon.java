package com.games.GameLibJava;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's native code: a Robolectric shadow of JniCommon's native methods,
 * registered for every run in robolectric.properties. It records each call, its name first and
 * then its arguments, in order.
 */
@Implements(JniCommon.class)
public class ShadowJniCommon {
    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

    private static void record(Object... call) {
        calls.add(call);
    }

    /** The arguments of the last call of that name, or null when none came. */
    public static Object[] last(String name) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i)[0].equals(name)) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    @Implementation
    protected static void nativeGetPhotoFinish(byte[] photoData, int result) {
        record("nativeGetPhotoFinish", photoData, result);
    }

    @Implementation
    protected static void nativeSdkShareFinish(int result) {
        record("nativeSdkShareFinish", result);
    }

    @Implementation
    protected static void nativeSdkLogin(String token, String unionid, String userid, String glbUserName) {
        record("nativeSdkLogin", token, unionid, userid, glbUserName);
    }

    @Implementation
    protected static void nativeSdkPayFinish(int channel, int productId, String sdkOrderId, int price) {
        record("nativeSdkPayFinish", channel, productId, sdkOrderId, price);
    }

    @Implementation
    protected static void nativeNetworkStateChanged(int netType) {
        record("nativeNetworkStateChanged", netType);
    }

    @Implementation
    protected static void nativeStopMic(byte[] data, int size) {
        record("nativeStopMic", data, size);
    }

    @Implementation
    protected static void nativePlayEnd(int isWeb) {
        record("nativePlayEnd", isWeb);
    }

    @Implementation
    protected static void nativeGetClipBoard(String szClipBoard) {
        record("nativeGetClipBoard", szClipBoard);
    }

    @Implementation
    protected static void nativeCallMethodCallBack(String funName, int arg1, int arg2, String arg3, String arg4) {
        record("nativeCallMethodCallBack", funName, arg1, arg2, arg3, arg4);
    }
}
