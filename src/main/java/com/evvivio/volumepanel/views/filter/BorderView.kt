/*
 * Draws a rounded panel: it clips to a rounded rectangle, fills it with the theme's background
 * color and strokes the outline when the theme enables it. applyPanelDraw recomputes the sizes
 * from the current width and rebuilds the path before delegating to the base class. drawOverlay
 * then reuses that path and bounds.
 */
package com.evvivio.volumepanel.views.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.evvivio.volumepanel.views.filter.base.FilterBaseView
import app.volumepanel.BackgroundController
import app.theme.model.SliderConfig

open class BorderView : FilterBaseView {
    private var cornerRadius = 10f
    private val bounds = RectF()
    private val path = Path()
    /**
     * Before layout, width is 0, so radius and stroke width are 0 here and in the other
     * constructors until applyPanelDraw runs.
     */
    constructor(context: Context) : super(context) {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        cornerRadius = width * mThemeEntity.outlineRadiusFactor
        mPaint.strokeWidth = width * mThemeEntity.outlineThicknessFactor
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        cornerRadius = width * mThemeEntity.outlineRadiusFactor
        mPaint.strokeWidth = width * mThemeEntity.outlineThicknessFactor
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        cornerRadius = width * mThemeEntity.outlineRadiusFactor
        mPaint.strokeWidth = width * mThemeEntity.outlineThicknessFactor
    }

    // Theme to draw with: the one for "false" while the default theme is in use, else the settings' own choice
    protected val mThemeEntity: SliderConfig
        get() = if (real) {
            mSettings.getTheme(false)
        } else {
            val settings = mSettings
            settings.getTheme(settings.enabled)
        }

    override fun applyPanelDraw(panelDraw: BackgroundController) {
        // The stroke is a tenth of the width times the thickness factor, and the rect is inset by
        // half of it so the centered stroke stays inside the view. E.g. width 200 with factors 0.5
        // and 0.1 gives stroke 10, inset 5, bounds (5, 5, 195, height − 5) and radius 20.
        mPaint.strokeWidth = width / 10.0f * mThemeEntity.outlineThicknessFactor
        cornerRadius = width * mThemeEntity.outlineRadiusFactor
        val borderMargin = mPaint.strokeWidth / 2
        path.rewind()
        bounds[borderMargin, borderMargin, width - borderMargin] = height - borderMargin
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW)
        mRunnable.run()
        super.applyPanelDraw(panelDraw)
    }

    override fun drawOverlay(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(path)
        canvas.drawColor(mThemeEntity.backgroundColor)
        if (canvas.saveCount > 0) {
            canvas.restore()
        }
        if (mThemeEntity.isOutline) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, mPaint)
        }
    }
}
