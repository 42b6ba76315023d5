/*
 * Stores the clicked icon-set row's current position as adapter.selectedPosition, then calls
 * onSelected, which takes no argument, on the listener if one is set.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewholder.IconItemHolder

/**
 * Row click of the icon set picker: the row becomes the selected one and the listener is told.
 */
class VolumeIconClickListener(private val adapter: VolumeIconAdapter, private val holder: IconItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // Rows without a position are ignored, so the previous selection stays.
        if (position == RecyclerView.NO_POSITION) return
        adapter.selectedPosition = position
        adapter.listener?.onSelected()
    }
}
