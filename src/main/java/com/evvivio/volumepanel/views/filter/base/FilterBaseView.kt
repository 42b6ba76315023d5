/*
 * Draws a shader-filled overlay that stays aligned with a panel background while the shader turns
 * and drifts over time. applyPanelDraw copies the panel's location, angle, wrap size, pivot size,
 * drift direction and paint into this view, then runs mRunnable. Each draw builds the shader
 * matrix in updateMatrix, lets subclasses paint in drawOverlay, and posts a frame to mDraw60FPS
 * that runs mRunnable again.
 */
package com.evvivio.volumepanel.views.filter.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import draw.RedrawTask
import app.volumepanel.BackgroundController
import app.volumepanel.FrameThrottle
import app.volumepanel.VolumeSettings

open class FilterBaseView : View {
    var mDegree: Float
    val mDraw60FPS : FrameThrottle
    val mMatrix : Matrix
    /**
     * Screen positions from getLocationOnScreen, x at index 0 and y at 1: the parent's is copied
     * from the panel, the child's is this view's own.
     */
    val mLocationChildView : IntArray = IntArray(2)
    val mLocationParentView : IntArray = IntArray(2)
    val mPaint = Paint()
    val mSettings : VolumeSettings
    var mWrapSize : Float = 0f
    private var mDirectionX : Float = 0f
    private var mDirectionY : Float = 0f
    val mRunnable : Runnable
    val locationChildView : IntArray = IntArray(2)
    var widthPanel  = 0
    var heightPanel = 0
    var real        = false

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mDraw60FPS  = FrameThrottle(this)
        mDegree     = -45.0f
        mMatrix     = Matrix()
        // The first view that finds no settings creates them, and all views then share one clock
        // through VolumeSettings.instance.
        if (VolumeSettings.instance == null) {
            VolumeSettings.instance = VolumeSettings(context)
        }
        mSettings   = VolumeSettings.instance!!
        mRunnable   = RedrawTask(1, this)
    }

    open fun applyPanelDraw(panelDraw: BackgroundController) {
        panelDraw.location.apply {
            mLocationParentView[0] = this[0]
            mLocationParentView[1] = this[1]
        }
        mWrapSize       = panelDraw.wrapSize
        mDegree         = panelDraw.rotationAngle
        // screenWidth and panelHeight are only used as the width and height that place the
        // rotation pivot.
        widthPanel      = panelDraw.screenWidth
        heightPanel     = panelDraw.panelHeight
        mDirectionX     = panelDraw.directionX
        mDirectionY     = panelDraw.directionY
        panelDraw.paint.apply {
            mPaint.setColor(this.color)
            mPaint.setShader(this.shader)
        }
        mRunnable.run()
    }

    // Rotates the panel's shader about the panel centre and moves it into this view's
    // coordinates, shifted along (mDirectionX, mDirectionY) by the clock wrapped at mWrapSize.
    open fun updateMatrix() {
        // applyPanelDraw must run first: until then mWrapSize is 0, and a Float remainder by 0 is
        // NaN.
        val clock   : Float = mSettings.clock
        // Parent minus child position puts the shader in this view's coordinates: panel at (0,
        // 100) and view at (20, 300) give (-20, -200).
        val cordX   : Int   = mLocationParentView[0] - mLocationChildView[0]
        val cordY   : Int   = mLocationParentView[1] - mLocationChildView[1]
        val cordXP  : Float = cordX.toFloat()
        val cordYP  : Float = cordY.toFloat()
        val pivotXP : Float = widthPanel/2.0f
        val pivotYP : Float = heightPanel/2.0f
        // Float remainder: clock 2.5 with mWrapSize 1.0 gives 0.5, so the shift repeats every
        // mWrapSize.
        val shift   : Float = clock % mWrapSize
        // setRotate replaces the old matrix, so each frame starts fresh and rotates before it
        // translates.
        mMatrix.setRotate(mDegree, pivotXP, pivotYP)
        mMatrix.postTranslate(cordXP + mDirectionX * shift, cordYP + mDirectionY * shift)
        mPaint.getShader()?.setLocalMatrix(mMatrix)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A null canvas skips the matrix and overlay, but the next frame is still posted.
        canvas?.let {
            updateMatrix()
            drawOverlay(it)
        }

        mDraw60FPS.postFrame{
            mRunnable.run()
        }
    }

    /**
     * Final so subclasses cannot drop the location refresh that updateMatrix relies on.
     */
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        getLocationOnScreen(mLocationChildView)
    }

    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        getLocationOnScreen(mLocationChildView)
    }

    /**
     * Called after updateMatrix, so mPaint's shader already holds this frame's matrix.
     */
    open fun drawOverlay(canvas: Canvas) {

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
