package app.launcher.misc;

// Ordinal lookup table for the home state values
public class HomeStateMap {

    /**
     * The switch case of each home state, by its ordinal (home state - 1).
     */
    public static final int[] ordinals;

    static {
        ordinals = new int[3];
        ordinals[0] = 1;
        ordinals[1] = 2;
        ordinals[2] = 3;
    }
}
