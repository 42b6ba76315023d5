package app.volume.model

import androidx.constraintlayout.widget.Group
import com.evvivio.volumepanel.views.filter.FilterColorIconView
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import com.evvivio.volumepanel.views.seekbar.VerticalRangeSeekBar

/**
 * Holds references to the views of a seek bar.
 *
 * @property seekBar     the range seek bar
 * @property colorIconView the color icon view
 * @property group       the [androidx.constraintlayout.widget.Group] of views
 */
class SeekBarViews(
    seekBar: VerticalRangeSeekBar,
    val colorIconView: FilterColorIconView,
    val group: Group,
) {
    /**
     * Exposed as the RangeSeekBar supertype, so callers use only the base API, while construction
     * still requires a vertical bar.
     */
    val seekBar: RangeSeekBar = seekBar
}
