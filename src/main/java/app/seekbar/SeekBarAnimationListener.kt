/*
 * Copies each animator frame's float value into the thumb's press progress, then asks the thumb's
 * view to redraw.
 */
package app.seekbar

import android.animation.ValueAnimator

class SeekBarAnimationListener(
    val owner: SeekBarThumb,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.pressProgress = animation.animatedValue as Float
        owner.view.invalidate()
    }
}
