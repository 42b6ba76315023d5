/*
 * Limits actions to about one per 16 ms. postFrame runs an action at once, or posts it on the main
 * looper for the time remaining since the moment updateFrameTime last recorded.
 */
package app.volumepanel

import android.os.Handler
import android.os.Looper

class FrameThrottle(
	private val lock: Any
) {

	private val handler = Handler(Looper.getMainLooper())
	private var lastFrameTime = System.currentTimeMillis()

	@Synchronized
	fun postFrame(action: () -> Unit) {
		synchronized(lock) {
			val timeSinceLastFrame = System.currentTimeMillis() - lastFrameTime
			val delay = 16 - timeSinceLastFrame

			if (delay > 0) {
				val runnable = Runnable { action() }
				handler.postDelayed(runnable, delay)
			} else {
				action()
			}
		}
	}

	fun updateFrameTime() {
		if (System.currentTimeMillis() - lastFrameTime >= 16) {
			lastFrameTime = System.currentTimeMillis()
		}
	}
}
