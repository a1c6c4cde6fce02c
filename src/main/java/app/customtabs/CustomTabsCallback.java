package app.customtabs;

import android.os.Binder;
import android.os.IInterface;

/** The callback a client hands to {@link CustomTabsService#newSession}. */
public interface CustomTabsCallback extends IInterface {
    abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {
        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the Binder, so asBinder hands out this same object.
            return this;
        }
    }
}
