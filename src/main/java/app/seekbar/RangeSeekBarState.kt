/*
 * Mutable fields with no validation; value starts at 0, text at null and both flags false.
 */
package app.seekbar

/**
 * One thumb's value, its text with one decimal, and whether it sits on the range's min or max.
 */
class RangeSeekBarState {
    var value: Float = 0f
    var text: String? = null
    var isMin = false
    var isMax = false
}
