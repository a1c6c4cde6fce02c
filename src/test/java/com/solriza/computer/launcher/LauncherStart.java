/*
 * The launcher is drawn with native graphics, so the saved image holds real pixels. The server is
 * stopped in a finally block, so it also stops when start-up or drawing throws.
 */
package com.solriza.computer.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import server.LauncherServer;

import java.io.FileOutputStream;
import java.nio.file.Path;

/**
 * Starts the server stand-in at the launcher's default address (127.0.0.1:8765), then the launcher as
 * Android does for the home intent, lets it settle and saves the window to target/launcher.png. Not a
 * test: run it with `mvn -B -q test -Dtest=LauncherStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {
    @Test
    public void start() throws Exception {
        HttpServer server = LauncherServer.start(8765, Path.of("stubs", "server"));
        try {
            run();
        } finally {
            // stop(0) closes the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so another home activity in the host cannot be
        // chosen. If nothing matches, resolveActivity returns null and the next line throws.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        home.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The class comes from the resolved entry, so whichever activity is declared for the home
        // intent gets built.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, home).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup and idling. A width or height of 0
        // would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 has no effect. The stream needs the
            // target directory to exist, and throws if it does not.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Running: " + activity.getClass().getName() + "; screenshot: target/launcher.png");
    }
}
