/*
 * Holds a shared, mutable bit set of logging flags, starting with bits 1 and 2 set, which is value
 * 3.
 */
package analytics.api;

public class LogFlags {

    public static int flags = 1 | 2;
}
