/*
 * Text view that applies a FontLoader typeface picked from its XML attributes and keeps the
 * android:textStyle set on the tag; its default style is the platform textViewStyle. Views created
 * in code without attributes keep their normal font.
 */
package com.cyriren.iother

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evvivio.volumepanel.R
import app.prefs.FontLoader
import app.util.AppLog

open class ITextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        if (attrs != null) {
            try {
                // textStyle below ignores styles and themes: only an attribute on this tag changes
                // it from NORMAL.
                val typeface: Typeface?
                val textStyle = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL
                )
                val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ITextView)
                val fontName: String? = a.getString(2)

                // An empty or absent name takes the custom-id route.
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
