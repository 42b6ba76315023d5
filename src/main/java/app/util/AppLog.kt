/*
 * A single log tag for every message. joinToString formats each argument with toString, so any
 * type, null included, can be passed. Debug output can be switched off at runtime through isDebug,
 * while errors always print. The same object also holds a few small conversion helpers.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * The app's log: the arguments of one call are joined by spaces into one line. log() prints only
 * while isDebug is set; e() always prints, with the stack trace of a Throwable argument.
 */
object AppLog {
    private const val TAG = "AppLog"

    /**
     * A public var that starts as true, so debug lines print until some caller sets it to false.
     */
    var isDebug: Boolean = true

    fun log(vararg args: Any?) {
        // A null argument prints as "null": log("vol", 3, null) writes "vol 3 null".
        if (isDebug) Log.d(TAG, args.joinToString(" "))
    }

    fun e(vararg args: Any?) {
        // The first Throwable among the arguments also supplies the stack trace, while every
        // argument, that one included, appears in the text. With no Throwable, only the message is
        // printed.
        Log.e(TAG, args.joinToString(" "), args.firstOrNull { it is Throwable } as Throwable?)
    }

    /**
     * Density-independent pixels to pixels, rounded half up.
     */
    fun dp2px(context: Context, dp: Float): Float {
        // The result stays a Float. At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so a later Int
        // truncation yields the rounded 28.
        return dp * context.resources.displayMetrics.density + 0.5f
    }

    /**
     * Compares to six decimal places: 0 when equal there, else -1 or 1.
     */
    fun compareFloat(a: Float, b: Float): Int {
        // Scaling by a million before rounding makes 1.0000004 and 1.0 both 1000000, so they
        // compare equal. NaN makes roundToInt throw. Magnitudes above about 2147 saturate at the
        // Int bounds and then compare equal.
        val ta = (a * 1000000).roundToInt()
        val tb = (b * 1000000).roundToInt()
        // coerceIn pins the result of compareTo to exactly -1, 0 or 1.
        return ta.compareTo(tb).coerceIn(-1, 1)
    }

    /**
     * The drawable drawn into a width x height bitmap; null for an empty size, id 0 or a missing
     * drawable.
     */
    fun getBitmap(context: Context, width: Int, height: Int, @DrawableRes id: Int): Bitmap? {
        // These guards return null before Bitmap.createBitmap, which would throw on a zero or
        // negative size.
        if (width <= 0 || height <= 0 || id == 0) return null
        val drawable = ContextCompat.getDrawable(context, id) ?: return null
        // ARGB_8888 keeps the drawable's transparency.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bounds set how large the drawable is drawn. Without them it draws at whatever bounds
        // it last had.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
