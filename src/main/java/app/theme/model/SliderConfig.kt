/*
 * Holds one slider style as Gson-mapped JSON fields, plus derived values computed from them. Gson
 * fills the raw fields through their SerializedName keys. computeFactors then turns them, once per
 * instance, into scaled factors, enum types and color ints that callers read afterwards. copy
 * duplicates only the raw fields and resets initialized, so the copy computes its own factors
 * again. equals identifies a config by id, iid, name, thumb and favourite state and ignores every
 * style value.
 */
package app.theme.model

import com.google.gson.annotations.SerializedName
import app.util.AppHelper
import app.volumepanel.IconMode
import app.volumepanel.PanelStyle
import kotlin.math.cos

class SliderConfig {
    @SerializedName("id")
    var id = 0

    @SerializedName("is_default")
    var isDefault = false

    @SerializedName("create_time")
    var createTime: Long = 0

    @SerializedName("time_use")
    var timeUse = 0

    @SerializedName("is_favourite")
    var isFavourite = false

    @SerializedName("degree")
    var degree = 0f


    /**
     * Item style
     */
    @SerializedName("iid")
    var iid: String = "0"

    @SerializedName("name")
    var name: String = ""

    @SerializedName("is_local")
    var isLocal = true

    @SerializedName("tag")
    var tag: String = ""

    @SerializedName("thumb")
    var thumb: String = ""

    @SerializedName("border_colors")
    var borderColors: String = ""

    /**
     * Style configs
     */
    @SerializedName("speed")
    var speed = 50f

    @SerializedName("space")
    var space = 50f

    @SerializedName("type_slider")
    var typeSlider: String = PanelStyle.NORMAL.name

    @SerializedName("style_icon")
    var styleIcon: String = "1"

    @SerializedName("thickness")
    var thickness = 50f

    @SerializedName("height")
    var height = 50f

    @SerializedName("radius")
    var radius = 50f

    /**
     * Thumb configs
     */
    @SerializedName("type_thumb")
    var typeThumb: String = IconMode.NORMAL.name

    @SerializedName("thumb_size")
    var thumbSize = 50f

    @SerializedName("thumb_outline_size")
    var thumbOutlineSize = 50f

    @SerializedName("outline_thumb")
    var outlineThumb = ""

    @SerializedName("background")
    var background: String = ""

    @SerializedName("is_outline")
    var isOutline = true

    @SerializedName("outline_thickness")
    var outlineThickness = 50f

    @SerializedName("outline_radius")
    var outlineRadius = 50f


    /**
     * Lazy configuration
     */
    var initialized = false
    /**
     * These values stay at their zero defaults until computeFactors fills them from the raw fields
     * above.
     */
    var speedFactor = 0f
    var spaceFactor = 0f
    var degreeValue = 0f
    var thicknessFactor = 0f
    var heightFactor = 0f

    // Thumb value
    var radiusFactor = 0f
    var thumbSizeFactor = 0f
    var thumbOutlineFactor = 0f
    var outlineThumbColor = 0
    var backgroundColor = 0

    var outlineThicknessFactor = 0f
    var outlineRadiusFactor = 0f

    /**
     * These keep NORMAL when typeSlider or typeThumb is not a valid constant name.
     */
    var type = PanelStyle.NORMAL
    var thumbType = IconMode.NORMAL

    fun computeFactors() {
        // Runs once per instance, so later edits to raw fields are not applied unless initialized
        // is reset, as copy does.
        if (initialized) return
        initialized = true
        try {
            // valueOf throws on an unknown name. Because both parses share one try block, a bad
            // typeSlider also leaves thumbType at NORMAL.
            type = PanelStyle.valueOf(typeSlider)
            thumbType = IconMode.valueOf(typeThumb)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        degreeValue = degree
        // Example: the default space 50 gives (50 + 20) / 40 = 1.75, and space 0 gives 0.5.
        spaceFactor = (space + 20) / 40f
        // Avoid a zero cosine at exactly 90 degrees
        val safeDegree = if (degreeValue == 90f) 89.99 else degreeValue.toDouble()
        cos(Math.toRadians(safeDegree).toFloat())
        // Safe speed: never 0
        val safeSpeed = if (speed == 0f) 1f else speed
        // The default speed 50 gives 10. Speed 0 is treated as 1 and gives 0.2.
        speedFactor = safeSpeed / 5f
        // Thickness: at least 5; Icon mode rescales it
        val safeThickness = if (thickness <= 5f) 5f else thickness
        // Example: thickness 3 is raised to 5 and gives 0.05. The default 50 gives 0.5.
        thicknessFactor = safeThickness / 100f
        if (type == PanelStyle.ICON) {
            // Icon sliders compress the factor toward 1: 0.5 becomes 0.75 and 0.05 becomes 0.525.
            thicknessFactor = (thicknessFactor / 2) + 0.5f
        }
        // Height: never 0
        val safeHeight = if (height == 0f) 1f else height
        // The default height 50 gives 1.0. Height 0 counts as 1 and gives 0.51.
        heightFactor = (safeHeight / 100f) + 0.5f

        // Thumb
        thumbSizeFactor = thumbSize / 200f + 0.6f
        // Thumb outline thickness: at least 5
        val safeThumbOutline = if (thumbOutlineSize <= 5f) 5f else thumbOutlineSize
        thumbOutlineFactor = safeThumbOutline / 100f
        // The default radius 50 gives 0.25. outlineRadiusFactor below uses the same scale.
        radiusFactor = radius / 200f
        // Color strings become ints only here, so backgroundColor and outlineThumbColor are 0
        // before the first computeFactors call.
        backgroundColor = AppHelper.parseColor(background)
        outlineThumbColor = AppHelper.parseColor(outlineThumb)
        // Outline thickness: at least 5
        val safeOutlineThickness = if (outlineThickness <= 5f) 5f else outlineThickness
        outlineThicknessFactor = safeOutlineThickness / 100f
        outlineRadiusFactor = outlineRadius / 200f
    }

    override fun equals(other: Any?): Boolean {
        // Two configs that differ only in style values such as speed or colors count as equal. Any
        // non-SliderConfig falls back to Any.equals.
        return if (other is SliderConfig) id == other.id
                && iid == other.iid
                && name == other.name
                && thumb == other.thumb
                && isFavourite == other.isFavourite
        else
            super.equals(other)
    }

    /**
     * Copies every serialized field but none of the derived factors. initialized is set to false,
     * so the copy must run computeFactors itself before its factors are read.
     */
    fun copy(): SliderConfig {
        val item = SliderConfig()
        item.id = id
        item.iid = iid
        item.name = name
        item.isDefault = isDefault
        item.isLocal = isLocal
        item.createTime = createTime
        item.timeUse = timeUse
        item.isFavourite = isFavourite
        item.tag = tag
        item.thumb = thumb
        item.borderColors = borderColors
        item.speed = speed
        item.space = space
        item.degree = degree
        item.typeSlider = typeSlider
        item.styleIcon = styleIcon
        item.thickness = thickness
        item.height = height
        item.radius = radius
        item.typeThumb = typeThumb
        item.thumbSize = thumbSize
        item.thumbOutlineSize = thumbOutlineSize
        item.outlineThumb = outlineThumb
        item.background = background
        item.isOutline = isOutline
        item.outlineThickness = outlineThickness
        item.outlineRadius = outlineRadius
        item.initialized = false
        return item
    }
}
