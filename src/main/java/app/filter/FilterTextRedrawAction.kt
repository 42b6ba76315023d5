/*
 * invoke runs the view's layoutRunnable at once on the calling thread, with no posting or delay.
 */
package app.filter

import com.evvivio.volumepanel.views.filter.FilterColorTextView

/**
 * Adapts the view's layoutRunnable to a Kotlin () -> Unit.
 */
class FilterTextRedrawAction(val view: FilterColorTextView) : () -> Unit {
    override fun invoke() {
        view.layoutRunnable.run()
    }
}
