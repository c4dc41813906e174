package com.im.ee.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {

    /** The installed package's versionCode, 0 when the package cannot be found. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
