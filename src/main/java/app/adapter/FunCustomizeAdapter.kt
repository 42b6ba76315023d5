/*
 * Shows a list of DescribedItem entries, each with an icon, a title passed through
 * AppHelper.toCdataSpanned and a description coloured from the item's colorRes. The caller fills
 * funCustomizes and sets listener. onCreateViewHolder attaches one click listener per holder,
 * built from this adapter and that holder, so clicks are wired once at creation rather than on
 * every bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.volume.model.DescribedItem
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import androidx.core.content.ContextCompat
import viewholder.AnimationItemHolder

class FunCustomizeAdapter(activity: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var listener: FunCustomizeListener? = null
    private val inflater = LayoutInflater.from(activity)
    internal val funCustomizes = ArrayList<DescribedItem>()

    override fun getItemCount() = funCustomizes.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AnimationItemHolder.
        val holder = viewHolder as AnimationItemHolder
        val item = funCustomizes[position]

        holder.binding.icon.setImageResource(item.iconRes)
        holder.binding.title.text = AppHelper.toCdataSpanned(item.title)
        // The description is only shown when there is one
        holder.binding.description.visibility = if (item.description.isNotEmpty()) {
            // When the description is empty, a recycled holder keeps its old text, but the view is
            // GONE so that text is not seen.
            holder.binding.description.text = item.description
            View.VISIBLE
        } else View.GONE
        holder.binding.description.isSelected = true
        holder.binding.description.setTextColor(ContextCompat.getColor(holder.itemView.context, item.colorRes))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = AnimationItemHolder(inflater.inflate(R.layout.item_fun_customize, parent, false))
        holder.itemView.setOnClickListener(FunCustomizeClickListener(this, holder))
        return holder
    }

    interface FunCustomizeListener {
        fun onItemClick(iconRes: Int)
    }
}
