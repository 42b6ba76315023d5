/*
 * Shows each subscription plan as a card built in code, with no layout file. setItems replaces the
 * whole list and clears the pick. A tap records the position, rebinds every card so only the
 * picked one is tinted, and passes the plan to listener.onPlanSelected. The pricing text comes
 * from the activity's buildPricingText, which is rendered as HTML.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails

/**
 * The subscription plans from billing, one card each with its name and pricing text; a tap picks
 * the plan and tells the listener. kind names the use (5: the plan list).
 */
class PurchaseAdapter(private val activity: PremiumActivity, private val kind: Int) :
    RecyclerView.Adapter<PurchaseAdapter.Holder>() {
    @JvmField
    var listener: PremiumContract? = null
    private val items = ArrayList<ProductDetails>()
    /**
     * Adapter position of the picked card, or NO_POSITION when none is picked. It is reset in
     * setItems because an old position would point into the new list.
     */
    private var selected = RecyclerView.NO_POSITION

    fun setItems(plans: List<ProductDetails>) {
        items.clear()
        items.addAll(plans)
        selected = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Padding is given in dp and scaled to pixels: 8 dp at density 3.0 gives 24 px.
        val scale = activity.resources.displayMetrics.density
        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (8 * scale).toInt()
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(activity).apply { gravity = Gravity.CENTER; setTypeface(null, Typeface.BOLD) }
        val price = TextView(activity).apply { gravity = Gravity.CENTER }
        card.addView(name)
        card.addView(price)
        return Holder(card, name, price)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = items[position]
        holder.name.text = plan.name
        // Only the first offer's pricing phases are shown. A plan with no offer details gets empty
        // price text instead of failing.
        val phases = plan.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
        holder.price.text = if (phases == null) "" else
            HtmlCompat.fromHtml(activity.buildPricingText(phases), HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.itemView.setBackgroundColor(if (position == selected) SELECTED_COLOR else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind, so it stays correct
            // after the list changes. NO_POSITION means the holder is leaving the list, so the tap
            // is ignored.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selected = index
            // A full refresh, so that the card picked before also loses its tint.
            notifyDataSetChanged()
            listener?.onPlanSelected(items[index])
        }
    }

    class Holder(card: LinearLayout, val name: TextView, val price: TextView) : RecyclerView.ViewHolder(card)

    private companion object {
        const val SELECTED_COLOR = 0x33FF417D
    }
}
