/*
 * Takes the row's position when the edit button is tapped, so items added or removed since binding
 * do not shift which theme opens.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder

/**
 * Edit button of a theme row: the list's onEditClick opens the theme in the editor.
 */
class ThemeEditClickListener(private val holder: ItemViewHolder, private val adapter: ThemeStyleAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // The tap is ignored while the holder has no adapter position, for example during a
        // removal animation.
        if (position == RecyclerView.NO_POSITION) return
        adapter.themeClickListener?.onEditClick(position)
    }
}
