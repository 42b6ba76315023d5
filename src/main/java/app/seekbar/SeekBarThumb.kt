/*
 * Holds one thumb's geometry and drawing for its RangeSeekBar: init reads the attributes once,
 * onSizeChanged sets the base position and loads the bitmaps, and draw paints the indicator, the
 * thumb and the mark text from that state. Position lives in currPercent and becomes pixels on
 * every draw and hit test as x plus progressWidth * currPercent, so the owner only needs to call
 * slide. The thumb reads the owner's progress range, track metrics, paint and value states, and
 * asks for a redraw through invalidate when the press animation ends.
 */
package app.seekbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import app.util.AppLog
import app.volumepanel.BackgroundController
import app.volumepanel.IconMode
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import com.evvivio.volumepanel.views.seekbar.VerticalRangeSeekBar
import java.text.DecimalFormat
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * One thumb of a RangeSeekBar: its place on the track (currPercent, 0..1), its size, its press
 * effect and its indicator bubble. It reads the thumb and indicator attributes of
 * R.styleable.RangeSeekBar.
 */
class SeekBarThumb(
    val view: RangeSeekBar,
    attrs: AttributeSet?,
    val isLeft: Boolean
) {
    // 0 shows the indicator while touched, 1 never, 2 always after the first touch, 3 always
    var indicatorShowMode = 1
    /**
     * Zero or below, as after the attribute default of -1, lets the text height plus padding
     * decide the bubble's height.
     */
    var indicatorHeight = 0
    /**
     * Acts as a minimum: drawIndicator widens the bubble when text plus padding are wider, and the
     * indicator bitmap loads only when width and height are both positive.
     */
    var indicatorWidth = 0
    var indicatorMargin = 0
    var indicatorDrawableId = 0
    /**
     * Half the width of the triangle under the bubble and also its height; it counts for nothing
     * once an indicator bitmap is loaded.
     */
    var indicatorArrowSize = 0
    var indicatorTextSize = 0
    var indicatorTextColor = Color.WHITE
    var indicatorRadius = 0f
    /**
     * Read from the view while the thumb is built, so it takes whatever progressColor holds then,
     * unless the attribute overrides it in init.
     */
    var indicatorBackgroundColor = view.progressColor
    var indicatorPaddingLeft = 0
    var indicatorPaddingRight = 0
    var indicatorPaddingTop = 0
    var indicatorPaddingBottom = 0
    var indicatorText: String? = null
    var indicatorTextDecimalFormat: DecimalFormat? = null
    /**
     * A String.format pattern applied last with the text as its only argument; e.g. "[%s]" turns
     * "5.0" into "[5.0]".
     */
    var indicatorTextStringFormat: String? = null

    /**
     * A label that replaces the thumb's value text, e.g. the title of the current step.
     */
    var progressLabel: String = ""

    /**
     * Draws the value text on the thumb itself.
     */
    var isShowMarkText = false

    var thumbDrawableId = 0
    var thumbInactivatedDrawableId = 0
    var thumbWidth = 0
    var thumbHeight = 0
    var scaleThumbWidth = 0
    var scaleThumbHeight = 0
    /**
     * Scales only getThumbScaleWidth and getThumbScaleHeight, which set x and the hit box; e.g. 26
     * px at 1.2 gives 31.2.
     */
    var thumbScaleRatio = 1f

    // Left edge of the thumb at percent 0; the thumb moves right by progressWidth * currPercent
    var x = 0
    var top = 0
    var bottom = 0

    /**
     * Only slide clamps it to 0..1; a direct assignment is used as given.
     */
    var currPercent = 0f

    /**
     * Press effect, 0 (released) to 1 (pressed).
     */
    var pressProgress = 0f
    var isShowIndicator = false
    var isVisible = true
    var isActivate = false

    /**
     * NONE hides the thumb on the panel; set from the theme by applyPanelDraw.
     */
    var thumbType = IconMode.NORMAL

    /**
     * Null until onSizeChanged loads it; applyPanelDraw sets it back to null on a size change so
     * the next onSizeChanged reloads it.
     */
    private var thumbBitmap: Bitmap? = null
    private var thumbInactivatedBitmap: Bitmap? = null
    private var indicatorBitmap: Bitmap? = null
    private var anim: ValueAnimator? = null
    /**
     * Shared by the halo, the indicator and the mark text, each setting its colour and size before
     * drawing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorTextRect = Rect()
    private val indicatorRect = RectF()
    private val indicatorArrowPath = Path()

    init {
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.color = Color.WHITE
        // Any failure while reading is printed and skipped, leaving the field defaults; the copies
        // after the try still run.
        try {
            val typedArray = view.context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
            indicatorMargin = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, 0f).toInt()
            indicatorDrawableId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_indicator_drawable, 0)
            indicatorShowMode = typedArray.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, 1)
            indicatorHeight = typedArray.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_height, -1)
            indicatorWidth = typedArray.getLayoutDimension(R.styleable.RangeSeekBar_rsb_indicator_width, -1)
            indicatorTextSize = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, AppLog.dp2px(view.context, 14f)).toInt()
            indicatorTextColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, Color.WHITE)
            indicatorBackgroundColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color, view.progressColor)
            indicatorPaddingLeft = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_left, 0f).toInt()
            indicatorPaddingRight = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_right, 0f).toInt()
            indicatorPaddingTop = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_top, 0f).toInt()
            indicatorPaddingBottom = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_padding_bottom, 0f).toInt()
            indicatorArrowSize = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_arrow_size, 0f).toInt()
            indicatorRadius = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, 0f)
            thumbDrawableId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, 0)
            thumbInactivatedDrawableId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable, 0)
            thumbWidth = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_thumb_width, AppLog.dp2px(view.context, 26f)).toInt()
            thumbHeight = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_thumb_height, AppLog.dp2px(view.context, 26f)).toInt()
            thumbScaleRatio = typedArray.getFloat(R.styleable.RangeSeekBar_rsb_thumb_scale_ratio, 1f)
            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // They equal thumbWidth and thumbHeight, which stay 0 if reading failed before those
        // attributes.
        scaleThumbWidth = thumbWidth
        scaleThumbHeight = thumbHeight
    }

    fun getThumbScaleWidth(): Float = thumbWidth * thumbScaleRatio

    fun getThumbScaleHeight(): Float = thumbHeight * thumbScaleRatio

    /**
     * Height the indicator takes above the thumb, measured with the text "8" when no height is
     * set.
     */
    fun getIndicatorRawHeight(): Float {
        val arrow = if (indicatorBitmap != null) 0 else indicatorArrowSize
        if (indicatorHeight > 0) {
            return (indicatorHeight + arrow + indicatorMargin).toFloat()
        }
        paint.textSize = indicatorTextSize.toFloat()
        // A single digit measures the text height without the current label, so the height stays
        // the same as the value changes.
        paint.getTextBounds("8", 0, 1, indicatorTextRect)
        // Example: text 20 px tall, paddings 4 and 4, margin 6 and arrow 8 give 42.
        return (indicatorTextRect.height() + indicatorPaddingTop + indicatorPaddingBottom + indicatorMargin + arrow).toFloat()
    }

    fun getProgress(): Float {
        // Example: min 0, max 15 and currPercent 0.4 give 6.0; a max below min gives a falling
        // scale.
        val range = view.maxProgress - view.minProgress
        return view.minProgress + range * currPercent
    }

    /**
     * Places the thumb so its centre is at (x, y) at percent 0, and loads its bitmaps.
     */
    fun onSizeChanged(x: Int, y: Int) {
        if (thumbBitmap == null) setThumbDrawableId(thumbDrawableId, scaleThumbWidth, scaleThumbHeight)
        if (thumbInactivatedBitmap == null && thumbInactivatedDrawableId != 0) {
            thumbInactivatedBitmap = AppLog.getBitmap(view.context, scaleThumbWidth, scaleThumbHeight, thumbInactivatedDrawableId)
        }
        if (indicatorBitmap == null && indicatorDrawableId != 0 && indicatorWidth > 0 && indicatorHeight > 0) {
            indicatorBitmap = AppLog.getBitmap(view.context, indicatorWidth, indicatorHeight, indicatorDrawableId)
        }
        this.x = (x - getThumbScaleWidth() / 2).toInt()
        // The vertical bounds use the unscaled thumbHeight, unlike x; e.g. y 50 and height 26 give
        // 37 to 63.
        top = y - thumbHeight / 2
        bottom = y + thumbHeight / 2
    }

    fun setThumbDrawableId(thumbDrawableId: Int, width: Int, height: Int) {
        if (thumbDrawableId != 0 && width > 0 && height > 0) {
            this.thumbDrawableId = thumbDrawableId
            thumbBitmap = AppLog.getBitmap(view.context, width, height, thumbDrawableId)
        }
    }

    /**
     * Takes the theme's thumb size (relative to the bar's thickness), outline colour and width,
     * and thumb type. The fill is the bar's own gradient paint.
     */
    fun applyPanelDraw(panelDraw: BackgroundController, width: Int, height: Int) {
        val theme = panelDraw.theme
        thumbType = theme.thumbType
        // Example: a bar 40 by 300 px with factor 1.5 gives a 60 px square thumb; a result of 0,
        // or one equal to the current width, keeps the old size and bitmap.
        val size = (min(width, height) * theme.thumbSizeFactor).toInt()
        if (size > 0 && size != thumbWidth) {
            thumbWidth = size
            thumbHeight = size
            scaleThumbWidth = size
            scaleThumbHeight = size
            thumbBitmap = null
        }
        outlinePaint.color = theme.outlineThumbColor
        // Scales with width, not the smaller side; e.g. width 40 and factor 0.5 give a 2 px
        // stroke, and a 0 stroke skips the outline in draw.
        outlinePaint.strokeWidth = width / 10f * theme.thumbOutlineFactor
    }

    /**
     * A press point inside the thumb at its current place.
     */
    fun collide(x: Float, y: Float): Boolean {
        // Moves the hit box by the same offset draw applies, truncated to whole pixels here; e.g.
        // width 200 at 0.25 adds 50.
        val offset = (view.progressWidth * currPercent).toInt()
        return x > this.x + offset && x < this.x + getThumbScaleWidth() + offset && y > top && y < bottom
    }

    fun slide(percent: Float) {
        // Example: -0.2 becomes 0, 1.3 becomes 1, and 0.5 stays.
        currPercent = if (percent < 0f) 0f else if (percent > 1f) 1f else percent
    }

    fun showIndicator(isEnable: Boolean) {
        // Mode 0 follows isEnable; modes 2 and 3 force true; 1 and any other value force false.
        isShowIndicator = when (indicatorShowMode) {
            0 -> isEnable
            2, 3 -> true
            else -> false
        }
    }

    /**
     * Animates the press effect back to 0.
     */
    fun resetPressAnimation() {
        // Cancelling a running animator also calls its end listener, which sets pressProgress to 0
        // and redraws before the new animator reads its start value below.
        anim?.cancel()
        val animator = ValueAnimator.ofFloat(pressProgress, 0f)
        animator.addUpdateListener(SeekBarAnimationListener(this))
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                pressProgress = 0f
                view.invalidate()
            }
        })
        anim = animator
        animator.start()
    }

    fun draw(canvas: Canvas) {
        if (!isVisible || thumbType == IconMode.NONE) return
        // Everything below draws relative to the thumb's current left edge; the final restore
        // undoes this shift.
        val offset = view.progressWidth * currPercent
        canvas.save()
        canvas.translate(x + offset, 0f)
        // Centres the thumb on the track; e.g. progressTop 40, progressHeight 10 and thumb height
        // 30 put thumbTop at 30.
        val thumbTop = view.progressTop + (view.progressHeight - scaleThumbHeight) / 2f
        if (isShowIndicator) {
            drawIndicator(canvas, formatCurrentIndicatorText(if (progressLabel.isNotEmpty()) progressLabel else indicatorText), thumbTop)
        }
        // thumbBitmap is the fallback and may be null, in which case the circles below are drawn.
        val bitmap = if (!isActivate && thumbInactivatedBitmap != null) thumbInactivatedBitmap else thumbBitmap
        val cx = getThumbScaleWidth() / 2f
        val cy = thumbTop + scaleThumbHeight / 2f
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, cx - scaleThumbWidth / 2f, thumbTop, null)
        } else {
            val radius = scaleThumbWidth / 2f
            if (pressProgress > 0f) {
                // A translucent halo grows with the press
                paint.color = view.mPaintProcess.color
                // Example: pressProgress 0.5 gives alpha 30 and a halo 1.15 times the thumb's
                // radius.
                paint.alpha = (60 * pressProgress).toInt()
                canvas.drawCircle(cx, cy, radius * (1f + 0.3f * pressProgress), paint)
            }
            canvas.drawCircle(cx, cy, radius, view.mPaintProcess)
            if (outlinePaint.strokeWidth > 0f) {
                // Inset by half the stroke, so the outline stays inside the fill's edge.
                canvas.drawCircle(cx, cy, radius - outlinePaint.strokeWidth / 2f, outlinePaint)
            }
        }
        if (isShowMarkText) {
            // The value is rounded to a whole number, so 6.5 shows as 7.
            val text = if (progressLabel.isNotEmpty()) progressLabel else getProgress().roundToInt().toString()
            paint.color = Color.WHITE
            paint.textSize = scaleThumbHeight / 2f
            paint.getTextBounds(text, 0, text.length, indicatorTextRect)
            canvas.save()
            // The vertical bar draws on a turned canvas; the text is turned back upright
            if (view is VerticalRangeSeekBar) canvas.rotate(if (view.orientation == 1) 90f else -90f, cx, cy)
            canvas.drawText(text, cx - indicatorTextRect.width() / 2f, cy + indicatorTextRect.height() / 2f, paint)
            canvas.restore()
        }
        canvas.restore()
    }

    private fun drawIndicator(canvas: Canvas, text: String, thumbTop: Float) {
        paint.textSize = indicatorTextSize.toFloat()
        paint.getTextBounds(text, 0, text.length, indicatorTextRect)
        // The bubble is never smaller than a set width or height; e.g. 50 px of text with 8 px
        // padding each side and width 80 give 80.
        var w = indicatorTextRect.width() + indicatorPaddingLeft + indicatorPaddingRight
        if (indicatorWidth > w) w = indicatorWidth
        var h = indicatorTextRect.height() + indicatorPaddingTop + indicatorPaddingBottom
        if (indicatorHeight > h) h = indicatorHeight
        val cx = getThumbScaleWidth() / 2f
        val arrow = if (indicatorBitmap != null) 0 else indicatorArrowSize
        indicatorRect.left = cx - w / 2f
        indicatorRect.right = indicatorRect.left + w
        indicatorRect.bottom = thumbTop - indicatorMargin - arrow
        indicatorRect.top = indicatorRect.bottom - h
        val bitmap = indicatorBitmap
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, indicatorRect, null)
        } else {
            paint.color = indicatorBackgroundColor
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, paint)
            if (arrow > 0) {
                indicatorArrowPath.reset()
                // Triangle whose base lies on the bubble's bottom edge, 2 * arrow wide, pointing
                // down at the thumb.
                indicatorArrowPath.moveTo(cx - arrow, indicatorRect.bottom)
                indicatorArrowPath.lineTo(cx + arrow, indicatorRect.bottom)
                indicatorArrowPath.lineTo(cx, indicatorRect.bottom + arrow)
                indicatorArrowPath.close()
                canvas.drawPath(indicatorArrowPath, paint)
            }
        }
        paint.color = indicatorTextColor
        canvas.drawText(
            text,
            indicatorRect.centerX() - indicatorTextRect.width() / 2f,
            indicatorRect.centerY() + indicatorTextRect.height() / 2f,
            paint
        )
    }

    /**
     * Without a text of its own, the thumb shows its value (through the decimal format when one
     * is set); the string format, when set, wraps the result.
     */
    private fun formatCurrentIndicatorText(text2Draw: String?): String {
        var text = text2Draw
        // An empty or null text falls back to this thumb's state: index 0 for the left thumb, 1
        // otherwise.
        if (TextUtils.isEmpty(text)) {
            val state = view.rangeSeekBarState[if (isLeft) 0 else 1]
            val format = indicatorTextDecimalFormat
            // Example: a DecimalFormat of "0.0" and value 3.25 give "3.2" under its default
            // HALF_EVEN rounding.
            text = if (format != null) format.format(state.value) else state.text
        }
        val stringFormat = indicatorTextStringFormat
        // The text, which may still be null, is the only argument; a %s pattern prints a null text
        // as "null".
        if (stringFormat != null) text = String.format(stringFormat, text)
        return text ?: ""
    }
}
