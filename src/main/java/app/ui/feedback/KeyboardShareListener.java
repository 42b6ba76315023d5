package app.ui.feedback;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;

import app.ads.AdManager;
import app.prefs.AssetsHelper;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardShareListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public KeyboardShareListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.owner;
        int i = SettingsFragment.NO_STATE;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        String str = settingsFragment.getBaseActivity().getString(R.string.pkg_app_keyboard);
        Intrinsics.checkNotNullExpressionValue(str, "mActivity.getString(R.string.pkg_app_keyboard)");
        AdManager.AdFormat format = AdManager.AdFormat.OUR_APP;
        Bundle bundle = new Bundle();
        bundle.putString("Click RGB Keyboard", str);
        // Logged under the OUR_APP format name, with the click label as key and the package name
        // as value.
        FirebaseAnalytics.getInstance(settingsFragment.getBaseActivity()).logEvent(format.name(), bundle);
        AssetsHelper.Companion companion = AssetsHelper.Companion;
        BaseActivity mActivity = settingsFragment.getBaseActivity();
        // Throws NullPointerException if the companion is missing, before any package name is
        // stored.
        Objects.requireNonNull(companion);
        companion.getInstance(mActivity).openApp(str);
    }
}
