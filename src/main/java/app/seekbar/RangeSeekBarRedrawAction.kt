/*
 * invoke runs the seek bar's mRunnable at once on the caller's thread, adding nothing before or
 * after it.
 */
package app.seekbar

import com.evvivio.volumepanel.views.seekbar.RangeSeekBar

/**
 * Adapts the seek bar's mRunnable to a Kotlin () -> Unit.
 */
class RangeSeekBarRedrawAction(val seekBar: RangeSeekBar) : () -> Unit {
    override fun invoke() {
        seekBar.mRunnable.run()
    }
}
