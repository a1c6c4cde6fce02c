/*
 * When run, restores the callback's RecyclerView to full opacity and sets its adapter's isEnabled
 * flag back to true.
 */
package app.desktop.setting;

public class AlphaResetTask implements Runnable {

    public final RecyclerItemCallback target;

    public AlphaResetTask(RecyclerItemCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.recyclerView.setAlpha(1.0f);
        target.adapter.isEnabled=true;
    }
}
