/*
 * When an animation it listens to ends, starts the stored animation on the holder's icon; attached
 * to that same animation, it starts it again after each end.
 */
package viewholder

import android.view.animation.Animation

class ImageAnimationEndListener(
    private val holder: CheckItemHolder,
    private val animation: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        holder.binding.icon.startAnimation(this.animation)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
