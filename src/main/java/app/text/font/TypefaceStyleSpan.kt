/*
 * Span that applies a given typeface both when text is drawn and when it is measured, both through
 * applyTypeface.
 */
package app.text.font

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class TypefaceStyleSpan(
    @JvmField var typeface: Typeface?,
) : TypefaceSpan("") {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {

        /**
         * Sets the typeface on the paint, faking bold and italic styles
         * that the paint had but the new typeface lacks.
         */
        @JvmStatic
        fun applyTypeface(
            paint: Paint,
            newTypeface: Typeface?,
        ) {
            val oldStyle = paint.typeface?.style ?: 0
            // These are the style bits the old typeface had but the new one lacks. For example,
            // old BOLD_ITALIC (3) and new ITALIC (2) give 3 and not 2, which is 1, so only bold is
            // faked. A null newTypeface throws here.
            val fakeStyle = oldStyle and newTypeface?.style?.inv()!!
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fakeStyle and Typeface.ITALIC != 0) {
                // A negative skew slants the glyphs to imitate italic.
                paint.textSkewX = -0.25f
            }
            paint.typeface = newTypeface
        }
    }
}
