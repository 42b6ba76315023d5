/*
 * Click handler where action 0 toggles the favourite flag on a DetailThemeActivity's current
 * theme, saves it through themeDao, swaps the heart icon and logs the click; any other action only
 * dismisses an AnimationPickerDialog owner.
 */
package app.ui.listeners;

import android.view.View;

import app.binding.MainPanelBinding;
import app.db.ThemeMakerDao;
import app.theme.model.SliderConfig;

import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity;

import dialog.AnimationPickerDialog;

public final class ThemeFavouriteClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public ThemeFavouriteClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DetailThemeActivity activity = (DetailThemeActivity) owner;

                if (activity.currentTheme != null) {
                    SliderConfig sliderTheme = activity.currentTheme;
                    // The flag flips before the DAO check, so if themeDao is uninitialised the
                    // in-memory theme stays toggled while the exception propagates.
                    sliderTheme.setFavourite(!sliderTheme.isFavourite());

                    ThemeMakerDao themeDao = activity.themeDao;
                    if (themeDao != null) {
                        themeDao.update(sliderTheme);

                        // Reads the flag after the toggle, so a theme that was not a favourite now
                        // shows ic_favorite_ac.
                        int iconResId = sliderTheme.isFavourite() ? R.drawable.ic_favorite_ac : R.drawable.ic_favorite;
                        MainPanelBinding mainPanelBinding = activity.mBinding;
                        if (mainPanelBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                        mainPanelBinding.ivFavourite.setImageResource(iconResId);

                        // Report the favourite change to the caller only once
                        if (activity.notifyFavouriteChange) {
                            // Toggling twice still leaves result 69 set, even though the flag is
                            // back to its first value.
                            activity.notifyFavouriteChange = false;
                            activity.setResult(69);
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("themeDao");
                        throw null;
                    }
                }
                // Logged even when no theme is loaded.
                BaseActivity.logEvent(activity, "action_click_favourite_detail_theme");
                break;
            }
            default: {
                AnimationPickerDialog dialog = (AnimationPickerDialog) owner;

                dialog.dismiss();
                break;
            }
        }
    }
}
