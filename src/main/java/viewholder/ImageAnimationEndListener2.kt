package viewholder

import android.view.animation.Animation
import android.widget.ImageView

class ImageAnimationEndListener2(
    private val holder: CheckItemHolder,
    private val animation: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    /**
     * Chains animations the same way: when the observed one ends, the stored one starts on the
     * check row's icon.
     */
    override fun onAnimationEnd(animation: Animation) {
        (holder.binding.icon as ImageView).startAnimation(this.animation)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
