package app.launcher.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class HiddenAppFilter {
    public static final HashMap<String, String> hiddenComponents = new HashMap<>();

    public static boolean enabled = false;

    /**
     * Returns null for hidden components so callers can drop them; keys use the
     * "ComponentInfo{pkg/activity}" form, and the enabled flag is not consulted here.
     */
    public static Drawable filterIcon(Context context, String appName, String packageName, String activityName, Drawable icon) {
        if (hiddenComponents.get("ComponentInfo{" + packageName + "/" + activityName + "}") != null) {
            return null;
        }
        return icon;
    }
}
