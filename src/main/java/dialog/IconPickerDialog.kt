/*
 * Shows a dialog listing the icon styles from AppHelper.getIconStyles() in a vertical
 * RecyclerView, with the stored "key_volume_icon" value as the adapter's selected position. The
 * init block checks the required child views, stores prefs, creates the adapter with this dialog
 * as listener, wires the OK and cancel buttons and finally calls loadIcons, which reads both prefs
 * and adapter. onSelected redraws rows when the adapter reports a choice, and onCreate sizes the
 * window.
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

import app.adapter.VolumeIconAdapter
import app.diff.PairDiffCallback
import app.prefs.PrefsStore
import app.util.AppHelper
import app.util.ViewFinder
import app.ui.listeners.ApplyThemeClickListener
import app.volume.model.VolumeIcon

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity

/**
 * Dialog used to select the volume panel icon
 */
class IconPickerDialog(context: BaseActivity) : Dialog(context),
    VolumeIconAdapter.VolumeIconListener{

    companion object {
        /**
         * Fallback icon value when the preference key is absent.
         */
        const val DEFAULT_VALUE = 0
    }

    private val context: Context = context
    @JvmField
    val prefs: PrefsStore
    @JvmField
    var adapter : VolumeIconAdapter
    @JvmField
    var selectedIcon = 0

    init {
        val view = layoutInflater.inflate(R.layout.dialog_icon_picker, null, false)
        // Fails with the resource name if the layout lacks this child; the same pattern covers the
        // other lookups.
        val itvCancel = ViewFinder.findChildViewById(R.id.itv_cancel, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_cancel)
            )
        val itvOk = ViewFinder.findChildViewById(R.id.itv_ok, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_ok)
            )
        ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val rvGlobalIcon = ViewFinder.findChildViewById(R.id.rv_global_icon, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_global_icon)
            )
        // A root that is not a ConstraintLayout throws ClassCastException here.
        val root = view as ConstraintLayout

        prefs = PrefsStore.getInstance(context)
        setContentView(root)

        adapter = VolumeIconAdapter(context).also {
            it.listener = this
        }

        rvGlobalIcon.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        itvOk.setOnClickListener(ApplyThemeClickListener(1, this))
        itvCancel.setOnClickListener(DismissClickListener(this))

        loadIcons()
    }

    override fun onSelected() {
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // With a density of 3.0 this gives 72 pixels; fractional densities are truncated
            // before multiplying.
            val margin = context.resources.displayMetrics.density.toInt() * 24
            it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), margin,0,margin,0))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Back press and touches outside the window both cancel the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun loadIcons() {
        selectedIcon = prefs.prefs.getInt("key_volume_icon", DEFAULT_VALUE)
        // The stored int goes to the adapter unchanged, before the list is replaced.
        adapter.selectedPosition = selectedIcon
        val listIcons = arrayListOf<VolumeIcon>().apply {
            clear()
            addAll(AppHelper.getIconStyles())
        }
        // The diff is computed against the old list before it is replaced
        val diffResult = DiffUtil.calculateDiff(PairDiffCallback(adapter.volumeIcons, listIcons))
        adapter.volumeIcons.clear()
        // The contents are replaced in place before dispatching, since the adapter keeps its own
        // list object and the diff updates must match its new size.
        adapter.volumeIcons.addAll(listIcons)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
