/*
 * Checks the hand-written binder proxies and stubs against a fake remote, and AdUtils'
 * default-home detection. RemoteTabs plays the service side of the custom tabs protocol, recording
 * what the proxy wrote. The second test adds another home activity to Robolectric's package
 * manager shadow and reads the started activity from the application shadow.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.solriza.computer.launcher.TestApps;

import app.customtabs.CustomTabsCallback;
import app.customtabs.CustomTabsService;
import app.mediasession.MediaSession;
import app.resultreceiver.ResultReceiverRemote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindersAndLauncherHelpersTest {

    /** A remote custom tabs service that answers warmup and newSession with the given result. */
    static class RemoteTabs extends Binder {
        long flags;
        boolean sawCallback;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws if the proxy wrote a different interface token, so the descriptor is checked
            // too.
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            // Code 2 carries warmup's long flags; any other code is read as newSession with its
            // callback binder.
            if (code == 2) {
                this.flags = data.readLong();
            } else {
                sawCallback = data.readStrongBinder() != null;
            }
            // The reply holds no exception and then 1, which the proxy reads as true for both
            // calls.
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
    }

    @Test
    public void theBinderProxiesSpeakTheirProtocols() throws Exception {
        RemoteTabs remote = new RemoteTabs();
        CustomTabsService tabs = new CustomTabsService.CustomTabsServiceStub.CustomTabsServiceProxy(remote);
        assertTrue(tabs.warmup(7L));
        assertEquals(7L, remote.flags);
        assertTrue(tabs.newSession(new CustomTabsCallback.CustomTabsCallbackStub() {
        }));
        assertTrue(remote.sawCallback);

        // asInterface returns null for a null binder and wraps a plain Binder, which has no local
        // interface, in the proxy.
        assertNull(MediaSession.MediaSessionStub.asInterface(null));
        assertTrue(MediaSession.MediaSessionStub.asInterface(new Binder()) instanceof MediaSession.MediaSessionStub.MediaSessionProxy);

        final Bundle[] got = new Bundle[1];
        ResultReceiverRemote.ResultReceiverStub receiver = new ResultReceiverRemote.ResultReceiverStub() {
            @Override
            public void send(int resultCode, Bundle resultData) {
                resultData.putInt("code", resultCode);
                got[0] = resultData;
            }
        };
        // Written as a caller would: interface token, result code 5, 1 marking a non-null Bundle,
        // then the Bundle.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
        data.writeInt(5);
        data.writeInt(1);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        bundle.writeToParcel(data, 0);
        // Rewinds so onTransact reads from the start; otherwise the read would begin past the
        // written data.
        data.setDataPosition(0);
        // Transaction code 1 is dispatched to send with 5 and the Bundle.
        assertTrue(receiver.onTransact(1, data, Parcel.obtain(), 0));
        assertEquals("v", got[0].getString("k"));
        assertEquals(5, got[0].getInt("code"));
    }

    @Test
    public void theLauncherKnowsWhenItIsTheDefaultHomeAndOffersTheChooserOtherwise() {
        Context context = TestApps.context();
        // With only this app resolving the HOME intent, it counts as the default.
        assertTrue(AdUtils.isDefaultLauncher(context));
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.otherhome";
        other.activityInfo.name = "com.example.otherhome.Home";
        other.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        other.activityInfo.applicationInfo.packageName = "com.example.otherhome";
        // A second HOME activity means this app is no longer the sole resolver, so the check turns
        // false.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        assertFalse(AdUtils.isDefaultLauncher(context));

        AdUtils.openDefaultHomeSettings(context);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // another app is the home: the home chooser is forced, and the helper activity is back to its default state
        assertTrue(sent.hasCategory(Intent.CATEGORY_HOME));
        // Flags must be exactly NEW_TASK, needed when the start comes from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, sent.getFlags());
        // 0 is COMPONENT_ENABLED_STATE_DEFAULT.
        assertEquals(0, context.getPackageManager().getComponentEnabledSetting(
                new android.content.ComponentName(context, com.solriza.computer.launcher.ui.HomeLauncherActivity.class)));
    }
}
