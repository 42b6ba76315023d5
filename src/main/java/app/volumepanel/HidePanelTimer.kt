/*
 * Counts down the panel's display time; when it ends, marks the panel hidden and collapsed and
 * removes its root view if still attached.
 */
package app.volumepanel

import android.os.CountDownTimer
import com.evvivio.volumepanel.utils.ExpandVolumePanel

class HidePanelTimer(
	private val panel: ExpandVolumePanel,
	timeDisplayPanel: Long
) : CountDownTimer(timeDisplayPanel, 1) {

	override fun onTick(millisUntilFinished: Long) {

	}

	override fun onFinish() {
		panel.isVisible = false
		panel.isExpanded = false
		if (panel.rootView?.parent != null) {
			panel.windowManager.removeView(panel.rootView)
		}
		panel.cancelHideTimer()
	}
}
