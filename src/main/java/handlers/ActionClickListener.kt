/*
 * Handles taps by action number. owner is cast to the type that action expects, so a mismatched
 * owner throws ClassCastException. Other action numbers do nothing.
 */
package handlers

import android.view.View
import dialog.TimeoutPickerDialog
import kotlin.math.roundToInt

/**
 * Click handler for several buttons, told apart by action. Action 1: the timeout dialog's OK maps
 * the bar's progress to its step index (0..10), hands it to the dialog's listener, then closes the
 * dialog.
 */
class ActionClickListener(val action: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                val dialog = owner as TimeoutPickerDialog
                val seekBar = dialog.binding.seekBar
                // maxProgress / steps is the width of one step, and the progress divided by it and
                // rounded is the index. For example, max 100 with 10 steps and progress 62 gives
                // 6.2, so index 6.
                val index = (seekBar.leftSeekBar.getProgress() / (seekBar.maxProgress / seekBar.steps)).roundToInt()
                dialog.listener?.onValueSelected(index)
                dialog.dismiss()
            }
        }
    }
}
