/*
 * Passes straight to Context.getExternalFilesDir, which gives null when shared storage is not
 * available.
 */
package com.im.ee.android.utils;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    public static File getExternalFilesDir(Context context, String type) {
        return context.getExternalFilesDir(type);
    }
}
