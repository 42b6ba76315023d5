package app.colorpicker

import adapter.ColorViewHolder
import com.evvivio.volumepanel.views.ColorCircleView

class ColorCircleClickHandler(
    val holder: ColorViewHolder,
    val adapter: ColorPickerAdapter
) : ColorCircleView.ColorSelectionListener {
    override fun onColorSelected(view: ColorCircleView) {
        // Clicks are ignored while c() returns -1.
        if (holder.bindingAdapterPosition != -1) {
            val position = holder.bindingAdapterPosition
            // The trailing empty slot never reports a selected color.
            if (adapter.isValidIndex(position)) {
                adapter.listener?.onColorSelected(position)
            }
        }
    }

    override fun onNeutralSelected(view: ColorCircleView) {
        if (holder.bindingAdapterPosition != -1) {
            val position = holder.bindingAdapterPosition
            if (adapter.isValidIndex(position)) {
                adapter.listener?.onColorLongPressed(position)
            } else {
                adapter.listener?.onSelectionCleared()
            }
        }
    }
}
