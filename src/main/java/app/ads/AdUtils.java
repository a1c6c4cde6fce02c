/*
 * Static helpers covering several separate concerns. They read and write a private preferences
 * file under prefixed keys, log under fixed tags, and turn ad view geometry, visibility, scroll
 * containment and click points into JSONObjects. They also run launcher actions (opening home
 * settings, launching apps, routing locked apps through authentication), probe image headers over
 * a rewindable stream, and check preconditions. A length-prefixed Parcel field format is shared by
 * the writers, which pair beginObjectHeader with finishObjectHeader, and the readers, which size
 * each field with readHeaderSize and can check their end against the position readHeader returns.
 * The only shared state is the public static fields, two of which are filled lazily from
 * PackageManager, and many branches depend on values read through tr2.a.g at call time.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.collection.ArraySet;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.solriza.computer.launcher.ui.ApplicationSettingActivity;
import com.solriza.computer.launcher.ui.AuthenticationActivity;
import com.solriza.computer.launcher.ui.HomeLauncherActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbbl;

import f.c.a.m.i_2;
import f.c.a.m.j_2;
import app.desktop.setting.AccessibilityHelper;
import app.launcher.misc.HomeStateMap;
import analytics.internal.a7;
import analytics.internal.c0;
import analytics.internal.i1;
import f.f.b.a.e.d_2;
import f.f.b.b.a.v.b.s0;
import f.f.b.b.a.v.t;
import f.f.b.b.b.i.f_2;
import ads.service.core.ap1;
import ads.service.core.eh;
import ads.service.core.fh;
import ads.service.core.g4;
import ads.service.core.gm;
import ads.service.core.ip1;
import ads.service.core.kp1;
import ads.service.core.l4;
import ads.service.core.ls1;
import ads.service.core.mf1;
import ads.service.core.mp1;
import ads.service.core.q4;
import ads.service.core.r2;
import ads.service.core.tr2;
import ads.service.core.z2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; its mutable state lives in the public static fields below.
 */
public final class AdUtils {

    public static Boolean cachedFlagC;
    public static Boolean cachedFlagF;
    public static boolean debugLoggingEnabled;
    public static boolean streamingEnabled;
    /**
     * Filled by isCnGoogleDevice on its first call; null means the PackageManager has not been
     * asked yet, and afterwards the cached answer is returned without asking again.
     */
    public static Boolean hasCnGoogleFeature;
    /**
     * Filled by isGoogleServicesUpdaterPresent on its first call, using the same rule: null means
     * not yet checked, and after that the cached value is returned.
     */
    public static Boolean hasGoogleServicesUpdater;

    /**
     * Stores value in the app-private preferences file under name with the fixed prefix added.
     * apply() updates the in-memory copy at once and writes to disk asynchronously, so a following
     * getFlurryString sees the new value.
     */
    public static void putFlurryString(String name, String value) {
        SharedPreferences.Editor edit =
                c0.a.getSharedPreferences(
                        "FLURRY_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                ).edit();
        // Locale.US keeps the key format independent of the device locale; the same pattern is
        // used by every prefixed put and get here, so keys written here match those read back.
        edit.putString(String.format(Locale.US, "com.flurry.sdk.%s", name), value);
        edit.apply();
    }

    /**
     * Same prefixed-key scheme as putFlurryString, storing an int.
     */
    public static void putFlurryInt(String name, int value) {
        SharedPreferences.Editor edit =
                c0.a.getSharedPreferences(
                        "FLURRY_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                ).edit();
        edit.putInt(String.format(Locale.US, "com.flurry.sdk.%s", name), value);
        edit.apply();
    }

    /**
     * Same prefixed-key scheme, storing a long; getFlurryLong reads it back with a caller-chosen
     * default.
     */
    public static void putFlurryLong(String name, long value) {
        SharedPreferences.Editor edit =
                c0.a.getSharedPreferences(
                        "FLURRY_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                ).edit();
        edit.putLong(String.format(Locale.US, "com.flurry.sdk.%s", name), value);
        edit.apply();
    }

    /**
     * Takes the full stored key: no prefix is added here, unlike the put and get methods, so
     * callers must pass the complete prefixed key to remove an entry they wrote through them.
     */
    public static void removeFlurryPref(String name) {
        c0.a.getSharedPreferences(
                "FLURRY_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
        ).edit().remove(name).apply();
    }

    /**
     * value is the default returned when the prefixed key is absent. Reading a key that was stored
     * with a different type throws ClassCastException from SharedPreferences.
     */
    public static String getFlurryString(String name, String value) {
        return c0.a.getSharedPreferences(
                "FLURRY_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
        ).getString(String.format(Locale.US, "com.flurry.sdk.%s", name), value);
    }

    /**
     * Int counterpart of getFlurryString; value is returned when the prefixed key is missing.
     */
    public static int getFlurryInt(String name, int value) {
        return c0.a.getSharedPreferences(
                "FLURRY_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
        ).getInt(String.format(Locale.US, "com.flurry.sdk.%s", name), value);
    }

    /**
     * Long counterpart; logStreamingStatusReport passes Long.MIN_VALUE as the default so it can
     * tell a missing entry from a stored one.
     */
    public static long getFlurryLong(String name, long value) {
        return c0.a.getSharedPreferences(
                "FLURRY_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
        ).getLong(String.format(Locale.US, "com.flurry.sdk.%s", name), value);
    }

    /**
     * Collects the status code, message, report identifier, data source and session ids into a
     * string map. The previous session id is included only when one was stored under the prefixed
     * key.
     */
    public static void logStreamingStatusReport(int statusCode, String message,
                                                String clientReportIdentifier, boolean fromStreaming, boolean hasClassError) {

        // The current session id comes from a7.a().l.n through get() and is stored as its decimal
        // string.
        String currentSessionId = String.valueOf(a7.a().l.n.get());

        // Long.MIN_VALUE acts as the sentinel for no stored id and is tested just below.
        long lastSessionId = getFlurryLong("last_streaming_session_id", Long.MIN_VALUE);

        Map<String, String> streamingStatusReportMap = new HashMap<>();

        // fromStreaming picks between the two source labels.
        streamingStatusReportMap.put("data.source", fromStreaming ? "streaming" : "legacy");

        streamingStatusReportMap.put("status.code", String.valueOf(statusCode));

        streamingStatusReportMap.put("message", message);

        streamingStatusReportMap.put("report.identifier", clientReportIdentifier);

        streamingStatusReportMap.put("current.streaming.session.id", currentSessionId);

        // When the sentinel came back, the key is left out instead of holding the text of
        // Long.MIN_VALUE.
        if (lastSessionId != Long.MIN_VALUE) {

            streamingStatusReportMap.put("last.streaming.session.id", String.valueOf(lastSessionId));
        }

        // Throws NullPointerException when a7.a().q is null; otherwise the method just returns.
        Objects.requireNonNull(a7.a().q);
    }

    /**
     * Uppercases the first letter at the start and after whitespace, and leaves every other
     * character unchanged, so nothing is lowercased. Non-letters after whitespace do not clear the
     * flag, so "hello  wORLD 2nd" becomes "Hello  WORLD 2Nd": the '2' keeps the flag set and the
     * 'n' is capitalized.
     */
    public static String capitalizeWords(String string) {
        // Null and empty input are returned unchanged, so null stays null.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        char[] charArray = string.toCharArray();
        boolean foundWhiteSpace = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : charArray) {
            // The flag starts true so the first letter of the string is capitalized even without
            // leading whitespace.
            if (foundWhiteSpace && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                foundWhiteSpace = false;
            } else {
                // Only whitespace sets the flag again; punctuation or digits between words leave
                // it in its current state.
                if (Character.isWhitespace(c)) {
                    foundWhiteSpace = true;
                }
            }
            stringBuilder.append(c);
        }
        String startValue = stringBuilder.toString();
        return startValue;
    }

    /**
     * Creates the streaming directory with any missing parents when nothing exists at that path.
     * It returns the mkdirs result in that case, and true when anything already exists there.
     */
    public static boolean ensureStreamingDirectoryExists() {

        // The path is rebuilt on each call from getStreamingDirectory.
        File streamingFile = new File(getStreamingDirectory());

        if (!streamingFile.exists())
            return streamingFile.mkdirs();

        return true;
    }

    /**
     * A dot-prefixed directory inside the files directory of c0.a; building the path creates
     * nothing on disk.
     */
    public static String getStreamingDirectory() {
        return c0.a.getFilesDir().toString() +
                File.separator + ".fstreaming";
    }

    /**
     * Path of the in-progress entry inside the streaming directory; that directory must exist, via
     * ensureStreamingDirectoryExists, before the file can be written.
     */
    public static String getInProgressFilePath() {
        return getStreamingDirectory() + File.separator + "fInProgress";
    }

    /**
     * Path of the completed entry in the same directory as getInProgressFilePath.
     */
    public static String getCompletedFilePath() {
        return getStreamingDirectory() + File.separator + "fCompleted";
    }

    /**
     * Work is done only when g4.a.d() yields true and the global developer-settings value is
     * nonzero. It then starts the update only when gm.b is false.
     */
    public static void updateAdDebugLogging(Context context) {
        boolean developerSettingsEnabled = false;
        // Settings.Global is read only when this setting is true; otherwise
        // developerSettingsEnabled stays false and the method returns below.
        if (g4.a.d().booleanValue()) {
            try {
                // A missing setting reads as 0 and counts as disabled.
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerSettingsEnabled = true;
                }
            } catch (Exception e) {
                f_2.C2("Fail to determine debug setting.", e);
            }
        }

        if (!developerSettingsEnabled) {
            return;
        }

        boolean isDebugLoggingEnabled;
        // gm.b is read while holding the gm.a monitor, so this sees writes made under the same
        // lock.
        synchronized (gm.a) {
            isDebugLoggingEnabled = gm.b;
        }

        // The updater is built from s0 with the context and handed to f_2.S only while gm.b is
        // false.
        if (!isDebugLoggingEnabled) {
            ls1 updater =
                    new s0(context)
                            .b();

            f_2.u2("Updating ad debug logging enablement.");
            f_2.S(updater, "AdDebugLogUpdater.updateEnablement");
        }
    }

    /**
     * Writes at verbose level under the "Ads" tag only when isVerboseLoggingEnabled returns true;
     * otherwise the message is dropped.
     */
    public static void logVerbose(String message) {
        if (isVerboseLoggingEnabled())
            Log.v("Ads", message);
    }

    /**
     * Same gate as logVerbose, also logging the throwable's stack trace.
     */
    public static void logVerboseWithThrowable(String message, Throwable t) {
        if (isVerboseLoggingEnabled())
            Log.v("Ads", message, t);
    }

    /**
     * Logs unconditionally under the prefixed tag from getTagPrefixed.
     */
    public static void logError(String tag, String message, Throwable t) {
        Log.e(getTagPrefixed(tag), message, t);
    }

    /**
     * Both conditions must hold; f_2.N2(2) is evaluated first, so l4.a.d() is not read when it
     * returns false.
     */
    public static boolean isVerboseLoggingEnabled() {
        return f_2.N2(2)
                && l4.a.d().booleanValue();
    }

    /**
     * Example: tag "Uploader" becomes "TransportRuntime.Uploader". Every logging helper below
     * except the verbose ones uses this prefix.
     */
    public static String getTagPrefixed(String tag) {
        return "TransportRuntime." + tag;
    }

    /**
     * String.format uses the default locale and throws IllegalFormatException when args do not
     * match formatMsg.
     */
    public static void logDebugWithArgs(String tag, String formatMsg, Object... args) {
        Log.d(getTagPrefixed(tag), String.format(formatMsg, args));
    }

    /**
     * Single-argument form of logDebugWithArgs; executeWithRedirects uses it to log each redirect
     * target.
     */
    public static void logDebug(String tag, String formatMsg, Object arg1) {
        Log.d(getTagPrefixed(tag), String.format(formatMsg, arg1));
    }

    /**
     * True only when both system features are present. The answer is cached in
     * hasGoogleServicesUpdater, so context is consulted on the first call only.
     */
    public static boolean isGoogleServicesUpdaterPresent(@RecentlyNonNull Context context) {

        if (hasGoogleServicesUpdater == null) {

            PackageManager packageManager = context.getPackageManager();

            hasGoogleServicesUpdater =
                    packageManager.hasSystemFeature("com.google.android.feature.services_updater")

                            && packageManager.hasSystemFeature("cn.google.services");
        }
        return hasGoogleServicesUpdater;
    }

    /**
     * Returns false only when z2.D1 reads true, z2.E1 reads false and clientVersion exceeds
     * 15299999; every other combination returns true. With D1 true and E1 false, 15300000 gives
     * false, while 15299999 gives true because the comparison is strictly greater.
     */
    public static boolean isFeatureEnabledForVersion(int clientVersion) {

        r2<Boolean> defaultOn = z2.D1;

        boolean featureDefaultOn = tr2.a.g.a(defaultOn).booleanValue();

        if (featureDefaultOn) {
            r2<Boolean> defaultOff = z2.E1;
            boolean featureDefaultOff = tr2.a.g.a(defaultOff).booleanValue();

            if (!featureDefaultOff && clientVersion > 15299999) {
                return false;
            }
        }

        return true;
    }

    /**
     * Throws when the calling thread is the one that owns the main Looper; any other thread
     * passes. The Thread objects are compared directly, not the loopers.
     */
    public static void ensureBackgroundThread() {

        Thread mainThread = Looper.getMainLooper().getThread();

        Thread currentThread = Thread.currentThread();

        boolean isOnMainThread = mainThread == currentThread;

        if (isOnMainThread) {
            throw new IllegalStateException("Must be called from a background thread!");
        }
    }

    @TargetApi(21)
    public static boolean isCnGoogleDevice(@RecentlyNonNull Context context) {

        if (hasCnGoogleFeature == null) {

            hasCnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }

        return hasCnGoogleFeature;
    }

    /**
     * Alternates characters, starting with aux, which must be the same length as aux2 or exactly
     * one longer. Example: "ace" and "bd" give "abcde": pairs a-b and c-d, then the extra 'e' with
     * no partner. Null input throws NullPointerException.
     */
    public static String interleaveStrings(String aux, String aux2) {

        int sizeDiff = aux.length() - aux2.length();

        // A diff of -1 (aux shorter) or of 2 or more is rejected before any building starts.
        if (sizeDiff < 0 || sizeDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        // Sized to the final length, so the builder does not grow.
        StringBuilder combinedStringBuilder = new StringBuilder(aux.length() + aux2.length());

        for (int i = 0; i < aux.length(); i++) {

            combinedStringBuilder.append(aux.charAt(i));

            // Only the last step can lack a partner, when aux is one longer.
            if (aux2.length() > i) {

                combinedStringBuilder.append(aux2.charAt(i));
            }
        }
        return combinedStringBuilder.toString();
    }

    /**
     * Records the view's frame and its largest possible visible size, capped by each ancestor's
     * measured size, plus its visible bounds. When the z2.L3 setting reads true it also records a
     * template type number from the parent. Every coordinate and size goes through tr2.a.b.a with
     * the context before being stored.
     */
    public static JSONObject buildViewBoundsJson(Context context, View view) {
        JSONObject recordView = new JSONObject();
        // A null view yields an empty object and returns before the template step, which would
        // otherwise dereference view.
        if (view == null) {
            return recordView;
        }
        try {
            // Screen coordinates of the view's top-left corner, taken once and reused for the
            // frame and for the fallback visible bounds.
            int[] referenceLocation = getLocationOnScreen(view);
            int[] maxSizeValues = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
            ViewParent parentContext = view.getParent();
            // Walks up while the parent is a ViewGroup and stops at the first non-ViewGroup parent
            // at the top of the hierarchy. Example: a view 800 wide inside a parent 600 wide
            // inside a root 1080 wide ends with width 600.
            while (parentContext instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parentContext;
                maxSizeValues[0] = Math.min(parentGroup.getMeasuredWidth(), maxSizeValues[0]);
                maxSizeValues[1] = Math.min(parentGroup.getMeasuredHeight(), maxSizeValues[1]);
                parentContext = parentContext.getParent();
            }
            JSONObject recordFrame = new JSONObject();
            recordFrame.put("width", tr2.a.b.a(context, view.getMeasuredWidth()));
            recordFrame.put("height", tr2.a.b.a(context, view.getMeasuredHeight()));
            recordFrame.put("x", tr2.a.b.a(context, referenceLocation[0]));
            recordFrame.put("y", tr2.a.b.a(context, referenceLocation[1]));
            recordFrame.put("maximum_visible_width", tr2.a.b.a(context, maxSizeValues[0]));
            recordFrame.put("maximum_visible_height", tr2.a.b.a(context, maxSizeValues[1]));
            recordFrame.put("relative_to", "window");
            recordView.put("frame", recordFrame);
            Rect viewRect = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is on screen; the
            // fallback then records zero size at the view's position.
            if (view.getGlobalVisibleRect(viewRect)) {
                recordView.put("visible_bounds", buildRectJson(context, viewRect));
            } else {
                JSONObject recordVizBounds = new JSONObject();
                recordVizBounds.put("width", 0);
                recordVizBounds.put("height", 0);
                recordVizBounds.put("x", tr2.a.b.a(context, referenceLocation[0]));
                recordVizBounds.put("y", tr2.a.b.a(context, referenceLocation[1]));
                recordVizBounds.put("relative_to", "window");
                recordView.put("visible_bounds", recordVizBounds);
            }
        } catch (Exception e2) {
            f_2.y2("Unable to get native ad view bounding box");
        }
        r2<Boolean> templateSignalFlag = z2.L3;
        if (tr2.a.g.a(templateSignalFlag).booleanValue()) {
            String templateTypeName;
            // The template lookup goes through the parent's class by reflection, using getMethod,
            // which sees public methods only.
            ViewParent parent = view.getParent();
            if (parent != null) {
                try {
                    templateTypeName =
                            (String) parent.getClass().getMethod("getTemplateTypeName")
                                    .invoke(parent);
                } catch (NoSuchMethodException e) {
                    templateTypeName = "";
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                    f_2.p2("Cannot access method getTemplateTypeName: ", e);
                    templateTypeName = "";
                }
            } else {
                templateTypeName = "";
            }
            // The case labels are matched by hashCode and then confirmed with equals. A name whose
            // hash collides but whose text differs sets 65535, which, like the default 0, falls
            // through to recording 0.
            char signalValue = 0;
            switch (templateTypeName.hashCode()) {
                case -2066603854:
                    if (templateTypeName.equals("small_template")) {
                        signalValue = 1;
                        break;
                    }
                    signalValue = 65535;
                    break;
                case 2019754500:
                    if (templateTypeName.equals("medium_template")) {
                        signalValue = 2;
                        break;
                    }
                    signalValue = 65535;
                    break;
            }
            try {
                // Only the two matched names give 1 or 2; any other name, including the empty one,
                // records 0.
                if (signalValue == 1) {
                    recordView.put("native_template_type", 1);
                } else
                    if (signalValue == 2) {
                        recordView.put("native_template_type", 2);
                    } else {
                        recordView.put("native_template_type", 0);
                    }
            } catch (JSONException e) {
                f_2.p2("Could not log native template signal to JSON", e);
            }
        }
        return recordView;
    }

    /**
     * Polynomial hash with multiplier 31 over the chars, starting from a fixed seed and wrapping
     * silently on long overflow. Null gives 0, while the empty string gives the seed itself.
     * Example: "a" gives 1125899906842597 × 31 + 97 = 34902897112120604.
     */
    public static long hashString(String str) {
        if (str == null) {
            return 0;
        }
        long hash = 1125899906842597L;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            hash = (hash * 31) + str.charAt(i);
        }
        return hash;
    }

    /**
     * Records whether the view sits in a scrolling container. Which test is used depends on the
     * z2.z4 setting: any ScrollView ancestor, or a position reported by the nearest AdapterView
     * ancestor. A null view gives an empty object.
     */
    public static JSONObject buildScrollViewJson(View view) {
        JSONObject json = new JSONObject();
        if (view != null) {
            try {
                r2<Boolean> scrollViewFlag = z2.z4;
                boolean lookForScrollView = tr2.a.g.a(scrollViewFlag).booleanValue();
                boolean containedInScrollView = false;
                if (lookForScrollView) {
                    ViewParent parent = view.getParent();
                    // Stops at the first ScrollView, including subclasses; reaching a null parent
                    // at the top means the view is not contained.
                    while (parent != null && !(parent instanceof ScrollView)) {
                        parent = parent.getParent();
                    }
                    if (parent != null) {
                        containedInScrollView = true;
                    }
                } else {
                    ViewParent parent = view.getParent();
                    // Only the nearest AdapterView ancestor is asked; ancestors above it are not
                    // checked.
                    while (parent != null && !(parent instanceof AdapterView)) {
                        parent = parent.getParent();
                    }
                    // getPositionForView returns INVALID_POSITION (-1) when the view is not among
                    // the adapter's items, so only a real position counts as contained.
                    if ((parent == null ? -1 : ((AdapterView) parent).getPositionForView(view)) != -1) {
                        containedInScrollView = true;
                    }
                }
                json.put("contained_in_scroll_view", containedInScrollView);
            } catch (Exception e) {
                // Best effort: the key is left out on failure.
            }
        }
        return json;
    }

    /**
     * Converts the event's raw screen coordinates into coordinates relative to the view's top-left
     * corner, truncating the fractions. Example: raw (350.7, 900.2) with the view at (100, 800)
     * gives (250, 100).
     */
    public static Point getTouchPointInView(MotionEvent motionEvent, View view) {
        int[] locationOnScreen = getLocationOnScreen(view);
        return new Point(((int) motionEvent.getRawX()) - locationOnScreen[0], ((int) motionEvent.getRawY()) - locationOnScreen[1]);
    }

    /**
     * Checks exactly the first four elements and ignores any extras. Fewer than four arguments
     * throw ArrayIndexOutOfBoundsException, and a null or empty element returns false.
     */
    public static boolean areFourNonEmpty(String... strArr) {
        for (int i = 0; i < 4; i++) {
            if (TextUtils.isEmpty(strArr[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks exactly the first two elements and ignores the rest; fewer than two throw
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean areFirstTwoNonNull(Object... objArr) {
        for (int i = 0; i < 2; i++) {
            if (objArr[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for a non-null content URI whose authority is exactly "media", the MediaStore
     * authority; both comparisons are case-sensitive.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Sends the user toward changing the default home app. It uses a vendor-specific settings
     * screen when the device label matches, and otherwise chooses between firing the HOME intent
     * after toggling this app's home component and opening home or app-details settings. The
     * toggled component is set back to its manifest default after the HOME intent is started.
     */
    public static void openDefaultHomeSettings(Context context) {
        String deviceModelString = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        // The label is the model alone when it already begins with the manufacturer, otherwise
        // manufacturer plus space plus model. Example: manufacturer "acme" with model "Phone 5"
        // gives "Acme Phone 5".
        String deviceManufacturer = deviceModel.startsWith(deviceModelString) ? capitalizeWords(deviceModel) : capitalizeWords(deviceModelString) + " " + deviceModel;

        // Case-sensitive check; capitalizeWords never lowercases, so uppercase letters in the
        // Build values reach it unchanged.
        if (deviceManufacturer.contains("HUAWEI")) {
            Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The intent is started only when something resolves it, so no
            // ActivityNotFoundException can come from a missing screen here.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        } else {
            Intent intent;
            Intent selector = new Intent("android.intent.action.MAIN");
            selector.addCategory("android.intent.category.HOME");
            // Resolves what HOME currently maps to; with no default set, PackageManager may return
            // a resolver entry rather than a real home app.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(selector, 0);

            int homeState;
            // State 1 needs both the package name and the activity name to equal the two literals
            // exactly.
            if ("launcher.alpha.MainActivity".equals(resolveInfo.activityInfo.applicationInfo.packageName)
                    && "launcher.alpha".equals(resolveInfo.activityInfo.name)) {
                homeState = 1;
            } else {
                // State 2 when the resolved activity is among the activities answering HOME,
                // matched on both class name and package name; state 3 when it is absent from that
                // list or activityInfo is null.
                if (resolveInfo.activityInfo != null) {
                    Iterator<ResolveInfo> iter = context.getPackageManager().queryIntentActivities(selector, 0).iterator();
                    boolean isImplicitHomeMapping = false;
                    while (iter.hasNext()) {
                        ResolveInfo homeApp = iter.next();
                        if (homeApp.activityInfo.name.equals(resolveInfo.activityInfo.name) && homeApp.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                            isImplicitHomeMapping = true;
                            break;
                        }
                    }
                    homeState = isImplicitHomeMapping ? 2 : 3;
                } else {
                    homeState = 3;
                }
            }
            // homeState 1..3 is mapped through HomeStateMap before the switch. Case 1 or 2
            // means the chooser path.
            switch (HomeStateMap.ordinals[homeState - 1]) {
                case 1:
                case 2:
                    PackageManager pm = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context, HomeLauncherActivity.class);
                    // Flips this app's home component between COMPONENT_ENABLED_STATE_ENABLED (1)
                    // and DISABLED (2) with DONT_KILL_APP (1), then fires the HOME intent with
                    // NEW_TASK. The component is set back to DEFAULT (0) afterwards, so the toggle
                    // lasts only across the startActivity call.
                    pm.setComponentEnabledSetting(componentName, pm.getComponentEnabledSetting(componentName) != 1 ? 1 : 2, 1);
                    Intent selectorIntent = new Intent("android.intent.action.MAIN");
                    selectorIntent.addCategory("android.intent.category.HOME");
                    selectorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(selectorIntent);
                    context.getPackageManager().setComponentEnabledSetting(componentName, 0, 1);
                    break;
                default:
                    Intent settingIntent;
                    resolveInfo.loadLabel(context.getPackageManager());
                    // HOME_SETTINGS is preferred when something resolves it; otherwise the
                    // app-details screen of the package that currently owns HOME is opened.
                    if (context.getPackageManager().resolveActivity(new Intent("android.settings.HOME_SETTINGS"), 0) == null) {
                        settingIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", resolveInfo.activityInfo.packageName, null));
                    } else {
                        settingIntent = new Intent("android.settings.HOME_SETTINGS");
                    }
                    try {
                        // Any exception from starting the settings screen falls through to the
                        // same component toggle and HOME intent as the chooser path above.
                        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(settingIntent);
                        return;
                    } catch (Exception e) {
                        PackageManager packageManager = context.getPackageManager();
                        ComponentName homeComponent = new ComponentName(context, HomeLauncherActivity.class);
                        packageManager.setComponentEnabledSetting(homeComponent, packageManager.getComponentEnabledSetting(homeComponent) != 1 ? 1 : 2, 1);
                        intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        context.getPackageManager().setComponentEnabledSetting(homeComponent, 0, 1);
                        return;
                    }
            }
        }
    }

    /**
     * Does nothing for null; any Throwable thrown by close is caught and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                Objects.requireNonNull(a7.a().q);
                Collections.emptyMap();
            }
        }
    }

    /**
     * Encoded with Base64.NO_WRAP, so there are no line breaks. Null or empty input gives null rather
     * than "".
     */
    public static String base64Encode(String stringToEncode) {
        String encodedString;
        if (TextUtils.isEmpty(stringToEncode)) {
            return null;
        }
        try {
            // NO_WRAP keeps the result on one line; example: "hi" encodes to "aGk=".
            encodedString = Base64.encodeToString(stringToEncode.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            encodedString = "";
            e.getMessage();
        }
        return encodedString;
    }

    /**
     * Info-level log under the prefixed tag, with no gating.
     */
    public static void logInfo(String tag, String message) {
        Log.i(getTagPrefixed(tag), message);
    }

    /**
     * True when nothing answers the HOME intent, or when the package that answers is this app's
     * own package; the literal package string in the check is always excluded. Any other resolved
     * package gives false.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent mHomeIntent = new Intent("android.intent.action.MAIN");
        mHomeIntent.addCategory("android.intent.category.HOME");
        ResolveInfo mResolveInfo = context.getPackageManager().resolveActivity(mHomeIntent, 0);
        // An unresolved HOME intent, or one without activityInfo, counts as this app being the
        // default.
        if (mResolveInfo == null || mResolveInfo.activityInfo == null)
            return true;
        if (mResolveInfo.activityInfo != null
                && !".ANDROID_CLIENT_TYPE".equals(mResolveInfo.activityInfo.packageName)
                && mResolveInfo.activityInfo.packageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Copies until read returns a negative count, using a 1 KB buffer, and returns the total.
     * Neither stream is flushed or closed. Example: a 2500-byte input is read as 1024, 1024 and
     * 452 bytes, then -1 ends the loop with 2500.
     */
    public static long copyStreamFully(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bytes = new byte[1024];
        long totalBytesRead = 0;
        while (true) {
            int bytesRead = inputStream.read(bytes);
            if (bytesRead < 0) {
                return totalBytesRead;
            }
            outputStream.write(bytes, 0, bytesRead);
            totalBytesRead += bytesRead;
        }
    }

    /**
     * Copies each entry into a new JSONObject; a null map gives an empty object. A null value
     * removes that key instead of storing JSON null, and a null key makes put throw JSONException.
     */
    public static JSONObject mapToJson(Map<String, String> stringMap) throws JSONException {
        JSONObject returnJson = new JSONObject();
        if (stringMap != null) {
            for (Map.Entry<String, String> nextEntry : stringMap.entrySet()) {
                returnJson.put(nextEntry.getKey(), nextEntry.getValue());
            }
        }
        return returnJson;
    }

    /**
     * Copies with a caller-sized buffer and returns the byte count. bufferSize must be at least 1:
     * zero makes read return 0 forever so the loop never sees -1, and a negative size throws
     * NegativeArraySizeException. With closeStreams, both streams are closed on success and on
     * failure, and errors from close are swallowed.
     */
    @Deprecated
    public static long copyStreamWithBuffer(InputStream inputStream, OutputStream outputStream, boolean closeStreams, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long totalBytesWritten = 0;
        try {
            while (true) {
                // Counting happens before the write, so when a write fails the bytes from that
                // last read are already counted, though the count is lost once the exception
                // propagates.
                int bytesRead = inputStream.read(buffer, 0, bufferSize);
                if (bytesRead == -1) {
                    break;
                }
                totalBytesWritten += bytesRead;
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Throwable e) {
            // On failure the streams are closed first and the original exception is then rethrown
            // unchanged.
            if (closeStreams) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {
                    }
                }
            }
            throw e;
        }
        // On success the input is closed before the output; a failing input close does not stop
        // the output close.
        if (closeStreams) {
            try {
                inputStream.close();
            } catch (IOException closeError) {
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                }
            }
        }
        return totalBytesWritten;
    }

    /**
     * Treats the argument as a literal filesystem path, not a parsed URI, so a string with a
     * scheme prefix is looked up as a relative path. Null or empty gives false.
     */
    public static boolean fileExists(String mediaFileUri) {
        boolean fileExists = false;
        if (!TextUtils.isEmpty(mediaFileUri)) {
            File mediaFile = new File(mediaFileUri);
            if (mediaFile.exists()) {
                fileExists = true;
            }
        }
        return fileExists;
    }

    /**
     * Builds one entry per asset name whose weak reference still holds a view. Each entry records
     * the asset's frame and visible bounds relative to parentView, text details for TextViews, and
     * whether it is clickable. Null assets or a null parentView give an empty object, and cleared
     * references are skipped.
     */
    public static JSONObject buildAssetViewsJson(Context context, Map<String, WeakReference<View>> assets, Map<String, WeakReference<View>> weakReferenceMap, View parentView) {
        View asset;
        int[] assetLocationOnScreen;
        JSONObject assetsJson = new JSONObject();
        if (assets == null) {
            return assetsJson;
        }
        if (parentView == null) {
            return assetsJson;
        }

        // Taken once and subtracted from every asset's screen position so frames are relative to
        // the parent view.
        int[] parentLocationOnScreen = getLocationOnScreen(parentView);
        for (Map.Entry<String, WeakReference<View>> stringWeakReferenceEntry : assets.entrySet()) {
            asset = stringWeakReferenceEntry.getValue().get();
            if (asset != null) {
                assetLocationOnScreen = getLocationOnScreen(asset);
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("width", tr2.a.b.a(context, asset.getMeasuredWidth()));
                    jSONObject2.put("height", tr2.a.b.a(context, asset.getMeasuredHeight()));
                    // Example: an asset at screen (300, 500) with the parent at (100, 400) gives
                    // an offset of (200, 100) before conversion.
                    jSONObject2.put("x", tr2.a.b.a(context, assetLocationOnScreen[0] - parentLocationOnScreen[0]));
                    jSONObject2.put("y", tr2.a.b.a(context, assetLocationOnScreen[1] - parentLocationOnScreen[1]));
                    jSONObject2.put("relative_to", "ad_view");
                    jSONObject.put("frame", jSONObject2);
                    Rect rect = new Rect();
                    // getLocalVisibleRect gives the visible part in the asset's own coordinates,
                    // which buildRectJson labels relative to "self".
                    if (asset.getLocalVisibleRect(rect)) {
                        jSONObject.put("visible_bounds", buildRectJson(context, rect));
                    } else {
                        JSONObject jSONObject3 = new JSONObject();
                        jSONObject3.put("width", 0);
                        jSONObject3.put("height", 0);
                        jSONObject3.put("x", tr2.a.b.a(context, assetLocationOnScreen[0] - parentLocationOnScreen[0]));
                        jSONObject3.put("y", tr2.a.b.a(context, assetLocationOnScreen[1] - parentLocationOnScreen[1]));
                        jSONObject3.put("relative_to", "ad_view");
                        jSONObject.put("visible_bounds", jSONObject3);
                    }
                    if (asset instanceof TextView) {
                        TextView textView = (TextView) asset;
                        jSONObject.put("text_color", textView.getCurrentTextColor());
                        jSONObject.put("font_size", textView.getTextSize());
                        // Only TextView assets get color, size and text; other view types leave
                        // these keys out.
                        jSONObject.put("text", textView.getText());
                    }
                    boolean clickable = true;
                    // Clickable needs the asset's key to be present in weakReferenceMap and the
                    // view to report isClickable; only the map's keys are consulted, not the views
                    // it holds.
                    if (weakReferenceMap == null || !weakReferenceMap.containsKey(stringWeakReferenceEntry.getKey()) || !asset.isClickable()) {
                        clickable = false;
                    }
                    jSONObject.put("is_clickable", clickable);
                    // The asset's entry is added only after all its fields succeed, so a
                    // JSONException midway leaves that key out entirely.
                    assetsJson.put(stringWeakReferenceEntry.getKey(), jSONObject);
                } catch (JSONException e) {
                    f_2.y2("Unable to get asset views information");
                }
            }
        }
        return assetsJson;
    }

    /**
     * Records the start and end points through tr2.a.b.a together with the asset name. If a point
     * write fails, click_point is put as null, which removes the key. A null Point throws
     * NullPointerException, which the inner catch does not handle; the outer catch then returns
     * the still-empty object without asset_id.
     */
    public static JSONObject buildClickSignalsJson(String assetName, Context context, Point startPoint, Point endPoint) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject clickPoint = null;
            JSONObject pointJson = new JSONObject();
            try {
                pointJson.put("x", tr2.a.b.a(context, endPoint.x));
                pointJson.put("y", tr2.a.b.a(context, endPoint.y));
                pointJson.put("start_x", tr2.a.b.a(context, startPoint.x));
                pointJson.put("start_y", tr2.a.b.a(context, startPoint.y));
                clickPoint = pointJson;
            } catch (JSONException e) {
                f_2.p2("Error occurred while putting signals into JSON object.", e);
            }
            json.put("click_point", clickPoint);
            json.put("asset_id", assetName);
        } catch (Exception e3) {

            f_2.p2("Error occurred while grabbing click signals.", e3);
        }
        return json;
    }

    /**
     * Width and height are the rect's edge differences. Example: Rect(10, 20, 110, 70) gives width
     * 100, height 50, x 10 and y 20 before each value goes through tr2.a.b.a.
     */
    public static JSONObject buildRectJson(Context context, Rect rect) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("width", tr2.a.b.a(context, rect.right - rect.left));
        jSONObject.put("height", tr2.a.b.a(context, rect.bottom - rect.top));
        jSONObject.put("x", tr2.a.b.a(context, rect.left));
        jSONObject.put("y", tr2.a.b.a(context, rect.top));
        jSONObject.put("relative_to", "self");
        return jSONObject;
    }

    /**
     * Uses the laid-out size from getWidth and getHeight, unlike the measured sizes used by the
     * JSON builders. A null view throws NullPointerException.
     */
    public static Rect getViewScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * A null view yields {0, 0}, so callers get the origin instead of an exception.
     */
    public static int[] getLocationOnScreen(View view) {
        int[] iArr = new int[2];
        if (view != null) {
            view.getLocationOnScreen(iArr);
        }
        return iArr;
    }

    /**
     * Records the value of t.a.d.F for parentView and whether the keyguard is currently locked. A
     * null parentView gives an empty object, and a null context or a missing KeyguardManager
     * records false.
     */
    public static JSONObject buildLockScreenJson(Context context, View parentView) {
        JSONObject jsonObject = new JSONObject();
        if (parentView == null) {
            return jsonObject;
        }
        try {
            jsonObject.put("can_show_on_lock_screen", t.a.d.F(parentView));
            boolean isKeyguardLocked = false;
            if (context != null) {
                Object systemService = context.getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager keyguardManager;
                if (systemService != null && systemService instanceof KeyguardManager) {
                    keyguardManager = (KeyguardManager) systemService;
                } else {
                    keyguardManager = null;
                }
                // isKeyguardLocked reflects the lock screen state at call time only.
                if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                    isKeyguardLocked = true;
                }
            }
            jsonObject.put("is_keyguard_locked", isKeyguardLocked);
        } catch (JSONException e) {

            f_2.y2("Unable to get lock screen information");
        }
        return jsonObject;
    }

    /**
     * Picks from possibleAdSizes the largest-area size that fits the ideal size under one of three
     * rule sets, chosen by the ideal's p and n flags. Null entries are skipped, and the result is
     * null when idealAdSizeInDp is null or no candidate passes.
     */
    @RecentlyNullable
    public static AdSize findBestFittingSize(@RecentlyNonNull Context context, @RecentlyNonNull AdSize idealAdSizeInDp,
                                             @RecentlyNonNull List<AdSize> possibleAdSizes) {
        AdSize bestAdSize = null;
        if (idealAdSizeInDp != null) {
            // When neither flag is set, the ideal is rebuilt from its pixel size divided by
            // density and rounded. Example: 960 by 150 px at density 3.0 becomes 320 by 50.
            if (!idealAdSizeInDp.n && !idealAdSizeInDp.p) {
                float devicePixelDensity = context.getResources().getDisplayMetrics().density;
                int widthInDp = Math.round(idealAdSizeInDp.getWidthInPixels(context) / devicePixelDensity);
                idealAdSizeInDp = new AdSize(widthInDp, Math.round(idealAdSizeInDp.getHeightInPixels(context) / devicePixelDensity));
            }
            for (AdSize configuredAdSize : possibleAdSizes) {
                if (configuredAdSize != null) {
                    int idealWidth = idealAdSizeInDp.k;
                    int candidateWidth = configuredAdSize.k;
                    int idealHeight = idealAdSizeInDp.l;
                    int candidateHeight = configuredAdSize.l;
                    // Every candidate needs candidateWidth at most idealWidth and at least half of
                    // it; with idealWidth 320, widths 160 through 320 pass.
                    if (!(idealWidth * 0.5 > candidateWidth) && idealWidth >= candidateWidth) {
                        // With p set, the candidate must meet the minimum width and height read
                        // from z2.x4 and z2.y4, and its height must not exceed q.
                        if (idealAdSizeInDp.p) {
                            int maxLandscapeHeight = idealAdSizeInDp.q;
                            r2<Integer> minWidthSetting = z2.x4;
                            if (tr2.a.g.a(minWidthSetting).intValue() > candidateWidth) {
                                continue;
                            }
                            r2<Integer> minHeightSetting = z2.y4;
                            if (tr2.a.g.a(minHeightSetting).intValue() > candidateHeight || maxLandscapeHeight < candidateHeight) {
                                continue;
                            }
                        } else if (idealAdSizeInDp.n
                                ? idealAdSizeInDp.o < candidateHeight
                                : idealHeight * 0.7 > candidateHeight || idealHeight < candidateHeight) {
                            continue;
                        }
                        // Largest area wins, and ties go to the later candidate because of <=.
                        // Example: for an ideal of 320 by 50, the candidate 320 by 50 (area 16000)
                        // beats 160 by 40 (area 6400), while 300 by 250 fails on height.
                        if (bestAdSize == null || bestAdSize.k * bestAdSize.l <= configuredAdSize.k * configuredAdSize.l) {
                            bestAdSize = configuredAdSize;
                        }
                    }
                }
            }
        }
        return bestAdSize;
    }

    /**
     * Returns false at once when adConfiguration.I is false. Otherwise the z2.A4 setting, when
     * true, makes the z2.D4 value the answer; failing that, the result is true only when this
     * app's package name exactly equals an entry in the z2.B4 list.
     */
    public static boolean isEnabledForPackage(Context context, mf1 adConfiguration) {
        if (!adConfiguration.I) {
            return false;
        }
        r2<Boolean> overrideFlag = z2.A4;
        tr2 settings = tr2.a;
        if (settings.g.a(overrideFlag).booleanValue()) {
            r2<Boolean> overrideValue = z2.D4;
            return settings.g.a(overrideValue).booleanValue();
        }
        r2<String> packageListSetting = z2.B4;
        String packageList = settings.g.a(packageListSetting);
        // An empty list or a null context returns false without splitting.
        if (!packageList.isEmpty() && context != null) {
            String packageName = context.getPackageName();
            // The setting holds package names separated by ';'.
            for (String listedPackage : (ip1) kp1.a(new ap1(';')).b(packageList)) {
                if (listedPackage.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the package name from PackageInfo, or "" when context is null or the lookup fails.
     * The failure is passed to i1.a with the ContextUtil tag.
     */
    public static String getPackageNameOrEmpty(Context context) {
        PackageInfo packageInfo;
        if (context != null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                i1.a(3, "ContextUtil", "Cannot find package info for package: " + context.getPackageName());
                packageInfo = null;
            }
        } else {
            packageInfo = null;
        }
        if (packageInfo != null) {
            String packageName = packageInfo.packageName;
            if (packageName != null) {
                return packageName;
            }
        }
        return "";
    }

    /**
     * The flags come from remote configuration.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        // Sized to wrap its content at position (0, 0) with a transparent pixel format; the
        // constructor's flags of 0 are replaced on the next lines.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        r2<Integer> flagsSetting = z2.C4;
        params.flags = tr2.a.g.a(flagsSetting).intValue();
        // 2 is the value of WindowManager.LayoutParams.TYPE_APPLICATION.
        params.type = 2;
        // START|TOP makes x and y offsets from the top-start corner.
        params.gravity = Gravity.START | Gravity.TOP;
        return params;
    }

    /**
     * Reads an int array field. A zero size returns null despite the annotation, and after
     * reading, the position jumps to the field start plus its size, so any bytes the array reader
     * left unread are skipped.
     */
    @RecentlyNonNull
    public static int[] readIntArray(@RecentlyNonNull Parcel parcel, int i) {
        // readHeaderSize must run before dataPosition is taken: in the long form it consumes the
        // size int, and the data starts after it.
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        int[] createIntArray = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createIntArray;
    }

    /**
     * The field must declare exactly 8 bytes, otherwise enforceFieldSize throws ParseException
     * before anything is read.
     */
    public static long readLong(@RecentlyNonNull Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 8);
        return parcel.readLong();
    }

    /**
     * Throws ParseException unless the field's declared size equals expectedSize. Example message:
     * "Expected size 4 got 8 (0x8)". The builder capacity is only a size hint.
     */
    public static void enforceFieldSize(Parcel parcel, int header, int expectedSize) {
        int readHeaderSize = readHeaderSize(parcel, header);
        if (readHeaderSize != expectedSize) {
            String toHexString = Integer.toHexString(readHeaderSize);
            StringBuilder stringBuilder = new StringBuilder((String.valueOf(toHexString).length() + 46));
            stringBuilder.append("Expected size ");
            stringBuilder.append(expectedSize);
            stringBuilder.append(" got ");
            stringBuilder.append(readHeaderSize);
            stringBuilder.append(" (0x");
            stringBuilder.append(toHexString);
            stringBuilder.append(")");
            throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
        }
    }

    /**
     * Returns the first known orientation reported by any parser. A null stream gives
     * UNKNOWN_ORIENTATION. A stream without mark support is wrapped in a
     * RecyclableBufferedInputStream using the pool, so every parser can rewind to the same
     * starting byte.
     */
    public static int getImageOrientation(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // The mark allows MARK_POSITION bytes of read-ahead; a parser that reads further can make
        // reset fail with an IOException.
        is.mark(MARK_POSITION);
        final InputStream markedStream = is;
        return runParsers(
                parsers,
                new i_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(markedStream, byteArrayPool);
                        } finally {
                            // Reset runs even when getOrientation throws, but the exception still
                            // propagates and stops the remaining parsers.
                            markedStream.reset();
                        }
                    }
                });
    }

    /**
     * The field must declare exactly 4 bytes, else ParseException.
     */
    public static int readInt(@RecentlyNonNull Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return parcel.readInt();
    }

    /**
     * Same zero-size-means-null and jump-to-end rule as readIntArray, for a list of strings.
     */
    @RecentlyNonNull
    public static ArrayList<String> readStringArrayList(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createStringArrayList;
    }

    /**
     * Below API 23 this returns true without checking. On 23 and up, when writing is not allowed,
     * it opens the MANAGE_WRITE_SETTINGS screen and returns false at once, without waiting for the
     * user's choice.
     */
    public static boolean canWriteSystemSettings(Context context) {
        boolean canWrite = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                canWrite = false;
            } else {
                canWrite = true;
            }
        }
        return canWrite;
    }

    /**
     * Same header rule as the other readers; a zero-size field returns null.
     */
    @RecentlyNonNull
    public static IBinder readIBinder(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readStrongBinder;
    }

    /**
     * Same header rule, for a string array.
     */
    @RecentlyNonNull
    public static String[] readStringArray(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        String[] createStringArray = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createStringArray;
    }

    /**
     * Same header rule, for a byte array.
     */
    @RecentlyNonNull
    public static byte[] readByteArray(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createByteArray;
    }

    /**
     * Stored as a 4-byte int; any nonzero value reads as true.
     */
    public static boolean readBoolean(@RecentlyNonNull Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Integer.MIN_VALUE in either dimension gives false; otherwise both limits are inclusive.
     * Example: 512 by 384 passes, while 513 by 10 fails.
     */
    public static boolean isWithinMaxSize(int imageWidth, int imageHeight) {
        return imageWidth != Integer.MIN_VALUE && imageHeight != Integer.MIN_VALUE && imageWidth <= 512 && imageHeight <= 384;
    }

    /**
     * Same header rule, for a Bundle.
     */
    @RecentlyNonNull
    public static Bundle readBundle(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readBundle;
    }

    /**
     * Launches the target in one of four ways. "#Settings", matched ignoring case, starts this
     * app's settings activity; a locked package goes through authentication; a non-null userHandle
     * uses LauncherApps; anything else uses an explicit LAUNCHER intent, with the package's launch
     * intent as the fallback.
     */
    public static void launchApp(Context context, String packageNameLocal, String className, UserHandle userHandle, View animateView) {
        Intent intent;
        if (packageNameLocal.equalsIgnoreCase("#Settings")) {
            intent = new Intent(context, ApplicationSettingActivity.class);
        } else {
            if (AccessibilityHelper.getLockedApps(context).contains(packageNameLocal)) {
                // Package and class are joined with "//" into a single string that both
                // authentication paths receive.
                launchAuthenticationOrFallback(context, packageNameLocal + "//" + className);
                return;
            } else if (userHandle != null) {
                try {
                    Bundle opt2 = null;
                    Rect rect = null;
                    LauncherApps launcher =
                            (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    // On API 23 and up, with a view to animate, the launch passes the view's
                    // screen rect and a clip-reveal animation grown from the view's top-left over
                    // its measured size.
                    if (Build.VERSION.SDK_INT >= 23 && animateView != null) {
                        rect = getViewScreenRect(animateView);
                        opt2 = ActivityOptions.makeClipRevealAnimation(animateView, 0, 0, animateView.getMeasuredWidth(), animateView.getMeasuredHeight()).toBundle();
                    }
                    launcher.startMainActivity(new ComponentName(packageNameLocal, className), userHandle, rect, opt2);
                    return;
                } catch (ActivityNotFoundException | NullPointerException | SecurityException ex) {
                    return;
                }
            } else {
                try {
                    Intent opt = new Intent("android.intent.action.MAIN");
                    opt.addCategory("android.intent.category.LAUNCHER");
                    opt.setComponent(new ComponentName(packageNameLocal, className));
                    opt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(opt);
                    return;
                } catch (Exception ex) {
                    // Falls back to the package's default launch intent, which then goes to the
                    // startActivity call at the end.
                    intent = context.getPackageManager().getLaunchIntentForPackage(packageNameLocal);
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * Uses the authentication activity only on API 23 and up when fingerprint hardware exists,
     * prints are enrolled and the keyguard is secure. Every other case shows the PIN dialog from
     * AccessibilityHelper with the same joined string.
     */
    public static void launchAuthenticationOrFallback(Context context, String packageAndClassName) {
        if (Build.VERSION.SDK_INT >= 23) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                    && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
                Intent intent = new Intent(context, AuthenticationActivity.class);
                intent.putExtra("pNameAndlName", packageAndClassName);
                context.startActivity(intent);
                return;
            }
        }
        AccessibilityHelper.showEnterPinDialog(context, packageAndClassName);
    }

    /**
     * The field must declare exactly 4 bytes, else ParseException.
     */
    public static float readFloat(@RecentlyNonNull Parcel parcel, int i) {
        enforceFieldSize(parcel, i, 4);
        return parcel.readFloat();
    }

    /**
     * Passes only on the main thread; a thread without a Looper has myLooper null and therefore
     * throws.
     */
    public static void ensureOnMainThread(@RecentlyNonNull String errorMessage) {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * The creator reads the object, then the position jumps to the field end, so a creator that
     * reads less than the field size does not leave the parcel misaligned.
     */
    @RecentlyNonNull
    public static <T extends Parcelable> T readParcelable(
            @RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Parcelable.Creator<T> creator) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        T createFromParcel = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createFromParcel;
    }

    /**
     * Moves past a whole field of any type, using only its header size.
     */
    public static void skipField(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        parcel.setDataPosition(parcel.dataPosition() + readHeaderSize);
    }

    // The upper 16 bits hold the size unless they are 0xffff; then the size follows as an int.
    public static int readHeaderSize(@RecentlyNonNull Parcel parcel, int i) {
        if ((i & 0xffff0000) != 0xffff0000) {
            // Example: header 0x00080003 has upper bits 0x0008, so the size is 8; header
            // 0xFFFF0003 takes its size from the next int instead.
            return (i >> 16) & 65535;
        }
        return parcel.readInt();
    }

    /**
     * Same header rule as the other readers; the array comes back through an unchecked cast to
     * T[].
     */
    @RecentlyNonNull
    public static <T> T[] readTypedArray(
            @RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Parcelable.Creator<T> creator) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return (T[]) createTypedArray;
    }

    /**
     * i is the end position returned by readHeader. Any other current position, short of it or
     * past it, throws ParseException.
     */
    public static void enforceNoOverread(@RecentlyNonNull Parcel parcel, int i) {
        if (parcel.dataPosition() != i) {
            StringBuilder stringBuilder = new StringBuilder(37);
            stringBuilder.append("Overread allowed size end=");
            stringBuilder.append(i);
            throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
        }
    }

    /**
     * Same header rule, for a single string; a zero-size field returns null.
     */
    @RecentlyNonNull
    public static String readString(@RecentlyNonNull Parcel parcel, int i) {
        int readHeaderSize = readHeaderSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return readString;
    }

    /**
     * Throws only on the main thread; threads without a Looper pass.
     */
    public static void ensureNotOnMainThread(@RecentlyNonNull String errorMessage) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    // Writes the field header with a size placeholder and returns where the data starts.
    public static int beginObjectHeader(Parcel parcel, int i) {
        // Sets the upper 16 bits, so readHeaderSize takes the long form and reads the following
        // int as the size. Example: starting at position 0 this writes 8 bytes and returns 8.
        parcel.writeInt(i | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Asks each parser in list order and returns the first result that is not UNKNOWN_ORIENTATION;
     * an empty list returns UNKNOWN_ORIENTATION.
     */
    public static int runParsers(List<ImageHeaderParser> parsers, i_2 opener)
            throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = opener.a(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Calls callback and, while the response carries a redirect URL, rebuilds the request with
     * that URL and the old request's other two values. It makes at most maxRedirects calls and
     * returns the last result, which may itself still point to a redirect. TInput and TResult must
     * be d_2.a and d_2.b_2, otherwise the casts throw ClassCastException.
     */
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(
            int maxRedirects,
            TInput input,
            f.f.b.a.e.b_2<TInput, TResult, TException> callback,
            f.f.b.a.f.p.a<TInput, TResult> shouldRedirect) {
        // Zero or negative maxRedirects means a single call with no redirect handling.
        if (maxRedirects < 1) {
            return callback.a(input);
        }
        TResult result;
        do {
            result = callback.a(input);
            d_2.a request = (d_2.a) input;
            d_2.b_2 response = (d_2.b_2) result;
            URL redirectUrl = response.b;
            if (redirectUrl != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);
                input = (TInput) new d_2.a(response.b, request.b, request.c);
            } else {
                input = null;
            }
        } while (input != null && --maxRedirects >= 1);
        return result;
    }

    /**
     * Throws ParseException when the actual size i2 differs from the expected size i3, with the
     * same message format as enforceFieldSize; i is not read.
     */
    public static void enforceSizeMatch(Parcel parcel, int i, int i2, int i3) {
        if (i2 != i3) {
            String toHexString = Integer.toHexString(i2);
            StringBuilder stringBuilder = new StringBuilder((String.valueOf(toHexString).length() + 46));
            stringBuilder.append("Expected size ");
            stringBuilder.append(i3);
            stringBuilder.append(" got ");
            stringBuilder.append(i2);
            stringBuilder.append(" (0x");
            stringBuilder.append(toHexString);
            stringBuilder.append(")");
            throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
        }
    }

    // Patches the size placeholder written by beginObjectHeader.
    public static void finishObjectHeader(Parcel parcel, int i) {
        // i must be the value returned by beginObjectHeader. Example: start 8 with 12 bytes of
        // data written leaves the position at 20; 12 is written at 4 and the position returns to
        // 20.
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Allows disk reads and writes on the current thread only while the callable runs. The
     * previous policy is restored in finally, including when the callable throws, and exceptions
     * propagate.
     */
    public static <T> T callWithLaxStrictMode(mp1<T> callableToRunInStrictMode) {
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
            return callableToRunInStrictMode.zza();
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    /**
     * Same temporary policy as callWithLaxStrictMode, but any Throwable is caught, passed to the
     * lazily created eh.b and turned into a null result. A null return therefore cannot be told
     * apart from a callable that returned null.
     */
    @Deprecated
    public static <T> T runWithLaxStrictMode(Context context, Callable<T> callableToRunInStrictMode) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callableToRunInStrictMode.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            f_2.p2("Unexpected exception.", th);
            // Creation happens under the eh.a_4 lock, so concurrent failures build only one
            // instance; q4.e and z2.t4 decide between eh and fh.
            synchronized (eh.a_4) {
                if (eh.b == null) {
                    if (q4.e.d().booleanValue() && !tr2.a.g.a(z2.t4).booleanValue()) {
                        eh.b = new eh(context, zzbbl.r());
                    } else {
                        eh.b = new fh();
                    }
                }
            }
            // The report call runs outside the lock, after the instance is known to exist.
            eh.b.a(th, "StrictModeUtil.runWithLaxStrictMode");
            return null;
        }
    }

    /**
     * Throws IllegalArgumentException for null or empty input; otherwise returns it unchanged.
     */
    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return str;
    }

    /**
     * Reads the object header int and its size, requires the header's low 16 bits to equal the
     * fixed constant, and returns the end position of the object's data. Example: data starting at
     * 4 with size 20 in a parcel of 100 bytes returns 24.
     */
    public static int readHeader(@RecentlyNonNull Parcel parcel) {
        int header = parcel.readInt();
        int size = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // The size is read before this check, so in the long form the size int has already been
        // consumed when the header turns out wrong.
        if ((char) header != '\u4f45') {
            throw new SafeParcelReader.ParseException(
                    "Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = size + dataPosition;
        // A negative long-form size, or an overflowing sum, gives end below the start; both cases
        // and an end past dataSize throw.
        if (end < dataPosition || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException(
                    "Size read is invalid start=" + dataPosition + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * The message is String.valueOf(object), so a null object gives the text "null".
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNullWithObject(@RecentlyNonNull T t, @RecentlyNonNull Object object) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(object));
        }
        return t;
    }

    /**
     * Throws NullPointerException with the message "null reference"; otherwise returns the
     * reference.
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference, "null reference");
        return reference;
    }

    /**
     * Throws IllegalStateException with no message when z is false.
     */
    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }

    /**
     * Same as checkState, with String.valueOf(message) as the text.
     */
    public static void checkStateWithObject(boolean expression, @RecentlyNonNull Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * Throws IllegalArgumentException with no message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message is used as given and may be null.
     */
    public static void checkArgumentWithMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The message object is turned into text only when the check fails.
     */
    public static void checkArgumentWithObject(boolean expression, @RecentlyNonNull Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * Like checkNotEmpty, with String.valueOf(message) as the exception text.
     */
    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String checkNotEmptyWithObject(String string, @RecentlyNonNull Object message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return string;
    }

    /**
     * Small sets use an ArraySet; the threshold is 128 with the 0.75 load factor and 256 with 1.0.
     * Example: 200 with the default factor gives HashSet(200, 0.75), while 200 with false gives
     * ArraySet(200).
     */
    public static <T> Set<T> createSetWithExpectedSize(int expectedSize, boolean useDefaultLoadFactor) {
        float loadFactor = useDefaultLoadFactor ? 0.75F : 1.0F;
        return expectedSize <= (useDefaultLoadFactor ? 128 : 256)
                ? new ArraySet<>(expectedSize) : new HashSet<>(expectedSize, loadFactor);
    }

    /**
     * With null bytes and writeNull false nothing is written, so the field is absent. With
     * writeNull true the header i is written as is, so its upper 16 bits must be zero for readers
     * to see size 0 and return null.
     */
    public static void writeByteArray(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                // Header of an empty field.
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeByteArray(bytes);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Same null rule as writeByteArray; non-null values are wrapped in a long-form header whose
     * size is patched after writing.
     */
    public static void writeIBinder(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * flags is passed through to writeToParcel; the header size covers whatever the parcelable
     * writes.
     */
    public static void writeParcelable(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Parcelable parcelable,
                                       int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcelable.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Same null rule; the string is written by Parcel.writeString inside the sized field.
     */
    public static void writeString(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeString(value);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Same null rule, for a string array.
     */
    public static void writeStringArray(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull String[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStringArray(values);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Same null rule, for a list of strings.
     */
    public static void writeStringList(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull List<String> values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStringList(values);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Writes the element count, then 0 for each null element and a sized block for each non-null
     * element, all inside one sized field.
     */
    public static <T extends Parcelable> void writeTypedArray(@RecentlyNonNull Parcel parcel, int i,
                                                              @RecentlyNonNull T[] parcelables, int flags, boolean writeNull) {
        if (parcelables == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Each element is prefixed by 1 and its size, filled in after writing.
                int sizePosition = parcel.dataPosition();
                // This int is a placeholder: once writeToParcel returns it is overwritten with the
                // element's byte size, so each non-null element ends up as its size followed by
                // its data. Example: an element writing 16 bytes is stored as the int 16 and then
                // those 16 bytes.
                parcel.writeInt(1);
                int startPosition = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int endPosition = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(endPosition - startPosition);
                // Restores the position to the element's end so the next element follows directly.
                parcel.setDataPosition(endPosition);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Same null rule, for a Bundle.
     */
    public static void writeBundle(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                parcel.writeInt(i);
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * True when both are the same reference, including both null; otherwise first must be non-null
     * and first.equals(second) decides.
     */
    public static boolean objectsEqual(Object first, Object second) {
        if (first != second) {
            if (first == null) {
                return false;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills a fresh MemoryInfo from the activity service and returns it.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * Null becomes ""; longer strings keep their first 255 chars, counted in UTF-16 units, so a
     * cut can fall inside a surrogate pair.
     */
    public static String truncateTo255(String value) {
        if (value == null) {
            return "";
        }
        if (value.length() <= 255) {
            return value;
        }
        return value.substring(0, 255);
    }

    /**
     * Parses each pair of chars as one hex byte, in upper or lower case. Example: "0aFF" gives
     * {10, -1}. Odd length throws ArrayIndexOutOfBoundsException on the last pair, and non-hex
     * chars throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < chars.length; i += 2) {
            StringBuilder builder = new StringBuilder(2).append(chars[i]).append(chars[i + 1]);
            bytes[i / 2] = (byte) Integer.parseInt(builder.toString(), 16);
        }
        return bytes;
    }

    /**
     * Same marking and rewinding scheme as getImageOrientation, asking each parser for the type
     * instead.
     */
    @RecentlyNonNull
    public static ImageHeaderParser.ImageType getImageType(
            @RecentlyNonNull List<ImageHeaderParser> parsers,
            InputStream is,
            final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(MARK_POSITION);
        final InputStream markedStream = is;
        return parseImageType(
                parsers,
                new j_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(markedStream);
                        } finally {
                            // Rewinds to the mark for the next parser, even when getType throws.
                            markedStream.reset();
                        }
                    }
                });
    }

    /**
     * Read-ahead limit for the mark, 5 × 1024 × 1024 = 5242880 bytes, shared by both image probes.
     */
    private static final int MARK_POSITION = 5 * 1024 * 1024;

    /**
     * Returns the first parser result that is not UNKNOWN, in list order; an empty list returns
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType parseImageType(
            @RecentlyNonNull List<ImageHeaderParser> parsers, @RecentlyNonNull j_2 typeReader)
            throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = typeReader.a(parsers.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
