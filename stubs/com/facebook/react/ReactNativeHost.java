// Stand-in for React Native (see README).
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    /** Built once: loads getJSBundleFile() where it is not null, else the bundled asset. */
    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            String bundle = getJSBundleFile();
            if (bundle == null) {
                bundle = "assets://" + getBundleAssetName();
            }
            // getUseDeveloperSupport is never read here; React Native uses it to load the bundle
            // from the dev server.
            mReactInstanceManager = new ReactInstanceManager(mApplication, bundle, getPackages());
        }
        return mReactInstanceManager;
    }

    protected abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }
}
