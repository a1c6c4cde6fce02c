/*
 * Mutable record of a font's display label, bold flag and typeface.
 */
package app.launcher;

import android.graphics.Typeface;

public class FontItem {

    public String label;
    public boolean bold;
    public Typeface typeface;

    public FontItem(){}
}
