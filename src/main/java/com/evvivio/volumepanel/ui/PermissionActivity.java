/*
 * Shows a dialog asking for a system permission, picking the write-settings or the
 * notification-policy request from the action of the launching intent. Each dialog is built on
 * first use and cached in a field. It is shown from onCreate and dismissed in onPause. The public
 * static isActive flag lets other code see whether an instance exists between onCreate and
 * onDestroy. permissionLauncher is registered when the activity is constructed, with this activity
 * passed to its ResultCallback.
 */
package com.evvivio.volumepanel.ui;

import callbacks.ResultCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvivio.volumepanel.R;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AlertDialog;

import clicks.CancelClickListener;
import clicks.OkClickListener;
import clicks.PermissionCancelListener;

public final class PermissionActivity extends AppCompatActivity {

    // True while this activity is alive.
    public static boolean isActive = false;

    /**
     * Null until the matching action first arrives in onCreate; after that it is reused for this
     * instance's lifetime.
     */
    public AlertDialog writeSettingDialog;
    public AlertDialog notificationPolicyDialog;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED; registering later throws IllegalStateException.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(21, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the action check, so the flag is true even when no dialog is shown.
        isActive = true;

        String action = getIntent().getAction();
        // Without an action the activity returns here and builds no dialog.
        if (action == null) return;

        // Any other action string matches no case and leaves the activity with no dialog.
        switch (action) {
            case "action_request_write_setting":
                if (writeSettingDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.request_write_setting_title));
                    builder.setMessage(getString(R.string.request_write_setting_message));
                    // All three listeners of this dialog get index 0; the notification-policy
                    // dialog below uses 1 for the same three roles.
                    builder.setOnCancelListener(new PermissionCancelListener(this, 0));
                    builder.setNegativeButton(getText(R.string.cancel), new CancelClickListener(0));
                    builder.setPositiveButton(getText(R.string.ok), new OkClickListener(this, 0));
                    writeSettingDialog = builder.create();
                }
                if (writeSettingDialog != null) {
                    writeSettingDialog.show();
                }
                break;

            case "action_request_notification_policy":
                if (notificationPolicyDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.request_notification_policy_title));
                    builder.setMessage(getString(R.string.request_notification_policy_message));
                    builder.setOnCancelListener(new PermissionCancelListener(this, 1));
                    builder.setNegativeButton(getText(R.string.cancel), new CancelClickListener(1));
                    builder.setPositiveButton(getText(R.string.ok), new OkClickListener(this, 1));
                    notificationPolicyDialog = builder.create();
                }
                if (notificationPolicyDialog != null) {
                    notificationPolicyDialog.show();
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Both dialogs are dismissed here, and show is only called from onCreate, so a dialog does
        // not reappear when the activity resumes.
        if (notificationPolicyDialog != null) {
            notificationPolicyDialog.dismiss();
        }
        if (writeSettingDialog != null) {
            writeSettingDialog.dismiss();
        }
        super.onPause();
    }
}
