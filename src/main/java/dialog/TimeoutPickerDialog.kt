/*
 * Shows a dialog with a RangeSeekBar for the panel timeout, seeded from "key_volume_timeout" and
 * labelled with entries from R.array.arr_title_timeout. The init block checks the child views,
 * wraps them in a RangeSeekBarBinding, stores prefs, registers this dialog as the seek bar's
 * change listener, wires the buttons and then calls loadTimeout, which needs both binding and
 * prefs. As the thumb moves, onRangeChanged turns its progress into a step index and swaps the
 * thumb label for that step's title.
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

import app.binding.RangeSeekBarBinding
import app.prefs.PrefsStore
import app.util.MathUtils
import app.util.ViewFinder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar

import handlers.ActionClickListener

import seekbar.OnRangeSeekBarChangeListener

/**
 * Dialog used to select the volume panel timeout
 */
class TimeoutPickerDialog(context: BaseActivity) : Dialog(context),
    OnRangeSeekBarChangeListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val context: Context = context
    /**
     * Groups the root, both buttons and the seek bar; loadTimeout reaches the bar through it.
     */
    val binding: RangeSeekBarBinding
    private val values = arrayListOf<Int?>()
    private val prefs: PrefsStore

    var listener: TimeoutSelectionListener? = null

    init {
        val view = layoutInflater.inflate(R.layout.dialog_timeout_picker, null, false)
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
        // Cast to RangeSeekBar, so a view of another type under this id throws ClassCastException.
        val rsbTimeOut = ViewFinder.findChildViewById(R.id.rsb_time_out, view) as RangeSeekBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rsb_time_out)
            )
        val root = view as ConstraintLayout
        binding = RangeSeekBarBinding(root, itvCancel, itvOk, rsbTimeOut)

        prefs = PrefsStore.getInstance(context)
        setContentView(root)

        rsbTimeOut.apply {
            setOnRangeChangedListener(this@TimeoutPickerDialog)
        }
        itvOk.setOnClickListener(ActionClickListener(1, this))
        itvCancel.setOnClickListener(DismissClickListener(this))

        loadTimeout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val margin = context.resources.displayMetrics.density.toInt() * 24
            it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), margin,0,margin,0))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun loadTimeout() {
        binding.seekBar.run {
            setRange(0f, 100f)
            // The stored timeout is scaled by 10 onto the 0 to 100 range; with no stored value, 3
            // becomes progress 30.
            setProgress((prefs.prefs.getInt("key_volume_timeout", 3)) * 10f)
            // Ten steps over a range of 100 make each step 10 wide, the divisor used in
            // onRangeChanged.
            steps = 10
        }
    }

    override fun onRangeChanged(
        view: RangeSeekBar,
        leftValue: Float,
        isFromUser: Boolean
    ) {
        val progress =  view.leftSeekBar.getProgress()
        val titles = context.resources.getStringArray(R.array.arr_title_timeout)
        // Map the progress to the step index and show its title
        val position = MathUtils.toInt(progress / (view.maxProgress / view.steps)).let {
            // The bare return leaves onRangeChanged itself, not just the let block, so an
            // out-of-range index keeps the previous label; at progress 100 the index is 10, which
            // needs at least 11 titles.
            if (it < 0 || it >= titles.size) return
            else return@let it
        }
        // The step title replaces the thumb's progress label. For example, progress 30 shows
        // titles[3].
        view.leftSeekBar.progressLabel = titles[position]
    }
    override fun onStartTrackingTouch(view: RangeSeekBar) {
    }
    override fun onStopTrackingTouch(view: RangeSeekBar) {
    }

    /**
     * Callback type for reporting a chosen timeout as an Int.
     */
    interface TimeoutSelectionListener {
        fun onValueSelected(value: Int)
    }
}
