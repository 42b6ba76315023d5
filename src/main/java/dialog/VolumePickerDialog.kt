/*
 * Dialog that lists volume entries from preferences in a RecyclerView and lets the user reorder
 * them by dragging. The constructor inflates and checks the layout, builds the adapter and
 * ItemTouchHelper, wires the buttons, then calls loadVolumes. Adapter touches come back through
 * onItemTouch to start a drag, and VolumeDragCallback then edits volumeItems and pushes the list
 * to volumePickAdapter.
 */
package dialog

import app.adapter.VolumePickAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import app.prefs.PrefsStore
import app.volumepanel.StreamType
import app.diff.SwipeTouchCallback
import app.binding.DialogVolumePickerBinding
import app.util.ViewFinder
import app.util.AppHelper
import java.util.ArrayList

class VolumePickerDialog(activity: BaseActivity) : Dialog(activity), VolumePickAdapter.VolumePickListener {

    private val context: Context = activity
    private val binding: DialogVolumePickerBinding
    val prefManager: PrefsStore =
        PrefsStore.PrefsStoreProvider.get(activity)

    lateinit var volumePickAdapter: VolumePickAdapter
    /**
     * Holds StreamType values and, for stored pieces that are not recognised, their raw Strings;
     * VolumeDragCallback reorders it in place.
     */
    val volumeItems = ArrayList<Any>()

    private var itemTouchHelper: ItemTouchHelper? = null
    var listener: PickListener? = null

    init {
        val view = layoutInflater.inflate(R.layout.dialog_volume_picker, null, false)
        val itvCancel = ViewFinder.findChildViewById(R.id.itv_cancel, view) as ITextView?
        val itvOk = ViewFinder.findChildViewById(R.id.itv_ok, view) as ITextView?
        val itvTitle = ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?
        val rvVolumePick = ViewFinder.findChildViewById(R.id.rv_volume_pick, view) as RecyclerView?
        if (itvCancel == null || itvOk == null || itvTitle == null || rvVolumePick == null) {
            // The error names the first missing view in the order cancel, OK, title, list.
            val missingId = when {
                itvCancel == null -> R.id.itv_cancel
                itvOk == null -> R.id.itv_ok
                itvTitle == null -> R.id.itv_title
                else -> R.id.rv_volume_pick
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        binding = DialogVolumePickerBinding(view as ConstraintLayout, itvCancel, itvOk, itvTitle, rvVolumePick)
        setContentView(view)

        // The callback reaches back into this dialog for volumeItems and volumePickAdapter, and
        // both are set before any drag can start.
        val touchCallback = SwipeTouchCallback(VolumeDragCallback(this))
        volumePickAdapter = VolumePickAdapter(activity).apply {
            listener = this@VolumePickerDialog
        }
        binding.rvVolumePick.adapter = volumePickAdapter
        binding.rvVolumePick.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper!!.attachToRecyclerView(binding.rvVolumePick)

        binding.itvCancel.setOnClickListener(DismissClickListener(this))
        binding.itvOk.setOnClickListener(OkClickListener(this))

        loadVolumes()
    }

    fun loadVolumes() {
        // The stored value is a ';'-separated list; when it is absent, the options from
        // AppHelper.buildSoundTypeOptions() are split the same way.
        val items = prefManager.getString("key_volume_picked", AppHelper.buildSoundTypeOptions()).split(";")
        // Clearing first keeps repeated calls from appending duplicates.
        volumeItems.clear()
        for (item in items) {
            try {
                // A piece that StreamType.valueOf rejects by throwing is kept as its raw String,
                // so a stored "A;x;B" with A and B valid names yields [A, "x", B].
                val stream: StreamType = StreamType.valueOf(item)
                volumeItems.add(stream)
            } catch (e: Exception) {
                // Entries that are not a known stream type are kept as plain strings
                volumeItems.add(item)
                e.printStackTrace()
            }
        }
        volumePickAdapter.setItems(volumeItems)
        val iconIndex = PrefsStore.PrefsStoreProvider.get(context)
            .prefs.getInt("key_volume_icon", 0)
        val icons = AppHelper.getIconStyles()
        // A stored index outside the icon list leaves globalName unchanged instead of failing.
        if (iconIndex >= 0 && iconIndex < icons.size) {
            volumePickAdapter.globalName = icons[iconIndex].iconName
        }
        // Full refresh so the rows also pick up the globalName set after setItems.
        volumePickAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            // Density is truncated to a whole number first: 3.0 gives 72 px per side, and 2.75
            // gives 2 × 24 = 48 px.
            val inset = context.resources.displayMetrics.density.toInt() * 24
            val background = InsetDrawable(ColorDrawable(Color.TRANSPARENT), inset, 0, inset, 0)
            window.setBackgroundDrawable(background)
            // Full width and wrapped height; the transparent inset background leaves the side
            // margins.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A back press and touches outside the window both dismiss the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

    }

    override fun onDataReady() {
    }

    override fun onItemClick(holder: RecyclerView.ViewHolder) {
    }

    override fun onItemTouch(holder: RecyclerView.ViewHolder) {
        // Listener callback from VolumePickAdapter. startDrag hands the held row to
        // ItemTouchHelper, which routes moves through the SwipeTouchCallback built in the
        // constructor.
        if (itemTouchHelper != null) {
            itemTouchHelper!!.startDrag(holder)
        }
    }

    /**
     * Receives a picked volume as a nullable string and is set through the public listener field.
     */
    interface PickListener {
        fun onVolumePicked(volume: String?)
    }
}
