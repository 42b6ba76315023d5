/*
 * Applies a picked color to its ColorCircleView and, for the outline-thumb circle only, reports it
 * as a decimal string to the fragment's theme listener.
 */
package app.ui.slider

import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.ColorCircleView

class ColorSelectHandler(val circleView: ColorCircleView, val fragment: SliderFragment) : (Int) -> Unit {
    override fun invoke(intColor: Int) {
        this.circleView.setColor(intColor)
        when (this.circleView.id) {
            R.id.ccv_outline_thumb -> this.fragment.themeListener()
                ?.onOutlineThumbColorChanged(intColor.toString())
        }
    }
}
