/*
 * Receives a picked color, applies it to its circle, and reports it as a string only for the
 * background circle.
 */
package background

import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.ColorCircleView

class BackgroundColorListener(
		private val colorView: ColorCircleView,
		private val fragment: BackgroundFragment
) : (Int) -> Unit {
	override fun invoke(selectedColor: Int) {
		colorView.setColor(selectedColor)
		if (colorView.id == R.id.ccv_background_color) {
			fragment.listener?.onBackgroundChanged(selectedColor.toString())
		}
	}
}
