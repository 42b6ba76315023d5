/*
 * Shows a dialog listing three volume panel animations in a vertical RecyclerView and marks the
 * one stored under "key_volume_animation". The init block checks the required child views, creates
 * the adapter with this dialog as its listener, wires both buttons and only then calls
 * loadAnimations, which needs prefs and adapter to be set first. The adapter reports each choice
 * through onSelected, and onCreate later sizes the window.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.VolumeAnimationAdapter
import app.diff.IconEntryDiffCallback
import app.prefs.PrefsStore
import app.util.ViewFinder
import app.ui.listeners.ThemeFavouriteClickListener
import app.volume.model.IconEntry

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity

import clicks.ConfirmClickListener

/**
 * Dialog used to select the volume panel animation
 */
class AnimationPickerDialog(context: BaseActivity) : Dialog(context),
    VolumeAnimationAdapter.VolumeAnimationListener{

    companion object {
        /**
         * Value used when nothing is stored under the animation key; it seeds animationStyle
         * below.
         */
        const val DEFAULT_VALUE = 0
    }

    private val context: Context = context
    /**
     * loadAnimations passes this field's current value as the fallback, so a missing key keeps
     * whatever was read last.
     */
    private var animationStyle = DEFAULT_VALUE
    var adapter : VolumeAnimationAdapter
    private val items = arrayListOf<IconEntry>()
    val prefs : PrefsStore

    init {
        val view = layoutInflater.inflate(R.layout.dialog_animation_picker, null, false)
        // Each lookup throws with the resource name of the missing id, so a layout without that
        // child fails while the dialog is being built.
        val itvCancel = ViewFinder.findChildViewById(R.id.itv_cancel, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_cancel)
            )
        val itvOk = ViewFinder.findChildViewById(R.id.itv_ok, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_ok)
            )
        // The title is only checked for presence; its reference is not kept.
        ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val rvAnimation = ViewFinder.findChildViewById(R.id.rv_animation, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_animation)
            )
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout

        prefs = PrefsStore.getInstance(context)
        setContentView(root)

        adapter = VolumeAnimationAdapter(context).apply {
            listener = this@AnimationPickerDialog
        }
        rvAnimation.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        itvOk.setOnClickListener(ConfirmClickListener(2, this))
        itvCancel.setOnClickListener(ThemeFavouriteClickListener(1, this))

        loadAnimations()
    }

    override fun onSelected() {
        // Rebinds every visible row rather than only the changed ones.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // Density is truncated before scaling, so a density of 2.75 yields 2 * 24 = 48 pixels
            // of inset on each side.
            val margin = context.resources.displayMetrics.density.toInt() * 24
            // The transparent inset background leaves the left and right margins empty while the
            // layout below fills the width.
            it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), margin,0,margin,0))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun loadAnimations() {
        animationStyle = prefs.prefs.getInt("key_volume_animation", animationStyle)
        adapter.selectedPosition = animationStyle
        // Clearing first keeps repeated calls from appending the three entries twice.
        items.clear()
        val listAnimation = listOf(
            IconEntry(R.style.AnimationPanelLeft, R.style.AnimationPanelRight, "Fade In/Out"),
            IconEntry(R.style.AnimationPanelScaleLeft, R.style.AnimationPanelScaleRight, "Scale In/Out"),
            IconEntry(R.style.AnimationPanelZoom, R.style.AnimationPanelZoom, "Zoom In/Out")
        )
        items.addAll(listAnimation)
        // The diff is computed against the old list before it is replaced
        val diffResult = DiffUtil.calculateDiff(IconEntryDiffCallback(adapter.volumeAnimations, items))
        adapter.volumeAnimations.clear()
        // The adapter's list must hold the new items before dispatchUpdatesTo, so the item counts
        // it reports match the notifications.
        adapter.volumeAnimations.addAll(items)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
