package app.launcher.misc;

import android.content.res.Resources;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class IconPackFilter {
    /**
     * Maps "ComponentInfo{pkg/activity}" keys to drawable names from the one pack parsed so far;
     * it is static and shared by every caller.
     */
    public static final HashMap<String, String> componentDrawables = new HashMap<>();

    /**
     * Set once the appfilter is fully parsed; while true, loadIcon never reads the XML again.
     */
    public static boolean loaded = false;

    /**
     * Returns null for components the icon map lists, so callers can drop them; keys use the
     * "ComponentInfo{pkg/activity}" form, and the loaded flag is not consulted here.
     */
    public static Drawable filterIcon(Context context, String appName, String packageName, String activityName, Drawable icon) {
        // An item listed without a drawable attribute maps to null, so that component is kept.
        if (componentDrawables.get("ComponentInfo{" + packageName + "/" + activityName + "}") != null) {
            return null;
        }
        return icon;
    }

    /**
     * The icon pack's drawable for the component, as the pack's appfilter maps it ("ComponentInfo{
     * pkg/activity}" to a drawable name); icon itself for the built-in icons, a missing pack or an
     * unmapped component. The map is read once per pack into componentDrawables; applying another pack
     * clears it and the loaded flag.
     */
    public static Drawable loadIcon(Context context, String iconPack, String packageName, String activityName, Drawable icon) {
        // "Default_APP" matches in any case; this app's own package also means the built-in icons.
        if (iconPack == null || iconPack.equalsIgnoreCase("Default_APP") || iconPack.equals(context.getPackageName())) {
            return icon;
        }
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(iconPack);
            if (!loaded) {
                // The compiled res/xml appfilter is preferred; 0 means the pack has none, so the
                // raw asset is tried.
                int filter = resources.getIdentifier("appfilter", "xml", iconPack);
                XmlPullParser parser;
                if (filter != 0) {
                    parser = resources.getXml(filter);
                } else {
                    parser = Xml.newPullParser();
                    parser.setInput(resources.getAssets().open("appfilter.xml"), "UTF-8");
                }
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                        // Items without a component attribute go under the null key, which HashMap
                        // allows.
                        componentDrawables.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
                    }
                }
                // Set only after the whole file is parsed; a failure leaves it false so the next
                // call parses again, on top of any entries already added.
                loaded = true;
            }
            String drawable = componentDrawables.get("ComponentInfo{" + packageName + "/" + activityName + "}");
            // getIdentifier returns 0 when the pack lacks that drawable name, which falls back to
            // icon.
            int id = drawable == null ? 0 : resources.getIdentifier(drawable, "drawable", iconPack);
            return id == 0 ? icon : resources.getDrawable(id, null);
        } catch (Exception e) {
            return icon;
        }
    }
}
