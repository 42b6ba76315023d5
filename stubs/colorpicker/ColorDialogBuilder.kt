// Stand-in for the colour picker dialog library (not served here).
// This is a stand-in, written from the app's calls: an AlertDialog holding a ColorPickerView (a disc
// of hue/saturation dots) and a brightness bar; the positive button hands the chosen colour over.
package colorpicker

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog

class ColorDialogBuilder(context: Context) {
    val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(context)

    /** Index 0 is the colour the picker opens on; null keeps white. */
    val initialColors: Array<Int?> = arrayOfNulls(5)

    val colorPickerView: ColorPickerView = ColorPickerView(context)

    private val brightnessBar = SeekBar(context).apply { max = 100 }
    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, 0)
        addView(colorPickerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(brightnessBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setPositiveButton(text: CharSequence, listener: ColorPickerClickListener): ColorDialogBuilder {
        alertBuilder.setPositiveButton(text) { dialog, _ -> listener.onClick(dialog, colorPickerView.selectedColor) }
        return this
    }

    fun build(): AlertDialog {
        colorPickerView.setInitialColor(initialColors[0] ?: Color.WHITE)
        brightnessBar.progress = (colorPickerView.brightness * 100).toInt()
        brightnessBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) colorPickerView.brightness = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        (content.parent as? ViewGroup)?.removeView(content)
        alertBuilder.setView(content)
        return alertBuilder.create()
    }

    fun create(): AlertDialog = build()
}

/** Called with the colour chosen when the dialog's positive button is pressed. */
fun interface ColorPickerClickListener {
    fun onClick(dialog: android.content.DialogInterface, selectedColor: Int)
}
