/*
 * Stamps the frame time before invalidate, so the redraw it schedules sees the new time;
 * invalidate needs the UI thread.
 */
package app.filter

import com.evvivio.volumepanel.views.filter.FilterColorTextView

/**
 * Marks the frame time of the text view and redraws it.
 */
class LayoutRunnable(val view: FilterColorTextView) : Runnable {
    override fun run() {
        view.frameThrottle.updateFrameTime()
        view.invalidate()
    }
}
