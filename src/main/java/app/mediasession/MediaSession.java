/*
 * Binder glue for a media session interface. asInterface turns an IBinder into a MediaSession, and
 * MediaSessionProxy wraps a binder from another process, exposing only asBinder.
 */
package app.mediasession;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MediaSession extends IInterface {
    public static abstract class MediaSessionStub extends Binder implements MediaSession {
        public static class MediaSessionProxy implements MediaSession {
            public IBinder mRemote;

            public MediaSessionProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static MediaSession asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process binder returns its local object for this descriptor, which is used
            // directly; anything else gets wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            if (iin == null || !(iin instanceof MediaSession)) {
                return new MediaSessionProxy(obj);
            }
            return (MediaSession) iin;
        }
    }
}
