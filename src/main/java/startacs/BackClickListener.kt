/*
 * Finishes the StartACS activity it holds, which returns the user to the screen below it.
 */
package startacs

import android.view.View
import com.evvivio.volumepanel.ui.acs.StartACS

/**
 * Back button of the accessibility guide: closes the guide.
 */
class BackClickListener(val activity: StartACS) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
