/*
 * Opens the store listing through the market: scheme first, and falls back to the web link when
 * nothing handles that scheme.
 */
package app.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.update.UpdateActivity

/**
 * Update row: opens the store page of the project package, the same package the link text names.
 * Without a store app the web page of the same link opens instead.
 */
class UpdateClickListener(val activity: UpdateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The package comes from App rather than from the activity's own package name.
        val packageName = App.instance.getProjectPackageName()
        try {
            // market: only resolves when a store app is installed. Otherwise startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // link_play_store is a format string that takes the package name as its only argument.
            val link = activity.getString(R.string.link_play_store, packageName)
            // This second startActivity sits outside the try, so an exception it throws reaches
            // the click dispatch.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}
