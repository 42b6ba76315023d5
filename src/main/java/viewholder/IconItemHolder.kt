/*
 * Resolves the title, check and icon views of an icon row when the holder is created and bundles
 * them with the ConstraintLayout root into an IconItemBinding.
 */
package viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.util.ViewFinder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.IconsView

import iconitem.IconItemBinding

class IconItemHolder(view : View) : RecyclerView.ViewHolder(view) {
    val binding: IconItemBinding

    init {
        // Each missing child fails with its resource name in the message.
        val itvTitle = ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val ivCheck = ViewFinder.findChildViewById(R.id.iv_check, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_check)
            )
        // The icon is cast to IconsView, so a view of another type under this id throws
        // ClassCastException rather than the NullPointerException below.
        val ivIcon = ViewFinder.findChildViewById(R.id.iv_icon, view) as IconsView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_icon)
            )
        binding = IconItemBinding(
            view as ConstraintLayout,
            itvTitle,
            ivCheck,
            ivIcon
        )
    }
}
