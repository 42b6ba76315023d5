/*
 * Resolves the tapped row's current position at click time and passes it to the list's click
 * listener, if one is set.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder

/**
 * Favourite icon of a theme row: the list's onFavoriteClick toggles the favourite flag.
 */
class ThemeFavoriteClickListener(private val holder: ItemViewHolder, private val adapter: ThemeStyleAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // A row without a valid position, such as one being removed, produces no favourite toggle.
        if (position == RecyclerView.NO_POSITION) return
        adapter.themeClickListener?.onFavoriteClick(position)
    }
}
