package com.solriza.computer.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.solriza.computer.launcher.ui.MainActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Installs launchable apps in the test host's package manager and launcher service. */
public final class TestApps {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Background work of AsyncTasks runs at once, so a test sees its result after idling. */
    public static void runTasksInline() {
        // Only the background work runs on the calling thread. The result is still posted to the
        // main looper, which is why tests must idle afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a fresh local broadcast manager, so screens of earlier tests hear nothing
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Starts the launcher for the home intent, with the given apps installed. */
    public static MainActivity startHome(String... labels) {
        runTasksInline();
        for (String label : labels) {
            // The package name is the lower-cased label, so "Mail" becomes com.example.mail.
            install("com.example." + label.toLowerCase(), label);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // The clock is stopped before idling, so no tick lands inside the test or during the next
        // test's setup.
        stopClock(activity);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Ends the launcher's clock thread. Its tick redraws the screen, and a tick that lands while
     * the test host sets up the next test fails that test.
     */
    public static void stopClock(MainActivity activity) {
        activity.clockThread.interrupt();
        try {
            // join waits until the thread has ended, so no tick can run after this method returns.
            activity.clockThread.join();
        } catch (InterruptedException e) {
            // An interrupt while waiting is turned into a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** A drag event of the given action carrying localState, as the system hands it to a view. */
    public static android.view.DragEvent drag(int action, Object localState) {
        // DragEvent.obtain is not public, and its parameter list differs between platform levels.
        // It is therefore found by name, taking the overload with more than 6 parameters.
        for (java.lang.reflect.Method method : android.view.DragEvent.class.getDeclaredMethods()) {
            if (method.getName().equals("obtain") && method.getParameterCount() > 6) {
                Object[] args = new Object[method.getParameterCount()];
                Class<?>[] types = method.getParameterTypes();
                boolean localSet = false;
                for (int i = 0; i < args.length; i++) {
                    // The first int parameter is the action and every other int is 0. Objects
                    // after the first stay null.
                    if (types[i] == int.class) args[i] = i == 0 ? action : 0;
                    else if (types[i] == float.class) args[i] = 0f;
                    else if (types[i] == boolean.class) args[i] = false;
                    else if (types[i] == Object.class && !localSet) { args[i] = localState; localSet = true; }
                }
                try {
                    method.setAccessible(true);
                    return (android.view.DragEvent) method.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // If no matching overload exists on this platform level, the test fails here.
        throw new AssertionError("no DragEvent.obtain");
    }

    /** Installs package with one launcher activity "package.Main" labelled label. */
    public static ComponentName install(String packageName, String label) {
        Context context = context();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.enabled = true;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        // The activity is exported so that it can be started from outside its own package.
        activity.exported = true;
        activity.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, activity.name);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        // The resolve info answers a MAIN/LAUNCHER query for this package, so the package manager
        // finds its launch activity.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), resolve);
        // false and 1f mark the app as not loading and fully installed.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle());
        // The LauncherActivityInfo constructor is not public, so it is called through reflection.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        // The activity is registered with the launcher service for the current user, where the
        // launcher's app list reads it.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
        return component;
    }
}
