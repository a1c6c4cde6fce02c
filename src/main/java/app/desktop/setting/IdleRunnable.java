package app.desktop.setting;

public final class IdleRunnable implements Runnable {
    public static final IdleRunnable INSTANCE = new IdleRunnable();

    @Override
    public final void run() {
        // Does nothing; the read value is unused.
        int emptyIndex = HomeFragment.EMPTY_INDEX;

    }
}
