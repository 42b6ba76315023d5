/*
 * Shows up to maxColors stored color ints as circles, plus one trailing empty slot while there is
 * room. Each created holder gets a ColorCircleClickHandler, which sends edits, removals and
 * additions back through listener. setColors replaces the whole list and redraws every row.
 */
package app.colorpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import adapter.ColorViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.views.ColorCircleView

class ColorPickerAdapter(activity: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    val colors: ArrayList<Int> = ArrayList()
    val maxColors = 10
    var listener: ColorListener? = null

    override fun getItemCount(): Int {
        val size = colors.size
        // With 3 colors the count is 4: three colors and an empty slot. At 10 or more colors the
        // count stays 10, so no add slot shows and colors past the tenth are not bound.
        return if (size >= maxColors) maxColors else colors.size + 1
    }

    fun isValidIndex(position: Int): Boolean {
        // Any position outside 0 until colors.size, including the trailing slot, is invalid.
        return position in 0..<colors.size
    }

    fun setColors(data: List<Int>) {
        colors.clear()
        colors.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ColorViewHolder
        if (isValidIndex(position)) {
            holder.borderColorView.setColor(colors[position])
        } else {
            // The empty slot has no color, so it is reset to Mode.NONE and redrawn.
            val borderColorView = holder.borderColorView
            borderColorView.mode = ColorCircleView.Mode.NONE
            borderColorView.invalidate()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_border_color, parent, false)
        val viewHolder = ColorViewHolder(view)
        viewHolder.borderColorView.setListener(
            ColorCircleClickHandler(
                viewHolder,
                this
            )
        )
        return viewHolder
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is reused only at the position it was
        // created for.
        return position
    }

    interface ColorListener {
        fun onEditColor(position: Int)

        fun onRemoveColor(position: Int)

        fun onAddColor()
    }
}
