/*
 * The bitmap given at construction is the copy target, so it holds the copied pixels by the time
 * this callback runs.
 */
package app.volumepanel

import android.graphics.Bitmap
import android.view.PixelCopy
import app.theme.ThemeSaveCallback

/**
 * Receives the PixelCopy of the editor's preview panel. Only a successful copy is handed on to
 * the callback, which saves it as the theme's thumbnail; a failed copy saves nothing.
 */
class PixelCopyListener(val callback: ThemeSaveCallback, val bitmap: Bitmap) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // Other result codes, such as a timeout or a source with no data, drop the bitmap without
        // calling the callback.
        if (copyResult == PixelCopy.SUCCESS) {
            callback.apply(bitmap)
        }
    }
}
