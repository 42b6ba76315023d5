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

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, ps: Int) {
        val holder = h as IconItemHolder
        val item = volumeIcons[ps]

        // selectedPosition starts as NO_POSITION, which matches no row, so no check mark shows
        // until a row is chosen.
        val iid = if (selectedPosition == ps) R.drawable.ic_check else R.drawable.ic_uncheck
        holder.binding.checkIcon.setImageResource(iid)
        holder.binding.title.text = item.label

        holder.binding.icons.setGlobalIcons(item.iconName)
        holder.itemView.setOnClickListener(VolumeIconClickListener(this, holder))
    }

    override fun onCreateViewHolder(vg: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_volume_icon, vg, false)
        return IconItemHolder(itemView)
    }

    /**
     * One view type per position, so holders are never shared between rows.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int): Long {
        // The id is the position, so it follows the slot rather than the item.
        return position.toLong()
    }

    interface VolumeIconListener {
        fun onSelected()
    }
}
