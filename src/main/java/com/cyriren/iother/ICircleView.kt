package com.cyriren.iother

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evvivio.volumepanel.R

/**
 * ImageView whose drawing is clipped to a rounded rectangle. The radius comes from a dimension
 * resource, _8sdp by default.
 */
open class ICircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val path = Path()
    private val bounds = RectF()
    private val cornerRadius: Float

    init {
        var cornerDimenRes = R.dimen._8sdp // default
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ICircleView)
            // The attribute holds a dimen resource ID, which is resolved to pixels below.
            cornerDimenRes = a.getResourceId(0, R.dimen._8sdp)
            a.recycle()
        }
        cornerRadius = resources.getDimension(cornerDimenRes)
    }

    /**
     * The path is rebuilt from every new size, so the clip always matches the laid-out bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW) // corner radius
        invalidate() // redraw with clip
    }

    /**
     * Until the first size change fills the path, it is still empty.
     */
    final override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            // Apply rounded clip before drawing
            canvas.save()
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
        // This balances the save made before drawing, so the clip does not leak to later drawing.
        if (canvas!= null && canvas.saveCount > 0) {
            canvas.restore()
        }
    }
}
