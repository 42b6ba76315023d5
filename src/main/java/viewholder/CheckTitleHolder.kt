/*
 * Finds a row's title and check views at construction and wraps just those two in an
 * IconTextBinding.
 */
package viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.IconTextBinding
import app.util.ViewFinder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

class CheckTitleHolder(view : View) : RecyclerView.ViewHolder(view) {
    val binding: IconTextBinding

    init {
        // Throws NullPointerException with the resource name if the child is missing.
        val itvTitle = ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val ivCheck = ViewFinder.findChildViewById(R.id.iv_check, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_check)
            )
        // The cast result is discarded; it only makes construction throw ClassCastException when
        // the root is not a ConstraintLayout.
        view as ConstraintLayout
        binding = IconTextBinding(
            itvTitle,
            ivCheck
        )
    }
}
