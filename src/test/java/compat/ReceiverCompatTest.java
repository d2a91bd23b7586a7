/*
 * Registers a receiver through ReceiverCompat and starts a service through its foreground helper.
 * It then reads Robolectric's shadow of the application to confirm two things: the receiver
 * arrives unchanged, with RECEIVER_NOT_EXPORTED and no broadcast permission, and the intent handed
 * to the helper is the one that was started.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiverCompatTest {
    @Test
    public void receiverKeepsItsExportFlagAndServiceStarts() {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        ReceiverCompat.registerReceiverCompat(app, receiver, new IntentFilter("jackdin.TICK"), null, null,
                Context.RECEIVER_NOT_EXPORTED);

        // get(0) relies on this being the only receiver registered on the application.
        ShadowApplication.Wrapper registered = shadowOf(app).getRegisteredReceivers().get(0);
        assertEquals(receiver, registered.broadcastReceiver);
        assertEquals(Context.RECEIVER_NOT_EXPORTED, registered.flags);
        assertNull(registered.broadcastPermission);

        Intent start = new Intent("jackdin.PLAY").setPackage(app.getPackageName());
        ReceiverCompat.startForegroundServiceCompat(app, start);
        // Intent does not override equals, so this passes only if the very same instance was
        // recorded.
        assertEquals(start, shadowOf(app).getNextStartedService());
    }
}
