/*
 * Holds a fixed table of nineteen int values in ascending order in one public static array; the
 * array is mutable, so a change is seen by every reader.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] resourceIds = new int[]{
            2130968640,
            2130968745,
            2130968843,
            2130968846,
            2130968882,
            2130968992,
            2130969100,
            2130969152,
            2130969158,
            2130969166,
            2130969169,
            2130969235,
            2130969247,
            2130969402,
            2130969474,
            2130969475,
            2130969478,
            2130969483,
            2130969525
    };
}
