package app.launcher.misc;

// Ordinal lookup table for the home state values
public class HomeStateMap {

    /**
     * Three entries, all zero until filled elsewhere.
     */
    public static final int[] ordinals;

    static {
        ordinals = new int[3];
    }
}
