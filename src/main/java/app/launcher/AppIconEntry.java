/*
 * Holds an icon drawable together with a package and class name.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public class AppIconEntry {


    public Drawable icon ;
    public String packageName;
    public String className ;

}
