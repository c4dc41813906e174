/*
 * Writes each uncaught exception to a log file before passing it on. Constructing the handler
 * makes it the process-wide default and keeps the previous default, which is called after the log
 * is written. Failures while writing are printed and swallowed, so the chain still continues.
 */
package com.im.ee.android;

import android.content.Context;
import android.os.Build;

import com.im.ee.android.utils.FileUtils;
import com.im.ee.android.utils.IOUtils;
import com.im.ee.android.utils.PackageUtils;
import com.im.ee.android.utils.TimeUtils;

import java.io.File;
import java.io.PrintWriter;

public final class EECrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public EECrashHandler(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        handleException(t, ex);

        // Chaining keeps whatever crash handling was in place before this handler was installed.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, ex);
        }
    }

    private void handleException(Thread t, Throwable ex) {
        ex.printStackTrace();

        saveCrashLog(ex);
        try {
            // Waits one second after saving the log before the previous handler runs.
            Thread.sleep(1000);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void saveCrashLog(Throwable ex) {
        long currentTimeMillis = System.currentTimeMillis();
        // One file per crash, named by the crash time in milliseconds (for example
        // 1234_crash.log), in the folder FileUtils.getExternalFilesDir gives for "crash".
        File crashLogFile = new File(FileUtils.getExternalFilesDir(mContext, "crash"), currentTimeMillis + "_crash.log");

        PrintWriter printWriter = null;
        String time = TimeUtils.getTimeString("yyyy.MM.dd HH:mm:ss", currentTimeMillis);
        try {
            printWriter = new PrintWriter(crashLogFile);

            // Header lines come first as key:value pairs, followed by the stack trace and a blank
            // line.
            printWriter.print("time:");
            printWriter.println(time);

            printWriter.print("versionCode:");
            printWriter.println(PackageUtils.getVersionCode(mContext));

            printWriter.print("manufacturer:");
            printWriter.println(Build.MANUFACTURER);

            printWriter.print("model:");
            printWriter.println(Build.MODEL);

            printWriter.print("os:");
            printWriter.println(Build.VERSION.RELEASE);

            ex.printStackTrace(printWriter);
            printWriter.println();
            printWriter.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            IOUtils.closeStream(printWriter);
        }
    }
}
