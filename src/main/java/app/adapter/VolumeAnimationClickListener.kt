/*
 * Marks the clicked row selected by storing its position, read at click time, in
 * adapter.selectedPosition, then notifies the listener.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewholder.CheckItemHolder

/**
 * Row click of the animation picker: the row becomes the selected one and the listener is told.
 */
class VolumeAnimationClickListener(private val adapter: VolumeAnimationAdapter, private val holder: CheckItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // Stored before onSelected runs, so the listener reads the new selection.
        adapter.selectedPosition = position
        adapter.listener?.onSelected()
    }
}
