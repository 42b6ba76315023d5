/*
 * Lists NameHolder entries as rows with a title and a check mark on selectedPosition. Each bound
 * row gets a click listener built from this adapter and its holder.
 */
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

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CheckTitleHolder
        val item = volumePositions[position]

        // selectedPosition is compared by index, so after the list is reordered the check mark
        // stays with the index, not the entry.
        val checkRes = if (selectedPosition == position) R.drawable.ic_check else R.drawable.ic_uncheck
        holder.binding.checkIcon.setImageResource(checkRes)
        holder.binding.title.text = item.name
        holder.itemView.setOnClickListener(VolumePositionClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_volume_position, parent, false)
        return CheckTitleHolder(itemView)
    }

    /**
     * One view type per position keeps RecyclerView from reusing one row's holder at another
     * position.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface VolumePositionListener {
        fun onSelected()
    }
}
