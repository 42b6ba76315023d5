// Stand-in for the colour picker dialog library (not served here).
// This is a stand-in: the two dot styles ColorPickerView draws, and the factory the screens take
// them from by number (0 = FLOWER, 1 = CIRCLE).
package colorpicker

enum class ColorWheelRenderer {
    /** Dots grow towards the rim. */
    FLOWER,

    /** All dots the same size. */
    CIRCLE
}

object RendererFactory {
    @JvmStatic
    fun getRenderer(type: Int): ColorWheelRenderer =
        ColorWheelRenderer.values()[type.coerceIn(0, ColorWheelRenderer.values().size - 1)]
}
