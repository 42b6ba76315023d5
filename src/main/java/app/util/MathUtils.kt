/*
 * roundToInt rounds ties toward positive infinity: 2.5 gives 3 and -2.5 gives -2. NaN throws.
 */
package app.util

import kotlin.math.roundToInt

/**
 * Float to Int, rounded half up (kotlin.math.roundToInt), under the names its callers use.
 */
object MathUtils {
    fun round(x: Float): Int = x.roundToInt()

    fun toInt(x: Float): Int = x.roundToInt()
}
