/*
 * A text view whose paint shader is moved on every draw, so that one gradient spans the whole
 * panel and slides with the shared settings clock. Layout records this view's screen position and
 * runs layoutRunnable. The parent position, panel size, angle, direction and wrap size are public
 * fields set from outside. After each shader draw, a FilterTextRedrawAction is posted through
 * frameThrottle.
 */
package com.evvivio.volumepanel.views.filter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import app.filter.FilterTextRedrawAction
import app.filter.InitRunnable
import app.filter.LayoutRunnable
import com.cyriren.iother.ITextView
import app.volumepanel.FrameThrottle
import app.volumepanel.VolumeSettings

@SuppressLint("AppCompatCustomView")
class FilterColorTextView : ITextView {
    var wrapSize = 0f
    var panelWidth = 0
    var panelHeight = 0
    var gradientAngle = -45f
    var directionX = 0f
    var directionY = 0f
    var viewScreenLocation = IntArray(2)
    var parentLocation = IntArray(2)
    private val panelSettings: VolumeSettings
    val frameThrottle: FrameThrottle = FrameThrottle(this)
    private val shaderMatrix = Matrix()
    private var shaderEnabled = true
    private val childLocation: IntArray
    val layoutRunnable: LayoutRunnable

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Creates the shared VolumeSettings on first use, so panelSettings is never null.
        if (VolumeSettings.instance == null) {
            VolumeSettings.instance = VolumeSettings(context)
        }
        panelSettings = VolumeSettings.instance!!
        post(InitRunnable())
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.getLocationOnScreen(viewScreenLocation)
        layoutRunnable.run()
    }

    /**
     * Rotates the gradient by gradientAngle about the panel center, then shifts it by the parent's
     * offset from this view plus the clock modulo wrapSize along the direction. E.g. clock 250,
     * wrapSize 100 and direction (1, 0) add 50 to x.
     */
    public override fun onDraw(canvas: Canvas) {
        if (shaderEnabled) {
            if (canvas != null) {
                val frameTime = panelSettings.clock
                val parentOffsetX = (parentLocation[0] - viewScreenLocation[0]).toFloat()
                val parentOffsetY = (parentLocation[1] - viewScreenLocation[1]).toFloat()
                val pivotX = panelWidth / 2.0f
                val pivotY = panelHeight / 2.0f
                val timeShift = frameTime % wrapSize
                shaderMatrix.setRotate(gradientAngle, pivotX, pivotY)
                shaderMatrix.postTranslate(parentOffsetX + timeShift * directionX, timeShift * directionY + parentOffsetY)
                paint.shader.setLocalMatrix(shaderMatrix)
            }
            frameThrottle.postFrame(FilterTextRedrawAction(this))
        }
        super.onDraw(canvas)
    }

    /**
     * Returns the array itself rather than a copy, so callers can fill it in place.
     */
    val locationChildView: IntArray
        get() = childLocation

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // Runs before the secondary constructor's body, so both fields exist before InitRunnable
        // is posted.
        childLocation = IntArray(2)
        layoutRunnable = LayoutRunnable(this)
    }
}
