/*
 * Holds a fixed array of three attribute resource identifiers.
 */
package app.launcher.attrs;

public final class ThemeAttrs {

    public static final int[] ATTR_IDS = {
            2130969021,
            2130969105,
            2130969160
    };
}
