/*
 * Each run first records the frame time, then requests a redraw of the controller's view.
 */
package app.volumepanel

/**
 * Redraws the controller's view and marks the frame time.
 */
class DrawAction(
	val owner: BackgroundController
) : Runnable {
	override fun run() {
		owner.frameThrottle.updateFrameTime()
		owner.view.invalidate()
	}
}
