/*
 * Looks up the holder's position when the row is tapped and forwards it. Nothing happens if the
 * adapter has no click listener.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder

/**
 * Tap on a theme row: opens the theme. The list's onThemeClick runs the interstitial check
 * and then shows the detail screen.
 */
class ThemeItemClickListener(private val holder: ItemViewHolder, private val adapter: ThemeStyleAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION shows up while the row is detached or animating out; skipping it avoids
        // passing -1 as an index.
        if (position == RecyclerView.NO_POSITION) return
        adapter.themeClickListener?.onThemeClick(position)
    }
}
