/*
 * Opens the URL in R.string.link_policy with an ACTION_VIEW intent started from the guide
 * activity. startActivity throws when no app handles that intent.
 */
package startacs

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.acs.StartACS

/**
 * Policy link of the accessibility guide: opens the privacy policy page, as the settings tab does.
 */
class PolicyClickListener(val activity: StartACS) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_policy)))
            activity.startActivity(intent)
        } catch (e: Exception) {
            // No app can show the page; the guide stays as it is.
            e.printStackTrace()
        }
    }
}
