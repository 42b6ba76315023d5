/*
 * Makes RangeSeekBar's horizontal layout and drawing work vertically: onDraw rotates the canvas,
 * getEventX and getEventY swap touch coordinates, and onMeasure and onSizeChanged exchange width
 * and height, so the base class behaves as if the bar lay flat. Every one of these overrides must
 * agree on orientation. Tick labels may be turned to read along the bar, so their reserved space
 * comes from text widths.
 */
package com.evvivio.volumepanel.views.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import com.evvivio.volumepanel.R

class VerticalRangeSeekBar : RangeSeekBar {

    // 1 draws the bar from bottom to top, any other value from top to bottom
    var orientation = 1
    /**
     * 1 turns tick labels to read along the bar; other values leave them upright.
     */
    private var tickTextRotate = 1
    /**
     * Widest tick label in pixels; once positive it is returned without re-measuring, so later
     * text or size changes are not reflected.
     */
    private var maxTickMarkWidth: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // If reading the attributes throws, the exception is printed and both fields keep their
        // default of 1.
        try {
            val array = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalRangeSeekBar)
            orientation = array.getInt(R.styleable.VerticalRangeSeekBar_rsb_orientation, 1)
            tickTextRotate = array.getInt(R.styleable.VerticalRangeSeekBar_rsb_tick_mark_orientation, 1)
            array.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val tickMarkRawHeight: Int get() {
        if (maxTickMarkWidth > 0) {
            return tickMarkTextMargin +
                    maxTickMarkWidth
        } else if (tickMarkTextArray.size > 0) {
            val size = tickMarkTextArray.size
            val text = tickMarkTextArray.get(0).toString()
            val textSize = tickMarkTextSize

            val mTextPaint = Paint()
            val textHeightRect = Rect()
            mTextPaint.textSize = textSize.toFloat()
            mTextPaint.getTextBounds(text, 0, text.length, textHeightRect)
            mTextPaint.reset()
            maxTickMarkWidth = textHeightRect.width()

            for (i in 1..size - 1) {
                val text = tickMarkTextArray.get(i).toString()
                val textSize = tickMarkTextSize

                val mTextPaint = Paint()
                val textHeightRect = Rect()
                mTextPaint.textSize = textSize.toFloat()
                mTextPaint.getTextBounds(text, 0, text.length, textHeightRect)
                val heightTemp = textHeightRect.width()
                mTextPaint.reset()
                if (maxTickMarkWidth < heightTemp) {
                    maxTickMarkWidth = heightTemp
                }
            }
            return tickMarkTextMargin +
                    maxTickMarkWidth
        }
        return 0
    }

    override fun getEventX(event: MotionEvent): Float {
        // Orientation 1 runs upward, so the base's x is the distance from the bottom: height 500
        // and touch y 120 give 380.
        return if (orientation == 1) {
            height - event.y
        } else {
            event.y
        }
    }

    override fun getEventY(event: MotionEvent): Float {
        // For the other orientation the base's y is measured from the right edge, matching the 90
        // degree turn in onDraw.
        return if (orientation == 1) {
            event.x
        } else {
            -event.x + width
        }
    }

    override fun drawTickMarks(canvas: Canvas, paint: Paint) {
        val mCount = tickMarkTextArray.size
        // Even spacing by index: a width of 300 across 4 labels gives 100 between them.
        val mTextSpacing = progressWidth / (mCount - 1)
        for (i in 0..mCount - 1) {
            val mTickTextLine = tickMarkTextArray.get(i).toString()
            if (!TextUtils.isEmpty(mTickTextLine)) {
                paint.getTextBounds(mTickTextLine, 0, mTickTextLine.length, tickMarkTextRect)
                // Set for each label so the in-range colour does not carry over.
                paint.setColor(tickMarkTextColor)
                // Mode 1 places labels by index; gravity 2 ends the text at the tick, 1 centres
                // it, other values start it there.
                val xTick: Float = if (tickMarkMode == 1) {
                    when (tickMarkGravity) {
                        2 -> (progressLeft + i * mTextSpacing - tickMarkTextRect.width()).toFloat()
                        1 -> progressLeft + i * mTextSpacing - tickMarkTextRect.width() / 2f
                        else -> (progressLeft + i * mTextSpacing).toFloat()
                    }
                } else {
                    // Otherwise the label's own number sets its place: min 0, max 100 and width
                    // 300 put "25" at 75 past progressLeft.
                    var mTextNumberValue = 0f
                    try {
                        mTextNumberValue = java.lang.Float.valueOf(mTickTextLine)
                    } catch (e: NumberFormatException) {
                        // non-numeric text is placed at 0
                    }

                    val mMinPos = (mTextNumberValue - minProgress) * progressWidth / (maxProgress - minProgress)
                    var mRangeCompareLeftValue = -1
                    // Scaling by a million and rounding lets near-equal floats compare equal;
                    // labels from the left thumb's value up to the right thumb's value take the
                    // in-range colour when seekBarMode is 2.
                    if (Math.round(mTextNumberValue * 1000000f) >= Math.round(rangeSeekBarState.get(0).value * 1000000f)) {
                        mRangeCompareLeftValue = if (Math.round(mTextNumberValue * 1000000f) > Math.round(rangeSeekBarState.get(1).value * 1000000f))
                            1
                        else if (Math.round(mTextNumberValue * 1000000f) >= Math.round(rangeSeekBarState.get(1).value * 1000000f))
                            0
                        else
                            -1
                        if (mRangeCompareLeftValue != 1 && seekBarMode == 2) {
                            paint.setColor(tickMarkInRangeTextColor)
                        }
                    }
                    progressLeft + mMinPos - tickMarkTextRect.width() / 2f
                }

                // Gravity 0 puts the baseline a margin above the bar; otherwise the text's top
                // sits a margin below it.
                val yTick = if (tickMarkLayoutGravity == 0)
                    progressTop - tickMarkTextMargin
                else
                    progressBottom + tickMarkTextMargin + tickMarkTextRect.height()

                // Rough centre of the label, used as the pivot so it turns in place; orientations
                // other than 1 and 2 are not turned.
                val mTextArrayX = xTick + tickMarkTextRect.width() / 2f
                val mTextArrayY = yTick - tickMarkTextRect.height() / 2f
                val rotation: Int
                if (tickTextRotate == 1) {
                    rotation = when (orientation) {
                        1 -> 90
                        2 -> -90
                        else -> 0
                    }
                }else {
                    rotation = 0
                }
                if (rotation != 0) {
                    canvas.rotate(rotation.toFloat(), mTextArrayX, mTextArrayY)
                }
                canvas.drawText(mTickTextLine, xTick, yTick.toFloat(), paint)
                // Turning back keeps later labels and the rest of the drawing upright.
                if (rotation != 0) {
                    canvas.rotate(-rotation.toFloat(), mTextArrayX, mTextArrayY)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            // Base point (x, y) lands at screen (y, height - x), so with height 500 base x 0 is at
            // the bottom; the other branch gives (width - y, x). It precedes super.onDraw so all
            // base drawing is turned.
            if (orientation == 1) {
                canvas.rotate(-90f)
                canvas.translate(-height.toFloat(), 0f)
            } else {
                canvas.rotate(90f)
                canvas.translate(0f, -width.toFloat())
            }
        }
        super.onDraw(canvas)
    }

    // The bar is drawn rotated, so the width spec describes the bar's thickness
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val mWidthMode = MeasureSpec.getMode(widthMeasureSpec)

        val mRealWidthMeasureSpec: Int
        if (mWidthMode == MeasureSpec.EXACTLY) {
            mRealWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidthSize, MeasureSpec.EXACTLY)
        } else if (mWidthMode == MeasureSpec.AT_MOST && this.parent is ViewGroup
                && mWidthSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            val mParentView = this.parent as ViewGroup
            val mParentViewExactlyWidth = MeasureSpec.makeMeasureSpec(mParentView.measuredHeight, MeasureSpec.AT_MOST)
            mRealWidthMeasureSpec = mParentViewExactlyWidth
        } else {
            val mHeight: Int
            // Otherwise thickness comes from the bar: gravity 2 uses progressHeight plus
            // progressTop on both sides, other values use rawHeight.
            if (gravity == 2) {
                mHeight = (progressHeight + 2 * progressTop)
            } else {
                mHeight = rawHeight.toInt()
            }
            mRealWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(mRealWidthMeasureSpec, heightMeasureSpec)
    }

    // Width and height are swapped so the base class lays the bar out horizontally
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }
}
