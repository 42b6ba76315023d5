package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder

/**
 * Delete icon of a theme row (shown only in the custom list): the list's onThemeItemClick removes
 * the theme.
 */
class ThemeLongClickListener(private val holder: ItemViewHolder, private val adapter: ThemeStyleAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.themeClickListener?.onThemeItemClick(position)
    }
}
