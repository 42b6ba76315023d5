package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.volume.model.NameHolder
import com.evvivio.volumepanel.R
import viewholder.CheckTitleHolder

class VolumePositionAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var listener: VolumePositionListener? = null
    internal var selectedPosition = RecyclerView.NO_POSITION
    internal val volumePositions = ArrayList<NameHolder>()
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = volumePositions.size

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, ps: Int) {
        val holder = h as CheckTitleHolder
        val item = volumePositions[ps]

        // selectedPosition starts as NO_POSITION, which matches no row, so no check mark shows
        // until a row is chosen.
        val iid = if (selectedPosition == ps) R.drawable.ic_check else R.drawable.ic_uncheck
        holder.binding.checkIcon.setImageResource(iid)
        holder.binding.title.text = item.name
        holder.itemView.setOnClickListener(VolumePositionClickListener(this, holder))
    }

    override fun onCreateViewHolder(vg: ViewGroup, vt: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_volume_position, vg, false)
        return CheckTitleHolder(itemView)
    }

    /**
     * One view type per position, so holders are never shared between rows.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int): Long {
        // The id is the position, so it follows the slot rather than the item.
        return position.toLong()
    }

    interface VolumePositionListener {
        fun onSelected()
    }
}
