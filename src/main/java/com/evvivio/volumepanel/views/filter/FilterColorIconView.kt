/*
 * Draws a bitmap icon centered in the view and colored by the base view's paint. The icon is
 * copied into an offscreen bitmap, and the paint, shader included, is painted over it in SRC_IN
 * mode so that only the icon's opaque pixels take the color. The icon comes from the fciv_icon
 * attribute or setIconDrawable, which converts the drawable to a bitmap and runs mRunnable.
 */
package com.evvivio.volumepanel.views.filter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.filter.base.FilterBaseView
import app.prefs.AssetsHelper

@SuppressLint("AppCompatCustomView")
class FilterColorIconView : FilterBaseView {
    private var iconResId = 0
    private var mIcon: Bitmap? = null
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterColorIconView)
            // The icon attribute defaults to the music note.
            // Without attrs no icon is set, and drawOverlay draws nothing until setIconDrawable is
            // called.
            setIconDrawable(typedArray.getResourceId(R.styleable.FilterColorIconView_fciv_icon, R.drawable.ic_music_note_24dp))
            typedArray.recycle()
        }
    }

    /**
     * Always reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun drawOverlay(canvas: Canvas) {
        val icon = mIcon
        if (icon == null) {
            return
        }
        val canvasWidth = width
        val canvasHeight = height
        val paint = mPaint
        // E.g. a 24×24 icon in a 100×100 view gives left = top = 38 and frame (38, 38, 62, 62).
        val left = ((canvasWidth - icon.getWidth()) / 2.0f).toInt()
        val top = ((canvasHeight - icon.getHeight()) / 2.0f).toInt()
        val shape = Rect(0, 0, icon.getWidth(), icon.getHeight())
        val frame = Rect(left, top, left + icon.getWidth(), top + icon.getHeight())
        // The icon serves as a mask: the paint is drawn over it with SRC_IN, then the result is drawn centered
        val dest = Bitmap.createBitmap(shape.width(), shape.height(), Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(dest)
        maskCanvas.drawBitmap(icon, null, shape, null)
        val shader = paint.shader
        val matrix = Matrix()
        // The mask's origin is the icon's corner, so shifting the shader by (−left, −top) makes it
        // sample the view coordinates it would use on the real canvas. With left 38, mask pixel 0
        // reads the shader at 38.
        if (shader != null) {
            shader.getLocalMatrix(matrix)
            matrix.postTranslate(-left.toFloat(), -top.toFloat())
            shader.setLocalMatrix(matrix)
            paint.shader = shader
        }
        val prevMode = paint.xfermode
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        maskCanvas.drawRect(shape, paint)
        paint.xfermode = prevMode
        // Shifting back by (left, top) restores the shader's local matrix for the base view's
        // other drawing.
        if (shader != null) {
            matrix.postTranslate(left.toFloat(), top.toFloat())
            shader.setLocalMatrix(matrix)
            paint.shader = shader
        }
        canvas.drawBitmap(dest, shape, frame, null)
    }

    fun setIconDrawable(resId: Int) {
        // Repeating the current id does nothing. The id is stored before loading, so if the
        // drawable is null the old bitmap stays and that id is not retried.
        if (iconResId != resId) {
            iconResId = resId
            val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
            if (drawable != null) {
                mIcon = AssetsHelper.drawableToBitmap(drawable)
                mRunnable.run()
            }
        }
    }
}
