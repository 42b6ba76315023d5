/*
 * Encodes the bitmap to a PNG file each time call() runs, and returns the file's absolute path as
 * the Callable's result.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

/**
 * Writes the editor's preview bitmap as a PNG into the app's files folder under fileName and
 * returns its path, which becomes the theme's thumbnail. Saving the same theme again replaces the
 * file.
 */
class ThemeImageCallable(
    private val bitmap: Bitmap,
    private val fileName: String,
    private val context: Context
) : Callable<String> {
    override fun call(): String {
        // ".png" is appended to fileName, so the same fileName always maps to the same file in
        // filesDir.
        val file = File(context.filesDir, "$fileName.png")
        // use closes the stream even if compress throws. An IOException from opening or writing
        // reaches whoever runs call(). PNG is lossless, so the quality value 100 has no effect.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file.absolutePath
    }
}
