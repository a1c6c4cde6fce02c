/*
 * Plain mutable holder for an app's name, package, path, size and grid span.
 */
package app.launcher;

public class AppInfo {

    public String name, packageName, path;
    public long size;
    public int rows, columns;

    public AppInfo(){}
}
