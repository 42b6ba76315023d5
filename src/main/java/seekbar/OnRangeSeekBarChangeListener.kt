/*
 * Callbacks for touch start, touch end and value changes of a RangeSeekBar; fromUser marks changes
 * made by the user.
 */
package seekbar

import com.evvivio.volumepanel.views.seekbar.RangeSeekBar

interface OnRangeSeekBarChangeListener {
    fun onStartTrackingTouch(rangeSeekBar: RangeSeekBar)
    fun onStopTrackingTouch(rangeSeekBar: RangeSeekBar)
    fun onRangeChanged(rangeSeekBar: RangeSeekBar, value: Float, fromUser: Boolean)
}
