/*
 * A Runnable to post for a view. For id 1 it stamps the frame time first, then requests a redraw.
 * Any other id does nothing.
 */
package draw

import com.evvivio.volumepanel.views.filter.base.FilterBaseView

/**
 * One runnable for several small actions, told apart by id.
 * 1: marks the frame time of a FilterBaseView and redraws it.
 */
class RedrawTask(
    private val id: Int,
    private val view: FilterBaseView
) : Runnable {
    override fun run() {
        when (id) {
            1 -> {
                view.mDraw60FPS.updateFrameTime()
                view.invalidate()
            }
        }
    }
}
