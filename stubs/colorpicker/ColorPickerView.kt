// Stand-in for the colour picker dialog library (not served here).
// This is a stand-in: a disc of colour dots (hue by angle, saturation by ring; `density` rings),
// drawn in the renderer's style; a touch selects the nearest dot at the current brightness.
package colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class ColorPickerView(context: Context) : View(context) {
    private var renderer: ColorWheelRenderer = ColorWheelRenderer.FLOWER
    private var density = 10
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * context.resources.displayMetrics.density
    }

    /** The colour chosen so far, always opaque. */
    var selectedColor: Int = Color.WHITE
        private set

    /** Brightness (HSV value) of every dot, 0..1. */
    var brightness: Float
        get() = hsv[2]
        set(value) {
            hsv[2] = value.coerceIn(0f, 1f)
            selectedColor = Color.HSVToColor(hsv)
            invalidate()
        }

    fun setRenderer(renderer: ColorWheelRenderer) {
        this.renderer = renderer
        invalidate()
    }

    fun setDensity(density: Int) {
        this.density = max(2, density)
        invalidate()
    }

    fun setInitialColor(color: Int) {
        Color.colorToHSV(color, hsv)
        selectedColor = Color.HSVToColor(hsv)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val fallback = (240 * resources.displayMetrics.density).toInt()
        val side = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) fallback else width
        setMeasuredDimension(side, side)
    }

    private fun dotCount(ring: Int) = if (ring == 0) 1 else (ring * 2 * PI).roundToInt() + 2

    private fun dotRadius(ring: Int, step: Float) = when (renderer) {
        ColorWheelRenderer.FLOWER -> step * (0.25f + 0.2f * ring / (density - 1))
        ColorWheelRenderer.CIRCLE -> step * 0.35f
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val step = min(cx, cy) / density
        val dot = FloatArray(3)
        for (ring in 0 until density) {
            val count = dotCount(ring)
            for (i in 0 until count) {
                val angle = 2 * PI * i / count
                dot[0] = Math.toDegrees(angle).toFloat()
                dot[1] = ring / (density - 1f)
                dot[2] = hsv[2]
                dotPaint.color = Color.HSVToColor(dot)
                val r = ring * step
                canvas.drawCircle(cx + (r * cos(angle)).toFloat(), cy - (r * sin(angle)).toFloat(), dotRadius(ring, step), dotPaint)
            }
        }
        // Marks the chosen hue and saturation with a ring in a contrasting shade.
        val angle = Math.toRadians(hsv[0].toDouble())
        val r = hsv[1] * (density - 1) * step
        markPaint.color = if (hsv[2] > 0.5f) Color.BLACK else Color.WHITE
        canvas.drawCircle(cx + (r * cos(angle)).toFloat(), cy - (r * sin(angle)).toFloat(), step * 0.5f, markPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val cx = width / 2f
                val cy = height / 2f
                val step = min(cx, cy) / density
                val dx = event.x - cx
                val dy = cy - event.y
                val ring = (hypot(dx, dy) / step).roundToInt().coerceIn(0, density - 1)
                val count = dotCount(ring)
                var angle = atan2(dy.toDouble(), dx.toDouble())
                if (angle < 0) angle += 2 * PI
                val index = (angle / (2 * PI) * count).roundToInt() % count
                hsv[0] = (360.0 * index / count).toFloat()
                hsv[1] = ring / (density - 1f)
                selectedColor = Color.HSVToColor(hsv)
                invalidate()
                if (event.action == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
