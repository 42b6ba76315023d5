/*
 * Logs the action of every non-null broadcast it receives, then matches that action against
 * Bluetooth discovery and ACL connection events.
 */
package com.evvivio.volumepanel.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.AppLog

class BluetoothReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored entirely, while a null action is still logged before the match
        // is skipped.
        if (intent != null) {
            val action = intent.action
            AppLog.log("action:", action)

            if (action != null) {
                when (action) {
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {}
                    BluetoothDevice.ACTION_FOUND -> {}
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {}
                    BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED -> {}
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {}
                }
            }
        }
    }
}
