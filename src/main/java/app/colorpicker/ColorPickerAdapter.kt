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
        // One empty slot follows the colors until maxColors is reached: 3 colors show 4 items, and
        // 10 or more show exactly 10.
        return if (size >= maxColors) maxColors else colors.size + 1
    }

    fun isValidIndex(i: Int): Boolean {
        // A position at or past colors.size is the trailing empty slot.
        return i in 0..<colors.size
    }

    fun setColors(data: List<Int>) {
        // The adapter keeps its own copy, so later changes to data are not shown.
        colors.clear()
        colors.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = viewHolder as ColorViewHolder
        if (isValidIndex(i)) {
            viewHolder.borderColorView.setColor(colors[i])
        } else {
            // The empty slot has no color, so it is reset to State.NONE and redrawn.
            val borderColorView = viewHolder.borderColorView
            borderColorView.mode = ColorCircleView.Mode.NONE
            borderColorView.invalidate()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = inflater.inflate(R.layout.item_border_color, viewGroup, false)
        val viewHolder = ColorViewHolder(inflate)
        // The handler keeps the holder and reads it when a click happens, not at bind time.
        viewHolder.borderColorView.setListener(
            ColorCircleClickHandler(
                viewHolder,
                this
            )
        )
        return viewHolder
    }

    override fun getItemId(i: Int): Long {
        // Item ids equal positions, so they change when colors are added or removed.
        return i.toLong()
    }

    override fun getItemViewType(i: Int): Int {
        // Every position has its own view type, so holders are never reused across positions.
        return i
    }

    interface ColorListener {
        fun onColorLongPressed(i: Int)

        fun onColorSelected(i: Int)

        fun onSelectionCleared()
    }
}
