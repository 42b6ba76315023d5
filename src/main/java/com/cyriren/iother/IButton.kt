/*
 * Button that, when inflated from XML, replaces its typeface with one from FontLoader chosen by
 * its custom attributes and reapplies the tag's android:textStyle. Built in code without
 * attributes, it keeps the default typeface, and any error during the lookup is only logged.
 */
package com.cyriren.iother

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.evvivio.volumepanel.R
import app.prefs.FontLoader
import app.util.AppLog

open class IButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyle: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {
    init {
        if (attrs != null) {
            try {
                // The textStyle read next comes only from this tag, not from a style or theme, and
                // is NORMAL when absent.
                val typeface: Typeface?
                val textStyle = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL)
                val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.IButton)
                val fontName: String? = a.getString(2)

                // An empty name counts as missing, and both ids default to -1 when unset.
                if (fontName.isNullOrEmpty()) {
                    val fontCustomId = a.getInt(0, -1)
                    typeface = FontLoader.quicksandFont(context, fontCustomId)
                } else {
                    val fontLibId = a.getInt(1, -1)
                    typeface = FontLoader.resolveFont(fontLibId, context, fontName)
                }
                a.recycle()

                typeface?.let { setTypeface(it, textStyle) }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
