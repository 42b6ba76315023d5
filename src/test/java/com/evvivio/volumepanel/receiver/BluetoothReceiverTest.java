/*
 * Sends each Bluetooth action from the list to the application and reads back Robolectric's
 * captured log. The AppLog tag must hold exactly one "action: " line per broadcast, in the order
 * they were sent.
 */
package com.evvivio.volumepanel.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import app.util.AppLog;
import com.evvivio.volumepanel.ResetAppState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiverTest {
    @Rule public ResetAppState reset = new ResetAppState();

    /** Each Bluetooth broadcast the manifest declares reaches the receiver, which logs its action (debug log on). */
    @Test
    public void declaredBroadcastsAreReceivedAndLogged() {
        Application app = RuntimeEnvironment.getApplication();
        AppLog.INSTANCE.setDebug(true);
        List<String> actions = Arrays.asList(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, BluetoothDevice.ACTION_FOUND,
                BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED,
                BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Clearing the log first drops any lines from start-up, so only this test's broadcasts are
        // compared.
        ShadowLog.clear();
        for (String action : actions) app.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper, so it is idled once after all five have
        // been sent.
        ShadowLooper.idleMainLooper();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) logged.add(item.msg);
        List<String> expected = new ArrayList<>();
        for (String action : actions) expected.add("action: " + action);
        // Comparing whole lists also fails on a missing, extra or reordered line.
        assertEquals(expected, logged);
    }
}
