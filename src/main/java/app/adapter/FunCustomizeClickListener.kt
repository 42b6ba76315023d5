/*
 * Sends the iconRes of the clicked tile's funCustomizes entry to the adapter's listener, looked up
 * by position at click time.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewholder.AnimationItemHolder

/**
 * Tile click of the customize grid: the listener gets the tile's icon id, which CustomizeFragment matches.
 */
class FunCustomizeClickListener(private val adapter: FunCustomizeAdapter, private val holder: AnimationItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // A holder being removed reports NO_POSITION (-1), and funCustomizes[-1] would throw.
        if (position == RecyclerView.NO_POSITION) return
        adapter.listener?.onItemClick(adapter.funCustomizes[position].iconRes)
    }
}
