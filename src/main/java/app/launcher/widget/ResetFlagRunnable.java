/*
 * Clears the first slot of a shared boolean array when run, such as the back-press flag posted by
 * BackPressExitListener.
 */
package app.launcher.widget;

public final class ResetFlagRunnable implements Runnable {

    public final boolean[] backPressedFlag;

    public ResetFlagRunnable(boolean[] backPressedFlag) {
        this.backPressedFlag = backPressedFlag;
    }

    @Override
    public void run() {
        backPressedFlag[0] = false;
    }
}
