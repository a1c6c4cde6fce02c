/*
 * Mutable record pairing a label and drawable icon with a selection flag.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public class DrawableItem {
    public String label;
    public Drawable icon;
    public boolean selected;

    public DrawableItem(){}
}
