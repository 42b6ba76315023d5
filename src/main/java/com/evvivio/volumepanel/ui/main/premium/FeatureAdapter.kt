/*
 * A table adapter whose rows are built in code rather than inflated. Each row has an icon, a
 * feature text that takes the remaining width, and two fixed-width mark columns. The caller fills
 * items and then calls refresh, which rebinds every row. Binding branches on isHeader, and because
 * holders are recycled, each branch sets every field that the other branch also sets.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvivio.volumepanel.R

/**
 * The premium feature table: per row an icon, the feature, and a mark for the free version and for
 * premium; the header row names the premium column.
 */
class FeatureAdapter(private val context: Context) : RecyclerView.Adapter<FeatureAdapter.Holder>() {
    @JvmField
    val items = ArrayList<FeatureItem>()

    fun refresh(count: Int) {
        // Rebinds every row from the current items, so changes made to items show up only after
        // this call.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Sizes are dp times density, truncated. At density 2.75 the padding is 22 px, the icon 66
        // px and each mark column 176 px.
        val scale = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = (8 * scale).toInt()
            setPadding(pad, pad, pad, pad)
            // RecyclerView.LayoutParams is used because the row is attached directly to the
            // RecyclerView.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val icon = ImageView(context)
        row.addView(icon, LinearLayout.LayoutParams((24 * scale).toInt(), (24 * scale).toInt()))
        val text = TextView(context).apply { setPadding((8 * scale).toInt(), 0, 0, 0) }
        // Zero width with weight 1 lets the text take whatever is left after the icon and the two
        // fixed columns.
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val free = TextView(context).apply { gravity = Gravity.CENTER }
        row.addView(free, LinearLayout.LayoutParams((64 * scale).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        val premium = TextView(context).apply { gravity = Gravity.CENTER }
        row.addView(premium, LinearLayout.LayoutParams((64 * scale).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        return Holder(row, icon, text, free, premium)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // An icon of 0 means no icon. Clearing the drawable stops a recycled row from showing the
        // previous row's icon.
        if (item.icon != 0) holder.icon.setImageResource(item.icon) else holder.icon.setImageDrawable(null)
        holder.text.text = item.text
        if (item.isHeader) {
            // The header leaves the free column empty, which also clears a mark left by a recycled
            // regular row.
            holder.free.text = ""
            holder.premium.text = context.getString(R.string.premium)
            // Bold here and NORMAL in the other branch, because the same holder may be bound to a
            // header and then to a regular row.
            holder.premium.setTypeface(null, Typeface.BOLD)
        } else {
            // Each mark comes straight from the item's inFree and inPremium flags.
            holder.free.text = if (item.inFree) MARK_YES else MARK_NO
            holder.premium.text = if (item.inPremium) MARK_YES else MARK_NO
            holder.premium.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * The row view is passed only to the base ViewHolder. The four child views are kept as fields
     * so binding needs no lookups.
     */
    class Holder(
        row: LinearLayout,
        val icon: ImageView,
        val text: TextView,
        val free: TextView,
        val premium: TextView
    ) : RecyclerView.ViewHolder(row)

    private companion object {
        /**
         * The marks are fixed text, shared by every row.
         */
        const val MARK_YES = "\u2713"
        const val MARK_NO = "\u2014"
    }
}
