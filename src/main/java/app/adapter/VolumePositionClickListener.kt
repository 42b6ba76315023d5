/*
 * Updates adapter.selectedPosition to the clicked row, read from the holder when clicked rather
 * than when bound, then tells the listener.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import viewholder.CheckTitleHolder

/**
 * Row click of the position picker: the row becomes the selected one and the listener is told.
 */
class VolumePositionClickListener(private val adapter: VolumePositionAdapter, private val holder: CheckTitleHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // Set before onSelected; clicking the third row stores 2.
        adapter.selectedPosition = position
        adapter.listener?.onSelected()
    }
}
