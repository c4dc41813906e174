// Stand-in for an npm package (see README).
package com.remobile.splashscreen;

import android.app.Activity;

public class RCTSplashScreenPackage implements com.facebook.react.ReactPackage {

    public final Activity activity;

    public RCTSplashScreenPackage(Activity activity) {
        this.activity = activity;
    }
}
