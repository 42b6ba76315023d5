/*
 * Lists VolumeIcon entries, each with a label, a check mark on selectedPosition and an icons view
 * fed the item's iconName through setGlobalIcons. selectedPosition is public, and a row shows a
 * new value only once it is rebound.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.volume.model.VolumeIcon
import com.evvivio.volumepanel.R
import viewholder.IconItemHolder

class VolumeIconAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var listener: VolumeIconListener? = null
    internal val volumeIcons = ArrayList<VolumeIcon>()
    var selectedPosition = RecyclerView.NO_POSITION
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = volumeIcons.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as IconItemHolder
        val item = volumeIcons[position]

        // With NO_POSITION (-1) no index matches, so every row shows ic_uncheck.
        val checkRes = if (selectedPosition == position) R.drawable.ic_check else R.drawable.ic_uncheck
        holder.binding.checkIcon.setImageResource(checkRes)
        holder.binding.title.text = item.label

        holder.binding.icons.setGlobalIcons(item.iconName)
        holder.itemView.setOnClickListener(VolumeIconClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_volume_icon, parent, false)
        return IconItemHolder(itemView)
    }

    /**
     * Returning the position makes every row a separate view type, which stops holder reuse
     * between rows.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface VolumeIconListener {
        fun onSelected()
    }
}
