/*
 * Takes a bitmap that may be null and, when one arrives, asks the activity's imageSaver to store
 * it under themeName. Null input or a null imageSaver does nothing.
 */
package app.theme

import android.graphics.Bitmap
import app.functional.Transformer
import app.kotlin.LambdaBase
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity

class ThemeSaveCallback(
    val activity: NewThemeActivity,
    val themeName: String
) : LambdaBase<Unit>(), Transformer<Any?, Unit> {
    override fun apply(input: Any?) {
        val bitmap = input as Bitmap?
        if (bitmap != null) {
            activity.imageSaver?.saveThemeImage(activity, bitmap, themeName)
        }
    }
}
