/*
 * On click, reads the messenger app's package name from resources, logs an analytics event for it
 * and then asks AssetsHelper to open that package.
 */
package app.ui.feedback;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvivio.volumepanel.R;

import app.ads.AdManager;
import app.prefs.AssetsHelper;

public final class MessengerShareListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public MessengerShareListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String packageName = owner.getBaseActivity().getString(R.string.pkg_app_message);
        AdManager.AdFormat format = AdManager.AdFormat.OUR_APP;
        Bundle bundle = new Bundle();
        // This key differs from KeyboardShareListener's, while the event name OUR_APP is the same
        // for both listeners.
        bundle.putString("Click Messenger", packageName);
        FirebaseAnalytics.getInstance(owner.getBaseActivity()).logEvent(format.name(), bundle);
        AssetsHelper.Companion.getInstance(owner.getBaseActivity()).openApp(packageName);
    }
}
