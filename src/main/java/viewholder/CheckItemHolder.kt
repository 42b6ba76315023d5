/*
 * Resolves the title, check and icon views of a row once at construction and bundles them with the
 * ConstraintLayout root into a CheckItemBinding, so binding a row needs no further view lookups.
 */
package viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.util.ViewFinder

import checkitem.CheckItemBinding

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

class CheckItemHolder(view : View) : RecyclerView.ViewHolder(view) {
    val binding: CheckItemBinding

    init {
        // Each lookup fails with the missing id's resource name; the root must be a
        // ConstraintLayout or the cast throws.
        val itvTitle = ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val ivCheck = ViewFinder.findChildViewById(R.id.iv_check, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_check)
            )
        val ivIcon = ViewFinder.findChildViewById(R.id.iv_icon, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_icon)
            )
        binding = CheckItemBinding(
            view as ConstraintLayout,
            itvTitle,
            ivCheck,
            ivIcon
        )
    }
}
