// Stand-in for React Native (see README).
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/** The JS bundle is only kept. */
public class ReactInstanceManager {

    public final String jsBundleFile;
    public final List<ReactPackage> packages;
    private final ReactContext mReactContext;

    ReactInstanceManager(Context context, String jsBundleFile, List<ReactPackage> packages) {
        ReactApplicationContext reactContext = new ReactApplicationContext(context);
        packages.forEach(reactPackage -> reactContext.nativeModules.addAll(reactPackage.createNativeModules(reactContext)));
        // Modules are made and initialized here at once; React Native creates the context later,
        // in the background.
        reactContext.nativeModules.forEach(NativeModule::initialize);
        this.jsBundleFile = jsBundleFile;
        this.packages = packages;
        mReactContext = reactContext;
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }
}
