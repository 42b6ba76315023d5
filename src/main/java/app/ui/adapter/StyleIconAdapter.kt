/*
 * Shows a list of ThemeItem entries as style icons and keeps one of them marked as selected by its
 * index. A click moves the selection, redraws only the old and new rows, and reports the clicked
 * item to the listener. Binding reads selectedPosition to give each icon its selected flag.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StyleViewHolder
import app.adapter.ThemeListener
import app.theme.model.ThemeItem
import com.evvivio.volumepanel.R

class StyleIconAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<ThemeItem> = ArrayList()
    /**
     * Starts at 0, so the first item shows as selected until a caller sets another index.
     */
    var selectedPosition: Int = 0

    var listener: ThemeListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_style_icon, parent, false)
        val holder = StyleViewHolder(view).apply {
            view.setOnClickListener {
                when (bindingAdapterPosition) {
                    RecyclerView.NO_POSITION -> return@setOnClickListener
                    // Clicking the row that is already selected redraws nothing, but it still
                    // reaches the listener call below.
                    selectedPosition -> {}
                    else -> {
                        val prevSelectedPosition = selectedPosition
                        selectedPosition = bindingAdapterPosition

                        notifyItemRangeChanged(prevSelectedPosition, 1, null)
                        notifyItemRangeChanged(selectedPosition, 1, null)
                    }
                }
                listener?.onThemeSelected(items[selectedPosition])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val themeStyle = items[position]
        val isSelect = selectedPosition == position
        holder as StyleViewHolder

        holder.binding.styleKeyView.setStyleView(themeStyle)
        holder.binding.styleKeyView.setSelect(isSelect)
    }
}
