/*
 * Timer task that, when it fires, dismisses the dialog and cancels the whole timer so that no
 * other task on that timer runs; it then calls a() on the listener, if one was given.
 */
package f.f.b.b.e.a;

import android.app.AlertDialog;

import f.f.b.b.a.v.a.n;

import java.util.Timer;
import java.util.TimerTask;

public final class su0 extends TimerTask {
    public final AlertDialog e;
    public final Timer f;
    public final n g;

    public su0(AlertDialog dialog, Timer timer, n listener) {
        this.e = dialog;
        this.f = timer;
        this.g = listener;
    }

    public final void run() {
        this.e.dismiss();
        this.f.cancel();
        n listener = this.g;
        if (listener != null) {
            listener.a();
        }
    }

}
