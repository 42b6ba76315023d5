/*
 * Shows a mixed list: StreamType entries become rows with an icon and a drag handle, and other
 * objects become plain title rows. getItemViewType picks 0 or 1 from the item's class, and
 * onCreateViewHolder inflates the matching layout. setItems replaces the list through DiffUtil so
 * that only changed rows update. globalName prefixes the icon lookup, so it must be set before
 * rows bind.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.diff.ObjectDiffCallback
import app.util.AppHelper
import app.volumepanel.StreamType
import com.evvivio.volumepanel.R
import viewholder.MoveItemHolder
import viewholder.VolumeNameHolder

class VolumePickAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var listener: VolumePickListener? = null
    private val inflater = LayoutInflater.from(context)
    internal val items = ArrayList<Any>()
    internal var globalName = ""

    override fun getItemCount() = items.size
    /**
     * Any item that is not a StreamType gets type 1 and is shown by its toString text.
     */
    override fun getItemViewType(position: Int) = if (items[position] is StreamType) 0 else 1

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is MoveItemHolder && item is StreamType) {
            holder.binding.title.text = item.name

            // The drawable name joins globalName and the sound type name with an underscore. With
            // globalName "g" and a type name "media", it looks up g_media.
            val streamIconRes = AppHelper.getDrawableId(holder.itemView.context, "${globalName}_${AppHelper.getSoundTypeName(holder.itemView.context, item.name)}")
            // A result of 0 is treated as no icon, and the icon is left as the layout or a
            // previous binding set it.
            if (streamIconRes != 0) holder.binding.icon.setImageResource(streamIconRes)

            holder.itemView.setOnClickListener(VolumePickClickListener(this, holder))
            holder.binding.dragHandle.setOnTouchListener(VolumePickTouchListener(this, holder))
        } else if (holder is VolumeNameHolder) {
            holder.binding.title.text = "$item"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?

        if (viewType == 0) {
            holder = inflater.inflate(R.layout.item_volume_pick, parent, false).run { MoveItemHolder(this) }
        } else {
            holder = inflater.inflate(R.layout.item_title_volume_pick, parent, false).run { VolumeNameHolder(this) }
        }
        return holder
    }

    fun setItems(newList: List<Any>) {
        // The diff is computed before items is cleared, because the callback is given this same
        // items list. newList must be an ArrayList at run time, or the cast throws.
        val diffResult = DiffUtil.calculateDiff(ObjectDiffCallback(items, newList as ArrayList<Any>))

        items.clear()
        items.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    interface VolumePickListener {
        fun onItemClick(holder: RecyclerView.ViewHolder)
        fun onDataReady()
        fun onItemTouch(holder: RecyclerView.ViewHolder)
    }
}
