package clicks

import android.view.View
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity
import dialog.AnimationPickerDialog

/**
 * Click handler for several buttons, told apart by action. Action 1: the detail screen's back
 * button closes the screen (any result already set by the favourite toggle is kept). Action 2: the
 * animation dialog's OK stores the chosen index under key_volume_animation and closes the dialog.
 */
class ConfirmClickListener(val action: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1 -> (owner as DetailThemeActivity).finish()
            2 -> {
                val dialog = owner as AnimationPickerDialog
                dialog.prefs.putInt("key_volume_animation", dialog.adapter.selectedPosition)
                dialog.dismiss()
            }
        }
    }
}
