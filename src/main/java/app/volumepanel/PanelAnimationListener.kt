/*
 * Moves the panel window sideways from an integer animator. While the panel is visible, each frame
 * writes the animated value into the window x offset and pushes the layout. Once hidden, it
 * cancels the animator.
 */
package app.volumepanel

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.evvivio.volumepanel.utils.ExpandVolumePanel

class PanelAnimationListener(
    private val panel: ExpandVolumePanel,
    private val params: ViewGroup.LayoutParams,
    private val view: View,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (panel.isVisible) {
            (params as WindowManager.LayoutParams).x = animation.animatedValue as Int
            panel.windowManager.updateViewLayout(view, params)
            panel.updateWindow(view, params)
        } else {
            animator.cancel()
        }
    }
}
