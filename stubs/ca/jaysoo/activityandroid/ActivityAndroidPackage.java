// Stand-in for an npm package (see README).
package ca.jaysoo.activityandroid;

import android.app.Activity;

public class ActivityAndroidPackage implements com.facebook.react.ReactPackage {

    public final Activity activity;

    public ActivityAndroidPackage(Activity activity) {
        this.activity = activity;
    }
}
