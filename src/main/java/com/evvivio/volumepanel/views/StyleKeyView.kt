/*
 * Square image view that paints a filled circle behind a vector path, with colours that switch
 * between selected and unselected. The colours are read from resources when the view is built, and
 * every constructor calls setupPaints to configure the path paint. setSelect swaps the two paint
 * colours, and onDraw paints the circle and then the path over the image. setStyleView posts a
 * StyleKeyDrawRunnable that carries a ThemeItem and this view.
 */
package com.evvivio.volumepanel.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.theme.model.ThemeItem
import com.evvivio.volumepanel.R
import stylekey.StyleKeyDrawRunnable

class StyleKeyView : AppCompatImageView {
    private val pathPaint: Paint = Paint()
    private val circlePaint: Paint = Paint()

    /**
     * These are public fields with no accessors, and onDraw draws path as it stands, so whatever
     * is written to it appears on the next draw.
     */
    @JvmField var pathSize = 0f
    @JvmField val path = Path()
    @JvmField val matrix = Matrix()

    /**
     * Property initialisers run before any secondary constructor body, so these colours are ready
     * when setupPaints reads tabColor.
     */
    private val tabColor: Int = ContextCompat.getColor(
        context,
        R.color.colorTab
    )
    private val accentColor: Int = ContextCompat.getColor(
        context,
        R.color.colorAccent
    )
    private val unselectedTabColor: Int = ContextCompat.getColor(
        context,
        R.color.colorTabUn
    )

    constructor(context: Context) : super(context) {
        setupPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        setupPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupPaints()
    }

    private fun setupPaints() {
        val color = tabColor

        pathPaint.isAntiAlias = true
        pathPaint.color = color
        pathPaint.strokeWidth = 0f
        pathPaint.style = Paint.Style.FILL_AND_STROKE
        // circlePaint gets no colour here, so it keeps the Paint default until setSelect runs.
        circlePaint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The radius is half the width, so the circle reaches all four edges only while width and
        // height are equal.
        canvas?.drawCircle(
            this.width / 2f,
            this.height / 2f,
            this.width / 2f,
            circlePaint
        )
        canvas?.drawPath(path, pathPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first call serves to fill measuredWidth: getDefaultSize returns the spec size, or 0
        // when the spec is unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
        // The height takes the width spec, so the view stays square.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), widthMeasureSpec)
    }

    /**
     * This only changes the paints, so the new colours appear on the next draw.
     */
    fun setSelect(selected: Boolean) {
        pathPaint.color = if (selected) Color.WHITE else tabColor
        circlePaint.color = if (selected) accentColor else unselectedTabColor
    }

    fun setStyleView(styleKeyEntity: ThemeItem) {
        // post queues the runnable on the view's message queue, so it runs later on the UI thread
        // and not during this call.
        this.post(StyleKeyDrawRunnable(styleKeyEntity, this))
    }

    companion object {
        @JvmField
        val DEFAULT = 0
    }
}
