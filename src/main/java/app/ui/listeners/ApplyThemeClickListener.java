/*
 * Click handler whose action code picks the owner type: 0 treats owner as a DetailThemeActivity,
 * saves its current theme's iid, finishes with RESULT_OK and logs the click; any other value
 * treats owner as an IconPickerDialog and stores the adapter's selected position before
 * dismissing.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import app.adapter.VolumeIconAdapter;
import app.prefs.PrefsStore;
import app.theme.model.SliderConfig;

import com.evvivio.volumepanel.base.BaseActivity;
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity;

import dialog.IconPickerDialog;

public final class ApplyThemeClickListener implements View.OnClickListener {

    /**
     * Only 0 is matched; every other value, such as 1 or -1, reaches the dialog branch, so the
     * owner must fit that choice or the cast throws.
     */
    public final int action;
    public final Object owner;

    public ApplyThemeClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DetailThemeActivity activity = (DetailThemeActivity) owner;

                if (activity.currentTheme != null) {
                    SliderConfig currentTheme = activity.currentTheme;
                    PrefsStore iShared = activity.prefs;
                    if (iShared != null) {
                        iShared.putString("key_current_theme_iid", currentTheme.getIid());
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        // Never reached, since the Kotlin intrinsic always throws; it only marks
                        // the branch as ending.
                        throw null;
                    }
                }
                // Runs even with no current theme, so the activity still finishes with RESULT_OK
                // though nothing was saved.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                BaseActivity.logEvent(activity, "action_click_apply_detail_theme");
                break;
            }
            default: {
                IconPickerDialog dialog = (IconPickerDialog) owner;

                VolumeIconAdapter volumeIconAdapter = dialog.adapter;
                if (volumeIconAdapter != null) {
                    int selectedPosition = volumeIconAdapter.getSelectedPosition();
                    dialog.selectedIcon = selectedPosition;
                    dialog.prefs.putInt("key_volume_icon", selectedPosition);
                    dialog.dismiss();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("volumeIconAdapter");
                    throw null;
                }
                break;
            }
        }
    }
}
