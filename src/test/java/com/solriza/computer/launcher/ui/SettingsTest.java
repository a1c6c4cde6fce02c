/*
 * Robolectric tests open a settings page inside ApplicationSettingActivity, change one control on
 * it and check that AccessibilityHelper reports the stored choice. Where a launcher MainActivity
 * is also running, pausing and resuming it shows whether the choice is applied. Desktop gestures
 * are tested with synthetic touch sequences, and the next started activity shows what a gesture or
 * click launched. Some checks read static fields on MainActivity, IconPackFilter and
 * DesktopSettingFragment directly, and one test changes Build.VERSION.SDK_INT and puts it back in
 * a finally block.
 */
package com.solriza.computer.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.TestApps;
import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.AccessibilityHelper;
import app.launcher.misc.ColorSchemeFragment;
import app.desktop.setting.DrawerSettingsFragment;
import app.desktop.setting.FontClickListener;
import app.desktop.setting.FontPickerFragment;
import app.desktop.setting.GestureSettingsFragment;
import app.desktop.setting.HomeFragment;
import app.desktop.setting.SearchSettingsFragment;
import app.desktop.setting.WindowModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shows the fragment under tag page and drains the looper so its view exists before
     * requireView; returns the same instance for typed access.
     */
    static <T extends Fragment> T page(ApplicationSettingActivity settings, T fragment) {
        settings.showFragment(fragment, "page");
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void theDrawerSizeWindowModeAndFontPagesStoreTheirChoiceAndTheLauncherAppliesIt() {
        TestApps.runTasksInline();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestApps.stopClock(home.get());
        ApplicationSettingActivity settings = Robolectric.buildActivity(ApplicationSettingActivity.class).setup().get();
        Context context = settings;

        DrawerSettingsFragment drawer = page(settings, new DrawerSettingsFragment());
        ((RadioButton) drawer.requireView().findViewById(R.id.radioButton2)).setChecked(true);
        assertTrue(AccessibilityHelper.getAppDrawerSize(context));

        WindowModeFragment window = page(settings, new WindowModeFragment());
        ((Spinner) window.requireView().findViewById(R.id.spinner4)).setSelection(1);
        // Idling lets the spinner's selection callback run; index 1 stores LAND.
        ShadowLooper.idleMainLooper();
        assertEquals("LAND", AccessibilityHelper.getWindowOrientation(context));

        Typeface before = AccessibilityHelper.getTypeface(context);
        FontPickerFragment fonts = page(settings, new FontPickerFragment());
        // Picks the font at adapter position 2; the click handler is given a null view.
        new FontClickListener(fonts.adapter, 2).onClick(null);
        assertNotSame(before, AccessibilityHelper.getTypeface(context));
        // Choosing a font starts the launcher again.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The launcher applies the stored choices on resume: landscape orientation, and a drawer
        // height of MATCH_PARENT from the drawer choice.
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.get().getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.allAppsLayout.getLayoutParams().height);

        // home pages are rebuilt in the chosen font, once: a later return rebuilds nothing
        HomeFragment page = (HomeFragment) MainActivity.fragmentList.get(0);
        // Font position 2 shows on the first home page as Typeface.MONOSPACE, in the second child
        // of its first cell.
        assertSame(Typeface.MONOSPACE, ((TextView) ((ViewGroup) page.homeLayout.getChildAt(0)).getChildAt(1)).getTypeface());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Fragment dock = home.get().getSupportFragmentManager().findFragmentByTag("dock_frag");
        home.pause().resume();
        // The dock fragment must be the same instance after another resume, showing that the font
        // rebuild happened only once.
        assertSame(dock, home.get().getSupportFragmentManager().findFragmentByTag("dock_frag"));
    }

    @Test
    public void theSearchSwitchesTurnAppAndContactSearchOnAndOff() {
        ApplicationSettingActivity settings = Robolectric.buildActivity(ApplicationSettingActivity.class).setup().get();
        SearchSettingsFragment search = page(settings, new SearchSettingsFragment());
        Switch apps = search.requireView().findViewById(R.id.switch1);
        Switch contacts = search.requireView().findViewById(R.id.switch3);
        // setChecked fires the listener only on a change, so flipping first guarantees that the
        // switch to false is a real change whatever the starting state.
        apps.setChecked(!apps.isChecked());
        apps.setChecked(false);
        assertFalse(AccessibilityHelper.isAppSearchEnabled(settings));
        apps.setChecked(true);
        assertTrue(AccessibilityHelper.isAppSearchEnabled(settings));
        contacts.setChecked(true);
        assertTrue(AccessibilityHelper.isContactSearchEnabled(settings));
        contacts.setChecked(false);
        assertFalse(AccessibilityHelper.isContactSearchEnabled(settings));
    }

    /**
     * All events share start as their down time; y falls from 400 to 100 in 30 ms at x 160, a fast
     * upward swipe.
     */
    static void flingUp(View view) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 160, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 160, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 160, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 30, MotionEvent.ACTION_UP, 160, 100, 0));
    }

    @Test
    public void theGesturePageChoosesWhatASwipeUpAndADoubleTapOnTheDesktopDo() {
        MainActivity home = TestApps.startHome();
        View desktop = home.findViewById(R.id.mahamainlay);
        flingUp(desktop);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // By default a swipe up on the desktop shows the all-apps drawer.
        assertEquals(View.VISIBLE, MainActivity.allAppsLayout.getVisibility());

        ApplicationSettingActivity settings = Robolectric.buildActivity(ApplicationSettingActivity.class).setup().get();
        GestureSettingsFragment gestures = page(settings, new GestureSettingsFragment());
        ((Spinner) gestures.requireView().findViewById(R.id.spinner2)).setSelection(4);
        ShadowLooper.idleMainLooper();
        flingUp(desktop);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the double tap takes its choice from the same table
        ((Spinner) gestures.requireView().findViewById(R.id.spinner)).setSelection(4);
        ShadowLooper.idleMainLooper();
        long start = SystemClock.uptimeMillis();
        // Two taps at the same point, each 10 ms long and starting 100 ms apart, fall within the
        // platform's double-tap timeout.
        for (int tap = 0; tap < 2; tap++) {
            desktop.dispatchTouchEvent(MotionEvent.obtain(start, start + 100 * tap, MotionEvent.ACTION_DOWN, 160, 400, 0));
            desktop.dispatchTouchEvent(MotionEvent.obtain(start, start + 100 * tap + 10, MotionEvent.ACTION_UP, 160, 400, 0));
        }
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenDockColourIsStoredAndTheTaskbarTakesItWhenTheLauncherComesBack() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestApps.stopClock(home.get());
        ApplicationSettingActivity settings = Robolectric.buildActivity(ApplicationSettingActivity.class).setup().get();
        ColorSchemeFragment colours = page(settings, new ColorSchemeFragment());
        ViewGroup dockColours = colours.requireView().findViewById(R.id.color_flow_1);
        ((ViewGroup) dockColours.getChildAt(2)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        int chosen = AccessibilityHelper.getDockColor(settings);
        // The stored dock colour must equal the background colour of the swatch clicked.
        assertEquals(chosen, ((android.graphics.drawable.ColorDrawable) ((ViewGroup) dockColours.getChildAt(2)).getChildAt(0).getBackground()).getColor());
        home.pause().resume();
        // The dock picks up the colour only after the launcher is paused and resumed.
        assertEquals(chosen, ((android.graphics.drawable.ColorDrawable) home.get().dockLayout.getBackground()).getColor());
    }

    @Test
    public void anAppliedIconPackIsStoredItsIconMapIsReadAgainAndTheBuiltInIconsNeedNoPack() {
        ApplicationSettingActivity settings = Robolectric.buildActivity(ApplicationSettingActivity.class).setup().get();
        app.desktop.setting.IconPackFragment packs = page(settings, new app.desktop.setting.IconPackFragment());
        app.launcher.misc.IconPackFilter.loaded = true;
        // Seeding the loaded flag and one cached mapping lets the test see that applying a pack
        // clears both.
        app.launcher.misc.IconPackFilter.componentDrawables.put("ComponentInfo{a/a.Main}", "old");
        new app.desktop.setting.IconPackApplyRunnable(new app.desktop.setting.IconPackItemClickListener(packs, new android.widget.LinearLayout(settings), "com.example.pack")).run();
        assertEquals("com.example.pack", AccessibilityHelper.getIconPackPackage(settings));
        assertFalse(app.launcher.misc.IconPackFilter.loaded);
        assertTrue(app.launcher.misc.IconPackFilter.componentDrawables.isEmpty());

        android.graphics.drawable.Drawable own = new android.graphics.drawable.ColorDrawable(7);
        // The built-in Default_APP entry and a pack that is not installed both hand back the
        // caller's own drawable instance.
        assertSame(own, app.launcher.misc.IconPackFilter.loadIcon(settings, "Default_APP", "a", "a.Main", own));
        assertSame(own, app.launcher.misc.IconPackFilter.loadIcon(settings, "com.example.missing", "a", "a.Main", own));
    }

    @Test
    public void theQuickSettingsPanelTogglesAutoRotateAndOpensSearch() throws Exception {
        MainActivity home = TestApps.startHome();
        app.desktop.setting.DesktopSettingFragment panel = (app.desktop.setting.DesktopSettingFragment)
                home.getSupportFragmentManager().findFragmentByTag("settings_frag");
        android.content.ContentResolver resolver = home.getContentResolver();
        // Auto-rotate starts on, so the first click turns it off and the tile turns white; a
        // second click gives the accent tint back.
        android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        panel.binding.flRotate.performClick();
        assertEquals(0, android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(androidx.core.content.ContextCompat.getColor(home, R.color.white), panel.binding.flRotate.getBackgroundTintList().getDefaultColor());
        panel.binding.flRotate.performClick();
        assertEquals(AccessibilityHelper.getAccentColor(home), panel.binding.flRotate.getBackgroundTintList().getDefaultColor());

        panel.binding.ivSearch.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // below API 23 the torch holds the camera open, and turning it off releases it
        shadowOf(home.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        // Pretends API 22; the finally block sets 35 again even if an assertion fails.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 22);
        try {
            panel.binding.flFlash.performClick();
            // The camera opened by the first click is kept so the test can check that the second
            // click releases it.
            android.hardware.Camera camera = app.desktop.setting.DesktopSettingFragment.camera;
            panel.binding.flFlash.performClick();
            assertFalse(app.desktop.setting.DesktopSettingFragment.flashOn);
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
