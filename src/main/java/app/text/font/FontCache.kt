/*
 * Loads the Manrope-Regular asset font from the fonts folder once and reuses it from a shared map
 * keyed by file name.
 */
package app.text.font

import android.content.Context
import android.graphics.Typeface

class FontCache {
    object FontLoader {
        @JvmStatic
        fun getTypeface(context: Context): Typeface {
            return try {
                val font = "Manrope-Regular.ttf"
                // The asset is read only when the name is missing from the map, so later calls
                // return the cached instance.
                typefaceCache.getOrPut(font) {
                    Typeface.createFromAsset(context.assets, "fonts/$font")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A font that can't be loaded falls back to the default typeface
                Typeface.DEFAULT
            }
        }
    }

    companion object {
        @JvmField
        val typefaceCache = HashMap<String, Typeface>()
    }
}
