/*
 * SwitchCompat whose text typeface is chosen at inflation from custom attributes: a font name
 * selects FontLoader.resolveFont, and no name selects FontLoader.quicksandFont by numeric id. The
 * result is combined with the tag's textStyle, and failures are only logged.
 */
package com.cyriren.iother

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.evvivio.volumepanel.R
import app.prefs.FontLoader
import app.util.AppLog

open class ISwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyle) {
    init {
        if (attrs != null) {
            try {
                val typeface: Typeface?
                val textStyle = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL
                )
                // Recycled right after the three reads, because the values needed later are
                // already copied into locals.
                val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ISwitch)
                val fontName: String? = a.getString(2)

                if (fontName.isNullOrEmpty()) {
                    val fontCustomId = a.getInt(0, -1)
                    typeface = FontLoader.quicksandFont(context, fontCustomId)
                } else {
                    val fontLibId = a.getInt(1, -1)
                    typeface = FontLoader.resolveFont(fontLibId, context, fontName)
                }
                a.recycle()

                // Skipped when FontLoader returns null, which leaves the default font.
                typeface?.let { setTypeface(it, textStyle) }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
