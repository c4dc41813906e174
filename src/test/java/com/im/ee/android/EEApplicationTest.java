/*
 * Robolectric tests of process-dependent startup: which process names bring up the React host and
 * the IM client, what the activity's host holds, how an uncaught exception is logged and passed
 * on, and where the JS bundle is loaded from. The app Robolectric creates runs as the main
 * process, and startIn builds more instances under a faked process list. RongIMClient's singleton
 * is cleared before each such start, so a test can tell whether that start created it.
 */
package com.im.ee.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import ca.jaysoo.activityandroid.ActivityAndroidPackage;
import com.facebook.react.ReactInstanceManager;
import com.remobile.splashscreen.RCTSplashScreenPackage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.ipc.RongIMMessageJavaModule2;
import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EEApplicationTest {

    private final EEApplication app = (EEApplication) RuntimeEnvironment.getApplication();

    /** Starts another EEApplication, as the process of that name and pid would. */
    private EEApplication startIn(String processName, int pid) {
        // The shadowed ActivityManager lists only this process; a pid not in the list gives a null
        // process name, as the push-process test checks.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(processName, pid, null)));
        ReflectionHelpers.setStaticField(RongIMClient.class, "sInstance", null);
        EEApplication other = new EEApplication();
        // Application.attach is package-private, so reflection gives the new instance its base
        // context before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, other, "attach", ReflectionHelpers.ClassParameter.from(Context.class, app));
        other.onCreate();
        return other;
    }

    @Test
    public void startsInOwnProcessAndLaunchBuildsTheHost() {
        assertTrue(new File(app.getFilesDir(), "rnres").isDirectory());
        assertEquals("com.im.ee.android", EEApplication.getCurProcessName(app));

        // setup runs onCreate, where the host is first built, so packages made then can hold this
        // activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        // Tied to the order of the application's package list: 22 entries, with the splash screen
        // package at 8 and the activity package at 9.
        assertEquals(22, manager.packages.size());
        assertSame(activity, ((RCTSplashScreenPackage) manager.packages.get(8)).activity);
        assertSame(activity, ((ActivityAndroidPackage) manager.packages.get(9)).activity);
        assertEquals("RongIMMessage2", manager.getCurrentReactContext().getNativeModule(RongIMMessageJavaModule2.class).getName());
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // Stands in for the earlier default handler, which the app's handler, installed in
        // startIn, must pass the throwable to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        startIn("com.im.ee.android", Process.myPid());
        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), boom);
        assertEquals(List.of(boom), handedOn);

        File[] logs = app.getExternalFilesDir("crash").listFiles();
        assertEquals(1, logs.length);
        // The file name's text before the first underscore is the crash time in milliseconds;
        // formatted the same way, it rebuilds the time line.
        String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(Long.parseLong(logs[0].getName().split("_")[0])));
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log, log.startsWith("time:" + time + "\nversionCode:6\nmanufacturer:"));
        assertTrue(log, log.contains("\nmodel:") && log.contains("\nos:") && log.contains("RuntimeException: boom\n\tat "));
    }

    @Test
    public void pushProcessStartsPushAndImOnlyAndOtherOrNoProcessNeither() {
        assertNull(startIn("io.rong.push", Process.myPid()).getReactNativeHost());
        assertNotNull(RongIMClient.getInstance());
        assertNull(startIn("com.im.ee.android:other", Process.myPid()).getReactNativeHost());
        assertNull(RongIMClient.getInstance());

        // A pid one past this process's is not in the list, so there is no name and nothing
        // starts.
        EEApplication none = startIn("com.im.ee.android", Process.myPid() + 1);
        assertNull(EEApplication.getCurProcessName(none));
        assertNull(none.getReactNativeHost());
        assertNull(RongIMClient.getInstance());
    }

    @Test
    public void hostLoadsTheBundleInTheSetDirOnlyWhileItExists() throws Exception {
        File bundle = new File(app.getFilesDir(), app.getDefaultJSBundleFileName());
        assertTrue(bundle.createNewFile());
        app.setEEJSBundleDir(app.getFilesDir());
        // The instance manager is built once, on first request, so the directory must be set
        // before this call.
        assertEquals(bundle.getPath(), app.getReactNativeHost().getReactInstanceManager().jsBundleFile);

        EEApplication other = startIn("com.im.ee.android", Process.myPid());
        // The cache dir holds no bundle file, so the host falls back to the packaged asset.
        other.setEEJSBundleDir(app.getCacheDir());
        assertEquals("assets://index.android.bundle", other.getReactNativeHost().getReactInstanceManager().jsBundleFile);
    }
}
