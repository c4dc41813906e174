/*
 * Shared helpers for the IM bridge: debug logging under the tag RongIM, and emitting a named event
 * with its payload to JS listeners through the device event emitter.
 */
package io.rong.imlib.ipc;

import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RongIMBaseJavaModule {

    private static final String TAG = "RongIM";

    public static void logJava(String msg) {
        Log.d(TAG, msg);
    }

    public static void sendEvent(ReactContext reactContext, String eventName, Object params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
