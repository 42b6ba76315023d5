/*
 * Lists IconEntry items and puts a check mark on the entry at selectedPosition. Each bind starts
 * an enter animation on the icon, read from the item's leftStyle. The enter and exit animations
 * each get a listener built from the holder and the opposite animation. The click listener, built
 * from this adapter and the holder, is set again on every bind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.volume.model.IconEntry
import com.evvivio.volumepanel.R
import viewholder.CheckItemHolder
import viewholder.ImageAnimationEndListener

class VolumeAnimationAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var listener: VolumeAnimationListener? = null
    internal val volumeAnimations = ArrayList<IconEntry>()
    internal var selectedPosition = RecyclerView.NO_POSITION
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = volumeAnimations.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CheckItemHolder
        val item = volumeAnimations[position]
        val context = holder.itemView.context

        // selectedPosition starts as RecyclerView.NO_POSITION (-1), which matches no row, so
        // nothing is checked until it is set. With 2, only the third row shows ic_check.
        val checkRes = if (selectedPosition == position) R.drawable.ic_check else R.drawable.ic_uncheck
        holder.binding.checkIcon.setImageResource(checkRes)
        holder.binding.icon.setImageResource(item.iconRes)
        holder.binding.title.text = item.label

        // Reads the enter and exit animations from the item's style
        val attrs = intArrayOf(android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation)
        // item.leftStyle is used as the style resource to read. Indices 0 and 1 below follow the order
        // of attrs.
        val typedArray = context.obtainStyledAttributes(item.leftStyle, attrs)
        // getResourceId returns the fallback when the style lacks the attribute, so a style
        // without windowEnterAnimation uses slide_in_right.
        val enterRes = typedArray.getResourceId(0, R.anim.slide_in_right)
        val exitRes = typedArray.getResourceId(1, R.anim.slide_out_right)
        // Both reads must come before recycle, because the TypedArray must not be used after it.
        typedArray.recycle()

        val enter = AnimationUtils.loadAnimation(context, enterRes)
        val exit = AnimationUtils.loadAnimation(context, exitRes)

        enter.setAnimationListener(ImageAnimationEndListener(holder, exit))
        exit.setAnimationListener(ImageAnimationEndListener(holder, enter))

        // Only the children of an AnimationSet are set to 1000 ms; a single animation that is not
        // a set keeps the duration from its resource.
        if (enter is AnimationSet) for (anim in enter.animations) anim.duration = 1_000
        if (exit is AnimationSet) for (anim in exit.animations) anim.duration = 1_000

        holder.binding.icon.startAnimation(enter)
        holder.itemView.setOnClickListener(VolumeAnimationClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_volume_animation, parent, false)
        return CheckItemHolder(itemView)
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder from one
     * position at another; onCreateViewHolder ignores the value.
     */
    override fun getItemViewType(position: Int) = position

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface VolumeAnimationListener {
        fun onSelected()
    }
}
