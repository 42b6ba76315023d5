/*
 * Shows a dialog with three fixed placement choices, "Left screen", "Right screen" and "Auto",
 * wrapped as NameHolder rows in a vertical RecyclerView. Construction checks the required child
 * views, stores prefs, creates the adapter with this dialog as listener, wires the apply and
 * dismiss listeners and then runs loadPositions, which depends on prefs and adapter already
 * existing. The stored "key_volume_position" value becomes the adapter's selected position;
 * onSelected redraws rows on each choice.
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

import app.adapter.VolumePositionAdapter
import app.diff.IdDiffCallback
import app.prefs.PrefsStore
import app.util.ViewFinder
import app.volume.model.NameHolder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity

/**
 * Dialog used to select where the volume panel is shown
 */
class PositionPickerDialog(context: BaseActivity) : Dialog(context),
    VolumePositionAdapter.VolumePositionListener{

    private val context: Context = context
    var adapter : VolumePositionAdapter
    private var selectedPosition: Int = 1
    val prefs: PrefsStore

    init {
        val view = layoutInflater.inflate(R.layout.dialog_position_show, null, false)
        // A missing child throws NullPointerException naming the id's resource.
        val itvCancel = ViewFinder.findChildViewById(R.id.itv_cancel, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_cancel)
            )
        val itvOk = ViewFinder.findChildViewById(R.id.itv_ok, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_ok)
            )
        // Only checked for presence; the title view is not kept.
        ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_title)
            )
        val rvPositionShow = ViewFinder.findChildViewById(R.id.rv_position_show, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_position_show)
            )
        val root = view as ConstraintLayout

        prefs = PrefsStore.getInstance(context)
        setContentView(root)

        adapter = VolumePositionAdapter(context).also {
            it.listener = this
        }
        rvPositionShow.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        itvOk.setOnClickListener(ApplyClickListener(this))
        itvCancel.setOnClickListener(DismissClickListener(this))

        loadPositions()
    }

    override fun onSelected() {
        // Full rebind of every visible row; the adapter is not told which rows changed.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // A density of 2.0 gives a 48 pixel inset on each side of the full-width window.
            val margin = context.resources.displayMetrics.density.toInt() * 24
            it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), margin,0,margin,0))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun loadPositions() {
        // The current field value is the default, so with no stored key the adapter receives 1.
        selectedPosition = prefs.prefs.getInt("key_volume_position", selectedPosition)
        adapter.selectedPosition = selectedPosition
        val listPositions = listOf("Left screen","Right screen","Auto")
        // Each label becomes a NameHolder, giving a three-item list in the order shown, so index 0
        // is "Left screen" and 2 is "Auto".
        val list = arrayListOf<NameHolder>().apply {
            clear()
            addAll(listPositions.map {
                NameHolder(it)
            }.toList())
        }
        // The diff is computed against the old list before it is replaced
        val diffResult = DiffUtil.calculateDiff(IdDiffCallback(adapter.volumePositions, list))
        adapter.volumePositions.clear()
        // The adapter's list is refilled before dispatchUpdatesTo so the insertions and removals
        // it reports fit the new contents.
        adapter.volumePositions.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
