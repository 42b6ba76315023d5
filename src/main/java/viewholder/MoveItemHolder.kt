/*
 * Finds the volume name, icon and iv_move views of a row once at construction and keeps them, with
 * the ConstraintLayout root, in a MoveItemBinding for later binds.
 */
package viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.util.ViewFinder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

import moveitem.MoveItemBinding

class MoveItemHolder (view : View) : RecyclerView.ViewHolder(view) {
    val binding: MoveItemBinding

    init {
        // Each required child throws NullPointerException naming its resource when absent, and a
        // child of the wrong type throws ClassCastException from the cast.
        val itvVolumeName = ViewFinder.findChildViewById(R.id.itv_volume_name, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_volume_name)
            )
        val ivIcon = ViewFinder.findChildViewById(R.id.iv_icon, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_icon)
            )
        val ivMove = ViewFinder.findChildViewById(R.id.iv_move, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iv_move)
            )
        // The root cast throws if the row layout is not a ConstraintLayout.
        binding = MoveItemBinding(
            view as ConstraintLayout,
            itvVolumeName,
            ivIcon,
            ivMove
        )
    }
}
