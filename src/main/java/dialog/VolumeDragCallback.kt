/*
 * Reorders the picker dialog's shared volumeItems list while a row is dragged, then hands the
 * whole list back to the dialog's adapter. Only onItemMove acts; the swipe, clear, draw, moved and
 * selection callbacks leave the list alone. Two positions are pinned: nothing drops onto index 0,
 * and index 1 cannot leave while index 2 holds a String entry.
 */
package dialog

import androidx.recyclerview.widget.RecyclerView
import app.diff.SwipeTouchCallback
import java.util.Collections

class VolumeDragCallback(private val dialog: VolumePickerDialog) : SwipeTouchCallback.SwipeListener {
    override fun onItemClear(viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onItemMove(
        sourceViewHolder: RecyclerView.ViewHolder,
        targetViewHolder: RecyclerView.ViewHolder
    ) {
        val targetPosition = targetViewHolder.adapterPosition
        // Nothing may be moved onto the first position
        if (targetPosition != RecyclerView.NO_POSITION && targetPosition == 0) return
        // The second item stays while a plain string entry follows it
        if (sourceViewHolder.adapterPosition == 1) {
            if (dialog.volumeItems.size > 2) {
                val item = dialog.volumeItems[2]
                if (item is String) {
                    return
                }
            }
        }
        val items = dialog.volumeItems
        var fromPosition = sourceViewHolder.adapterPosition
        val toPosition = targetViewHolder.adapterPosition
        // Move the item one step at a time so the items in between shift
        if (fromPosition < toPosition) {
            while (fromPosition < toPosition) {
                Collections.swap(items, fromPosition, fromPosition + 1)
                fromPosition++
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        dialog.volumePickAdapter.setItems(dialog.volumeItems)
    }

    override fun onItemDraw(viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onItemMoved(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
    }

    override fun onSelectionChanged() {
    }
}
