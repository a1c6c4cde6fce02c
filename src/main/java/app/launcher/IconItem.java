/*
 * Mutable record linking a label and package name to a drawable icon.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public class IconItem {

    public String label, packageName;
    public Drawable icon;

}
