/*
 * Looks up the description, title and icon views of an animation list row once, when the holder is
 * built, and keeps them in an AnimationItemBinding for reuse on each bind.
 */
package viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.AnimationItemBinding
import app.util.ViewFinder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

class AnimationItemHolder(view : View) : RecyclerView.ViewHolder(view) {
    val binding: AnimationItemBinding

    init {
        // A missing child throws NullPointerException naming its resource, and a root that is not
        // a ConstraintLayout fails the cast below.
        val itvDescription = ViewFinder.findChildViewById(R.id.itv_description, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_description)
            )
        val itvTitle = ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val ivIcon = ViewFinder.findChildViewById(R.id.iv_icon, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_icon)
            )
        binding = AnimationItemBinding(
            view as ConstraintLayout,
            itvDescription,
            itvTitle,
            ivIcon
        )
    }
}
