/*
 * Routes taps on a color circle in the picker list to the adapter's ColorListener. A color tap
 * asks to remove that color, and a neutral tap asks to edit an existing color or to add a new one.
 */
package app.colorpicker

import adapter.ColorViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.evvivio.volumepanel.views.ColorCircleView

class ColorCircleClickHandler(
    val holder: ColorViewHolder,
    val adapter: ColorPickerAdapter
) : ColorCircleView.ColorSelectionListener {
    override fun onColorSelected(view: ColorCircleView) {
        // Clicks are ignored while the holder has no adapter position.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            val position = holder.bindingAdapterPosition
            if (adapter.isValidIndex(position)) {
                adapter.listener?.onRemoveColor(position)
            }
        }
    }

    override fun onNeutralSelected(view: ColorCircleView) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            val position = holder.bindingAdapterPosition
            // A position past the stored colors is the trailing empty slot, so a neutral tap there
            // asks to add a color.
            if (adapter.isValidIndex(position)) {
                adapter.listener?.onEditColor(position)
            } else {
                adapter.listener?.onAddColor()
            }
        }
    }
}
