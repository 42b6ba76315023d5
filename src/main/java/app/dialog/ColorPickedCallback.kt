/*
 * Bridges the colour picker's click listener to an (Int) -> Unit, passing the selected colour
 * unchanged and leaving the dialog alone.
 */
package app.dialog

import android.content.DialogInterface
import colorpicker.ColorPickerClickListener

/**
 * Ok button of the colour picker dialog: hands the chosen colour to the page's handler.
 */
class ColorPickedCallback(private val listener: (Int) -> Unit) : ColorPickerClickListener {
    override fun onClick(dialog: DialogInterface, selectedColor: Int) {
        listener(selectedColor)
    }
}
