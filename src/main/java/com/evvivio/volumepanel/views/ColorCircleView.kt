/*
 * A round swatch that shows either an empty circle with a plus sign, or a filled colour circle
 * with a small minus marker in its top-right corner. setColor, also reached through
 * setBackgroundColor, picks the mode. onLayout sizes the outline, fill and marker rectangles, and
 * onDraw paints the ones that match the mode. The view is its own touch listener: on release it
 * reports a touch on the marker as onColorSelected and a touch anywhere else as onNeutralSelected.
 */
package com.evvivio.volumepanel.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class ColorCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), View.OnTouchListener {
    interface ColorSelectionListener {
        fun onColorSelected(view: ColorCircleView)
        fun onNeutralSelected(view: ColorCircleView)
    }
    private val colorPaint = Paint()
    private val strokePaint = Paint()
    private val linePaint = Paint()
    private val markerPaint = Paint()
    private val outerRect = RectF()
    private val innerRect = RectF()
    private val markerRect = RectF()
    private var listener: ColorSelectionListener? = null
    val color: Int
        get() = colorPaint.color
    var mode = Mode.NONE
    /**
     * The marker region spans the right 40% of the width and the top 40% of the height.
     */
    private val ratio = 0.6f
    /**
     * 4 dp in pixels, and every paint strokes half of it; e.g. density 2 gives 8 px here and 4 px
     * lines.
     */
    private val strokeWidth = 2 * 2 * context.resources.displayMetrics.density

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        canvas.drawOval(outerRect, strokePaint)
        if (mode == Mode.NONE) {
            // Mode NONE draws a plus sign: the horizontal line runs from a quarter to three
            // quarters of the width, and the vertical line is inset by a quarter of the width.
            canvas.drawLine(
                width.toFloat() / 4, height / 2.toFloat(),
                width - width.toFloat() / 4, height / 2.toFloat(), linePaint
            )
            canvas.drawLine(
                width / 2.toFloat(), width.toFloat() / 4,
                width / 2.toFloat(), height - width.toFloat() / 4, linePaint
            )
        } else {
            // COLOR mode fills the circle, then draws a white disc with a red line across its
            // middle as the marker.
            canvas.drawOval(innerRect, colorPaint)
            markerPaint.color = Color.WHITE
            canvas.drawOval(markerRect, markerPaint)
            markerPaint.color = Color.RED
            canvas.drawLine(
                markerRect.left + strokeWidth / 2, markerRect.centerY(),
                markerRect.right - strokeWidth / 2, markerRect.centerY(), markerPaint
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Inset by half the stroke so the outline stays inside the bounds; at density 2 the 4 px
        // stroke lies between 2 and 6 px from each edge.
        outerRect.left = strokeWidth / 2
        outerRect.top = strokeWidth / 2
        outerRect.right = width - strokeWidth / 2
        outerRect.bottom = height - strokeWidth / 2
        innerRect.left = 0f
        innerRect.top = 0f
        innerRect.right = width.toFloat()
        innerRect.bottom = height.toFloat()
        // For a 100 x 100 view at density 2, the marker spans 64 to 96 across and 4 to 36 down.
        markerRect.left = width * ratio + strokeWidth / 2
        markerRect.top = strokeWidth / 2
        markerRect.right = width - strokeWidth / 2
        markerRect.bottom = height * (1 - ratio) - strokeWidth / 2
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

        if (event != null && event.action == MotionEvent.ACTION_UP) {

            val x = event.x
            val y = event.y
            // The hit area, x > 60 and y < 40 for that view, is slightly larger than the drawn
            // marker and counts only in COLOR mode.
            val isMarker = mode == Mode.COLOR && x > width * ratio && y < height * (1 - ratio)

            if (isMarker) listener?.onColorSelected(this)
            else listener?.onNeutralSelected(this)
        }

        // Returning true also for ACTION_DOWN is what lets the ACTION_UP of the same gesture
        // arrive here.
        return true
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // One call sets both the background and the circle colour.
        setColor(color)
    }

    fun setColor(color: Int) {

        // 0 switches to the plus sign but leaves colorPaint unchanged, so color still returns the
        // colour it held before.
        if (color == 0) {
            mode = Mode.NONE
            invalidate()
        } else {
            colorPaint.color = color
            mode = Mode.COLOR
            invalidate()
        }
    }

    fun setListener(onListener: ColorSelectionListener) {
        this.listener = onListener
    }

    enum class Mode {
        NONE, COLOR
    }
    init {
        colorPaint.isAntiAlias = true
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth / 2
        strokePaint.color = Color.parseColor("#7F7F7F")
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = strokeWidth / 2
        linePaint.color = Color.parseColor("#7F7F7F")
        markerPaint.isAntiAlias = true
        markerPaint.style = Paint.Style.FILL_AND_STROKE
        markerPaint.strokeWidth = strokeWidth / 2
        markerPaint.color = Color.WHITE
        // A view keeps only one OnTouchListener, so a caller setting another one replaces these
        // selection callbacks.
        setOnTouchListener(this)
    }
}
