/*
 * Check box whose typeface comes from FontLoader when it is inflated with XML attributes. A
 * non-empty font name at styleable index 2 goes to resolveFont with the id at index 1; otherwise
 * quicksandFont gets the id at index 0. The tag's own textStyle is kept on the new typeface.
 */
package com.cyriren.iother

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.evvivio.volumepanel.R
import app.prefs.FontLoader
import app.util.AppLog

open class ICheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyle: Int = R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyle) {

    init {
        if (attrs != null) {
            try {
                val typeface: Typeface?
                val textStyle = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL
                )
                val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ICheckBox)
                val fontName: String? = a.getString(2)

                if (fontName.isNullOrEmpty()) {
                    val fontCustomId = a.getInt(0, -1)
                    typeface = FontLoader.quicksandFont(context, fontCustomId)
                } else {
                    val fontLibId = a.getInt(1, -1)
                    typeface = FontLoader.resolveFont(fontLibId, context, fontName)
                }
                a.recycle()

                // A null result leaves the check box's inherited typeface in place.
                typeface?.let { setTypeface(it, textStyle) }
            } catch (e: Exception) {
                // Exceptions are only logged, so inflation continues with the default font.
                AppLog.e(e)
            }
        }
    }
}
