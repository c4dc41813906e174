// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {

    public final List<NativeModule> nativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return moduleClass.cast(nativeModules.stream().filter(moduleClass::isInstance).findFirst().orElse(null));
    }

    /** With no JS engine, each call on a JS module is written to the log under "ReactNativeJS". */
    public <T> T getJSModule(Class<T> moduleClass) {
        return moduleClass.cast(Proxy.newProxyInstance(moduleClass.getClassLoader(), new Class<?>[]{moduleClass}, (proxy, method, args) -> {
            Log.i("ReactNativeJS", method.getName() + " " + Arrays.toString(args));
            return null;
        }));
    }
}
