/*
 * An image view clipped to a rectangle with its own radius per corner, read from XML attributes.
 * The radii are fixed at construction. onLayout turns them into a clip path sized to the view, and
 * onDraw clips the canvas to that path before the image is drawn.
 */
package com.evvivio.volumepanel.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.evvivio.volumepanel.R

/**
 * Cornered ImageView
 */
open class CircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val path: Path = Path()
    private val rect = RectF()
    private val radiusTopLeft: Float
    private val radiusTopRight: Float
    private val radiusBottomLeft: Float
    private val radiusBottomRight: Float
    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
            // A positive cv_radius sets all four corners; otherwise each corner attribute is read,
            // and a missing one yields -1f.
            val radius = array.getDimensionPixelSize(R.styleable.CircleView_cv_radius, -1)
            if (radius > 0) {
                radiusTopLeft = radius.toFloat()
                radiusTopRight = radius.toFloat()
                radiusBottomLeft = radius.toFloat()
                radiusBottomRight = radius.toFloat()
            } else {
                radiusTopLeft = array.getDimensionPixelSize(R.styleable.CircleView_cv_radius_top_left, -1).toFloat()
                radiusTopRight = array.getDimensionPixelSize(R.styleable.CircleView_cv_radius_top_right, -1).toFloat()
                radiusBottomLeft = array.getDimensionPixelSize(R.styleable.CircleView_cv_radius_bottom_left, -1).toFloat()
                radiusBottomRight = array.getDimensionPixelSize(R.styleable.CircleView_cv_radius_bottom_right, -1).toFloat()
            }
            array.recycle()
        } else {
            // When built from code without attributes, every corner is square.
            radiusTopLeft = 0f
            radiusTopRight = 0f
            radiusBottomLeft = 0f
            radiusBottomRight = 0f
        }
    }

    fun getRBL() = radiusBottomLeft
    fun getRBR() = radiusBottomRight
    fun getRTL() = radiusTopLeft
    fun getRTR() = radiusTopRight

    final override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            // Saved before clipPath so that restore removes the clip once the image is drawn.
            canvas.save()
            canvas.clipPath(path)
            super.onDraw(canvas)
            if (canvas.saveCount > 0) {
                canvas.restore()
            }
        } else {
            super.onDraw(canvas)
        }
    }
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        rect.set(0F, 0F, width.toFloat(), height.toFloat())
        path.reset()
        // Path.addRoundRect takes x and y radius pairs clockwise from the top-left corner:
        // top-left, top-right, bottom-right, bottom-left.
        val floats = floatArrayOf(
            radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
            radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft
        )
        path.addRoundRect(rect, floats, Path.Direction.CW)
        // Redraws so the clip follows the new size.
        invalidate()
    }
}
