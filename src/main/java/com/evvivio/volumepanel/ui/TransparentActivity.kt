/*
 * Shows a single dialog asking for notification policy access. Its cancel and OK buttons are
 * handled by outside listeners, and the result of any screen launched through permissionLauncher
 * goes to NotificationPolicyResultCallback.
 */
package com.evvivio.volumepanel.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import callbacks.NotificationPolicyResultCallback
import com.evvivio.volumepanel.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.base.presenter.DismissClickListener
import app.base.presenter.NotificationPolicyClickListener

class TransparentActivity : AppCompatActivity() {

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * The activity shows nothing but this dialog. Cancel goes to DismissClickListener and OK goes
     * to NotificationPolicyClickListener; back or a touch outside closes the activity too.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog =
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.request_notification_policy_title))
                .setMessage(getString(R.string.request_notification_policy_message))
                .setNegativeButton(getText(R.string.cancel), DismissClickListener(this))
                .setPositiveButton(getText(R.string.ok), NotificationPolicyClickListener(this))
                .setOnCancelListener { finish() }
                .create()
        dialog.show()
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    val permissionLauncher = registerForActivityResult(StartActivityForResult(), NotificationPolicyResultCallback(this))
}
