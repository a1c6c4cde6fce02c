/*
 * Starts an HttpServer on a free port before each test, serving stubs/server, and points the
 * launcher's "mypref" wallpaper and collection addresses at it. The tests check a picked wallpaper
 * going through download, the UCrop cropper and setting at the shadowed size hints. They check a
 * GIF live wallpaper going through download, the system request and frame playback by the
 * service's engine. They also check the collection list and fetching one collection. Failed
 * downloads and a device without live wallpapers are covered as well.
 */
package com.solriza.computer.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.wallpaper.GifWallpaperService;
import com.solriza.computer.launcher.wallpaper.LiveWallPaperActivity;
import com.solriza.computer.launcher.wallpaper.WallpaperActivity;
import com.sun.net.httpserver.HttpServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.desktop.setting.AddCollectionClickListener;
import app.desktop.setting.BottomPagerFragment;
import app.desktop.setting.CategoryFragment;
import app.launcher.misc.PrefsListStore;
import app.wallpaper.ui.WallpaperFragment;

import server.LauncherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Wallpapers and collections, fetched from the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    /**
     * Both are replaced before each test, so each test talks to its own server.
     */
    HttpServer server;
    String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so base is built from the port the server
        // actually bound.
        server = LauncherServer.start(0, Path.of("stubs", "server"));
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = TestApps.context();
        // Live wallpapers are switched on for every test; the live wallpaper test switches them
        // off near its end.
        shadowOf(context.getPackageManager()).setSystemFeature("android.software.live_wallpaper", true);
        // commit writes synchronously, so both addresses are stored before any activity reads
        // them.
        context.getSharedPreferences("mypref", 0).edit()
                .putString("WALLPAPER_SERVER", base + "/wallpapers/")
                .putString("COLLECTIONS_SERVER", base + "/collections").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The device's wallpaper size hints, which the test host leaves at 0. */
    @Implements(WallpaperManager.class)
    public static class WallpaperHints extends org.robolectric.shadows.ShadowWallpaperManager {
        @Implementation
        protected int getDesiredMinimumWidth() {
            // 320×480 stands in for the device's hints; the set wallpaper must come out at exactly
            // this size.
            return 320;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return 480;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = WallpaperHints.class)
    public void aPickedWallpaperIsDownloadedCroppedAndSet() {
        TestApps.runTasksInline();
        // serverUrl yields base + "/wallpapers/", and openIntent carries the full file address as
        // "main_url".
        Intent pick = new WallpaperFragment().openIntent(TestApps.context(), WallpaperFragment.serverUrl(TestApps.context()) + "sunrise.png");
        assertEquals(base + "/wallpapers/sunrise.png", pick.getStringExtra("main_url"));
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        // The downloaded file is kept as win_wall.jpg in the cache, so it must be non-empty after
        // the idle.
        assertTrue(new File(screen.getCacheDir(), "win_wall.jpg").length() > 0);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        cropper.cropButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop result is handed back to the wallpaper screen under the request's own intent,
        // and the screen then sets the wallpaper.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
        android.graphics.Bitmap set = ((org.robolectric.shadows.ShadowWallpaperManager) org.robolectric.shadow.api.Shadow.extract(WallpaperManager.getInstance(screen))).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(320, set.getWidth());
        assertEquals(480, set.getHeight());

        // a failed download is reported and closes the screen instead of opening the cropper
        shadowOf(screen).clearNextStartedActivities();
        // A missing file starts no cropper and finishes the screen.
        WallpaperActivity failed = Robolectric.buildActivity(WallpaperActivity.class, new Intent().putExtra("main_url", base + "/wallpapers/missing.png")).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(failed).getNextStartedActivityForResult());
        assertTrue(failed.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLiveWallpaperIsDownloadedHandedToTheSystemAndPlayedFromTheCache() throws Exception {
        TestApps.runTasksInline();
        Intent pick = new app.wallpaper.ui.LiveWallpaperFragment().openIntent(TestApps.context(), base + "/wallpapers/waves.gif");
        ActivityController<LiveWallPaperActivity> controller = Robolectric.buildActivity(LiveWallPaperActivity.class, pick).setup();
        LiveWallPaperActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // The GIF is cached as wwbb212 at 111 bytes, the size of the stub file, and returnToMain
        // is set.
        assertEquals(111, new File(screen.getCacheDir(), "wwbb212").length());
        assertTrue(screen.returnToMain);

        // the system is asked to set this app's service; home comes back when its screen closes
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
        assertEquals(new ComponentName(screen, GifWallpaperService.class), ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Android binds a wallpaper service only if it requires BIND_WALLPAPER, so the manifest
        // entry is checked here.
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, screen.getPackageManager().getServiceInfo(new ComponentName(screen, GifWallpaperService.class), 0).permission);
        controller.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A pause followed by a 1 s idle starts nothing. Only the resume, with returnToMain set,
        // starts MainActivity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the service's engine plays the file's frames in turn: red, then blue
        GifWallpaperService.GifEngine engine = (GifWallpaperService.GifEngine) Robolectric.setupService(GifWallpaperService.class).onCreateEngine();
        // Becoming visible starts playback. Pixel (2, 2) of a 4×4 bitmap shows the first frame's
        // colour, and after 200 ms the next frame's colour.
        engine.onVisibilityChanged(true);
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        engine.drawFrame(new Canvas(frame));
        assertEquals(Color.rgb(230, 40, 40), frame.getPixel(2, 2));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        engine.drawFrame(new Canvas(frame));
        assertEquals(Color.rgb(40, 80, 230), frame.getPixel(2, 2));

        // a failed download leaves the wallpaper alone and closes; a device without live
        // wallpapers downloads nothing
        LiveWallPaperActivity failed = Robolectric.buildActivity(LiveWallPaperActivity.class, new app.wallpaper.ui.LiveWallpaperFragment().openIntent(TestApps.context(), base + "/wallpapers/missing.gif")).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertTrue(failed.isFinishing() && !failed.returnToMain);
        shadowOf(TestApps.context().getPackageManager()).setSystemFeature("android.software.live_wallpaper", false);
        LiveWallPaperActivity unsupported = Robolectric.buildActivity(LiveWallPaperActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        // With the feature off, the screen never creates a download task.
        assertNull(unsupported.downloadTask);
    }

    @Test
    public void anAddedCollectionHoldsTheInstalledAppsTheServerListsForIt() {
        MainActivity activity = TestApps.startHome("Chat", "Mail");
        // The page is taken from the static fragments before the menu opens; it is the same
        // instance the pager shows at index 1.
        CategoryFragment collections = (CategoryFragment) BottomPagerFragment.fragments.get(1);
        activity.windowsIcon.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        BottomPagerFragment.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        new AddCollectionClickListener(collections.new LoadCategoriesTask()).onClick(new LinearLayout(activity));
        RecyclerView list = (RecyclerView) collections.popupWindow.getContentView();
        // The popup list has one row for each entry of KEYS.
        assertEquals(AddCollectionClickListener.KEYS.length, list.getAdapter().getItemCount());

        // The task runs against the test server's social list. Only com.example.chat is stored
        // even though Mail is installed too, and the key joins "FRAGMENTS_TO_ADD".
        collections.new FetchCollectionTask("Social", "FIREBASE_SOCIAL_APPS").execute(new String[]{collections.socialUrl});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("com.example.chat"), new PrefsListStore(activity).loadList("FIREBASE_SOCIAL_APPS"));
        assertTrue(new PrefsListStore(activity).loadList("FRAGMENTS_TO_ADD").contains("FIREBASE_SOCIAL_APPS"));
    }
}
