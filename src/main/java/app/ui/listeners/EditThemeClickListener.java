/*
 * Click handler that opens NewThemeActivity through the detail activity's editThemeLauncher,
 * passing the current theme's iid, then logs the edit click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.theme.model.SliderConfig;

import com.evvivio.volumepanel.base.BaseActivity;
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity;
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity;

public final class EditThemeClickListener implements View.OnClickListener {

    public final DetailThemeActivity activity;

    public EditThemeClickListener(DetailThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without a current theme no intent is built, as there is no iid to pass.
        if (activity.currentTheme != null) {
            SliderConfig currentTheme = activity.currentTheme;
            Intent intent = new Intent(activity, NewThemeActivity.class);
            intent.putExtra("key_current_theme_iid", currentTheme.getIid());

            activity.editThemeLauncher.launch(intent);
        }

        // Logged even when no theme is loaded and nothing is launched.
        BaseActivity.logEvent(activity, "action_click_edit_detail_theme");
    }
}
