/*
 * The position is read from the holder at tap time, not captured at bind time, so a row that has
 * moved since binding reports its current index.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder

/**
 * Delete icon of a theme row (shown only in the custom list): the list's onDeleteClick removes
 * the theme.
 */
class ThemeDeleteClickListener(private val holder: ItemViewHolder, private val adapter: ThemeStyleAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION means the row is being removed or not yet laid out, so the tap is dropped. A
        // null themeClickListener also makes the tap a no-op.
        if (position == RecyclerView.NO_POSITION) return
        adapter.themeClickListener?.onDeleteClick(position)
    }
}
