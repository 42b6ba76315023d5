/*
 * Radio button that, when inflated with attributes, sets a typeface obtained from FontLoader
 * according to its styleable values, combined with the android:textStyle on its tag. Without
 * attributes nothing changes.
 */
package com.cyriren.iother

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.evvivio.volumepanel.R
import app.prefs.FontLoader
import app.util.AppLog

open class IRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyle: Int = R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyle) {
    init {
        if (attrs != null) {
            try {
                val typeface: Typeface?
                val textStyle = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL)
                // Index 2 holds the font name, index 1 its library id and index 0 the custom id;
                // both ids fall back to -1.
                val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.IRadioButton)
                val fontName: String? = a.getString(2)

                if (fontName.isNullOrEmpty()) {
                    val fontCustomId = a.getInt(0, -1)
                    typeface = FontLoader.quicksandFont(context, fontCustomId)
                } else {
                    val fontLibId = a.getInt(1, -1)
                    typeface = FontLoader.resolveFont(fontLibId, context, fontName)
                }
                a.recycle()

                // Passing textStyle with the face applies its bold or italic flags to the loaded
                // typeface.
                typeface?.let { setTypeface(it, textStyle) }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
