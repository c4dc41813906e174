/*
 * Sets up the application: it installs the crash logger, and in the app's own process it creates
 * the React Native host, which lists the native modules and picks the JavaScript bundle to load.
 * The main process and the "io.rong.push" process both register MiPush and HWPush and start the
 * Rong IM client. Other classes use the public methods at the end to read the host's resource
 * folder and to point it at a downloaded bundle directory. These methods work only in the main
 * process, since the host exists only there.
 */
package com.im.ee.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ca.jaysoo.activityandroid.ActivityAndroidPackage;

import cn.reactnative.modules.qq.QQPackage;
import cn.reactnative.modules.wx.WeChatPackage;

import com.burnweb.rnsendintent.RNSendIntentPackage;
import com.cmcewen.blurview.BlurViewPackage;
import com.dianwoba.rctamap.AMapPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.github.xinthink.rnmk.ReactMaterialKitPackage;
import com.github.yamill.orientation.OrientationPackage;
import com.image.zoom.ReactImageZoom;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.reactnative.picker.PickerPackage;
import com.remobile.splashscreen.RCTSplashScreenPackage;
import com.remobile.toast.RCTToastPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.truckfly.rctflurry.FlurryPackage;
import com.xiaobu.amap.AMapLocationReactPackage;
import com.yunpeng.alipay.AlipayPackage;
import com.zmxv.RNSound.RNSoundPackage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.ipc.RongIMReactPackage;
import io.rong.push.RongPushClient;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.jhen.react.BadgePackage;

public final class EEApplication extends Application implements ReactApplication {

    private EEReactNativeHost mReactNativeHost;

    private static final String miAppId = "YOUR_MI_APP_ID";
    private static final String miAppKey = "YOUR_MI_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed first so that crashes during the rest of startup are also written to a log.
        new EECrashHandler(this);

        String curProcessName = getCurProcessName(getApplicationContext());
        String packageName = getPackageName();

        // The host is built only in the process whose name equals the package name; in any other
        // process mReactNativeHost stays null.
        if (TextUtils.equals(packageName, curProcessName)) {
            mReactNativeHost = new EEReactNativeHost(this);
        }

        // Push registration and IM init run in the main process and in the separate push process,
        // and in no other process of the app.
        if (TextUtils.equals(packageName, curProcessName) || "io.rong.push".equals(curProcessName)) {
            RongPushClient.registerMiPush(this, miAppId, miAppKey);
            RongPushClient.registerHWPush(this);
            RongIMClient.init(this);
        }
    }

    /**
     * Finds the calling process's name by matching its pid against the running app processes;
     * returns null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private final class EEReactNativeHost extends ReactNativeHost {

        /**
         * Holds downloaded React Native resources under the app's private files directory; the
         * constructor creates it if it is absent.
         */
        private final File reactNativeResDir = new File(getFilesDir(), "rnres");
        /**
         * Set only through setEEJSBundleDir; while it is null, the default bundle is used.
         */
        private File eeJSBundleFile;

        protected EEReactNativeHost(Application application) {
            super(application);
            if (!reactNativeResDir.exists()) {
                reactNativeResDir.mkdirs();
            }
        }

        @Override
        protected boolean getUseDeveloperSupport() {
            // BuildConfig.DEBUG parses null, which gives false, so developer support is off.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // The splash screen and activity packages get whatever activity
            // MainActivity.getInstance() returns at the moment this list is built.
            Activity activity = MainActivity.getInstance();
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new OrientationPackage(),
                    new RCTToastPackage(),
                    new BadgePackage(),
                    new ReactNativeContacts(),
                    new ImagePickerPackage(),
                    new WeChatPackage(),
                    new QQPackage(),
                    new RCTSplashScreenPackage(activity),
                    new ActivityAndroidPackage(activity),
                    new AMapLocationReactPackage(),
                    new RongIMReactPackage(),
                    new ReactImageZoom(),
                    new PickerPackage(),
                    new RNSendIntentPackage(),
                    new AMapPackage(),
                    new AlipayPackage(),
                    new ReactMaterialKitPackage(),
                    new BlurViewPackage(),
                    new RNDeviceInfo(),
                    new FlurryPackage(),
                    new RNSoundPackage()
            );
        }

        @Override
        protected String getJSBundleFile() {
            String bundleFile;
            // The downloaded bundle is used only if a directory has been set and the file exists;
            // otherwise the host's default bundle is loaded, so a missing download falls back to
            // the default.
            if (eeJSBundleFile != null && eeJSBundleFile.exists()) {
                Log.d("test123", "getJSBundleFile eeJSBundleFile : " + eeJSBundleFile);
                bundleFile = eeJSBundleFile.getAbsolutePath();
            }
            else {
                bundleFile = super.getJSBundleFile();
            }

            return bundleFile;
        }

        @Override
        protected String getBundleAssetName() {
            return super.getBundleAssetName();
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public File getReactNativeResDir() {
        return mReactNativeHost.reactNativeResDir;
    }

    /**
     * Points the host at <dir>/<bundle asset name>, the same file name as the default bundle; the
     * file need not exist yet, because getJSBundleFile checks for it on each call.
     */
    public void setEEJSBundleDir(File eeJSBundleDir) {
        mReactNativeHost.eeJSBundleFile = new File(eeJSBundleDir, mReactNativeHost.getBundleAssetName());
        Log.d("test123", "setEEJSBundleDir mReactNativeHost.eeJSBundleFile : " + mReactNativeHost.eeJSBundleFile);
    }

    public String getDefaultJSBundleFileName() {
        return mReactNativeHost.getBundleAssetName();
    }
}
