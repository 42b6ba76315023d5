/*
 * Only finishes the SplashActivity it holds. It starts nothing itself.
 */
package theme

import com.evvivio.volumepanel.ui.flash.SplashActivity

/**
 * Posted after the next screen is started, so the splash closes once that screen is on its way.
 */
class SplashNavigationTask(val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
