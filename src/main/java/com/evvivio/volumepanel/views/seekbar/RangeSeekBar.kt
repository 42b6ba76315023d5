/*
 * Draws and drives a seek bar with one thumb, or two when seekBarMode is 2, whose look follows the
 * current panel theme: a clipped bar for NORMAL, a row of rounded cells for EQUALIZER and repeated
 * icon outlines for ICON. The constructor reads the styled attributes and builds both SeekBarThumb
 * objects. applyPanelDraw and onSizeChanged then recompute the track rectangle through
 * layoutProgress and place the thumbs on it. Touches turn an x coordinate into a 0..1 fraction
 * with getProgressFraction and slide the touched thumb. setProgress either writes fractions
 * directly or records an animation that onDraw steps forward, and every onDraw aligns the panel
 * shader to the shared clock and posts the next redraw.
 */
package com.evvivio.volumepanel.views.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.views.filter.base.FilterBaseView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import app.volumepanel.BackgroundController
import app.volumepanel.IconMode
import app.volumepanel.PanelStyle
import app.volumepanel.PathCache

import seekbar.OnRangeSeekBarChangeListener

import app.seekbar.RangeSeekBarRedrawAction
import app.seekbar.RangeSeekBarState
import app.seekbar.SeekBarSavedState
import app.seekbar.SeekBarThumb

import app.util.AppHelper
import app.util.AppLog
import kotlin.math.roundToInt

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.max

/**
 * RangeSeekBar
 *
 * custom view thumb can slide
 * @see OnRangeSeekBarChangeListener
 */
open class RangeSeekBar : FilterBaseView {
	/**
	 * Fill paint for the track, the cells and the icons. applyPanelDraw gives it the panel colour
	 * and shader, and onDraw changes its colour, alpha and sometimes its shader for each element,
	 * so each draw path sets what it needs before drawing.
	 */
	val mPaintProcess = Paint()
	val mPaintThumb = Paint()

	val mPaintText = Paint()

	/**
	 * Receives onRangeChanged with the left thumb's value on every slide and programmatic set, and
	 * receives onStartTrackingTouch and onStopTrackingTouch around gestures.
	 */
	@JvmField var onRangeChangedListener: OnRangeSeekBarChangeListener? = null

	// 滑块选择者
	lateinit var leftSeekBar: SeekBarThumb
		private set
	lateinit var rightSeekBar: SeekBarThumb
		private set
	/**
	 * The thumb the current gesture acts on. Every ACTION_DOWN branch assigns it, the MOVE, UP and
	 * CANCEL cases read it, and getProgressFraction uses it to decide which neighbour limits the
	 * fraction.
	 */
	lateinit var currTouchSB: SeekBarThumb

	/**
	 * progressDefaultDstRect is the whole track, set in layoutProgress. progressDstRect is the
	 * filled part and is recomputed on each frame.
	 */
	val progressDefaultDstRect = RectF()
	val progressDstRect = RectF()
	val progressSrcRect = Rect()
	/**
	 * Rounded rectangle of the whole track. NORMAL and design drawing clip to it, so the square
	 * fill rectangles get the track's rounded ends.
	 */
	private val progressClipPath = Path()

	/**
	 * One reusable rectangle for the cell being drawn, so the per-frame cell loops allocate no
	 * rectangles.
	 */
	val stepDivRect = RectF()
	/**
	 * Stroke paint for the outline of the current cell or icon. applyPanelDraw sets its colour and
	 * width from the theme.
	 */
	private val stepsPaint = Paint()

	var progressBitmap: Bitmap? = null
	var progressDefaultBitmap: Bitmap? = null
	var stepsBitmaps = ArrayList<Bitmap>()
	/**
	 * Copy of the panel shader. The current icon cell is filled with the shader removed, and this
	 * copy lets onDraw put it back for the next layer.
	 */
	private var progressShader: Shader? = null

	val tickMarkTextRect = Rect()
	/**
	 * Icon style for which mPathThumb was last requested. "-1" means none, so the next icon-mode
	 * applyPanelDraw loads the path again.
	 */
	private var lastThemeId = "-1"
	/**
	 * Icon outline in icon units from 0 to sizeIcon. It is emptied when a load starts and filled
	 * on the main thread when the load completes.
	 */
	val mPathThumb = Path()
	var modeNew = false
	/**
	 * Gradient scroll direction from the panel. updateShaderMatrix multiplies the clock shift by
	 * these factors.
	 */
	private var directionX = 0f
	private var directionY = 0f
	/**
	 * Base width in pixels for the layout params, and base height that the theme's heightFactor
	 * scales, both read from dimension resources.
	 */
	private var sizeVolumeBase = 0f
	private var heightSeekbar = 0f

	/**
	 * Last size from onSizeChanged, kept so applyPanelDraw can lay the track out again without a
	 * new size event.
	 */
	private var viewWidth = 0
	private var viewHeight = 0
	/**
	 * True for EQUALIZER and ICON themes. It gates step layout and, with design, isStepsValid.
	 */
	private var useSteps = false
	/**
	 * Preview mode: onDraw draws a pill background, tick marks and a plain bar, and
	 * updateStepWidths does nothing.
	 */
	private var design = false
	private var progressDefaultDrawableId: Int = 0

	/**
	 * Animation state: the clock value at the start, the target fraction for the left thumb, the
	 * target fraction for the right thumb (1 with a single thumb) and the left fraction at the
	 * start.
	 */
	private var animStartTime = 0f
	private var animStartRatio = 0f
	private var animStartRatioThumb1 = 1f
	private var animStartProgress = 0f
	/**
	 * Length of the animation in the units of the elapsed value that onDraw derives from the
	 * clock.
	 */
	private val animDuration = 200L
	private var animating = false

	/**
	 * Edge length of the icon's coordinate square. loadThemeIcon replaces it with the stored
	 * icon's size, and onDraw scales it into each cell.
	 */
	var sizeIcon: Int = 64
	var stepsWidth: Float = 0f
	var stepsHeight: Float = 0f
	var stepsRadius: Float = 0f
	/**
	 * For EQUALIZER, onDraw draws steps + 1 cells, from index 0 to steps. updateStepIndex
	 * multiplies by it to get the current cell.
	 */
	var steps: Int = 0
	/**
	 * Highest icon cell index. onDraw draws stepsSymbols + 1 icons, and updateStepIndex caps the
	 * index at this value outside design.
	 */
	var stepsSymbols: Int = 0
	/**
	 * Configured equalizer cell count. applyPanelDraw uses 10 when it is 0.
	 */
	var stepsEqz: Int = 0
	/**
	 * Cell index reached by the left thumb, from updateStepIndex. Cells up to or before it are
	 * drawn as filled.
	 */
	var currentStep: Int = 0
	/**
	 * When true, a lift snaps the thumb to a step, moves update the step index live, and
	 * updateStepWidths recomputes the cell sizes.
	 */
	private var stepsAutoBonding = false
	var stepsColor = 0
	private var stepsDrawableId = 0

	/**
	 * Value range of the bar. Only setRange and the constructor change it.
	 */
	var minProgress = 0f
		private set
	var maxProgress = 0f
		private set

	/**
	 * Smallest allowed distance between the two thumbs, in value units. reservePercent holds the
	 * same distance as a fraction of the range.
	 */
	var minInterval = 0f
		private set

	/**
	 * Mirrors setEnabled. When false, onTouchEvent consumes every event and does nothing with it.
	 */
	private var touchable = true
	/**
	 * Starts as the x of ACTION_DOWN and is replaced on each MOVE, so each move compares its x
	 * with the previous one to tell the direction.
	 */
	var touchDownX = 0f
	var touchDownY = 0f
	/**
	 * minInterval / (max - min). For example, an interval of 10 over 0..100 gives 0.1.
	 */
	var reservePercent = 0f
	/**
	 * Whether the touched thumb is currently enlarged. It guards enlargeThumb and shrinkThumb so
	 * each acts once per change of state.
	 */
	private var scaleThumb = false

	/**
	 * Track bounds in view pixels, written by layoutProgress. progressPaddingRight is the distance
	 * from the track's right end to the view's right edge.
	 */
	var progressTop = 0
	var progressBottom = 0
	var progressLeft = 0
	var progressRight = 0
	var progressPaddingRight = 0

	/**
	 * Pixels left over after layoutProgress fits whole square icon cells of the track's height.
	 */
	var leftoverWidth = 0

	/**
	 * The setter hides the right thumb unless the mode is 2. The isInitialized check is needed
	 * because the constructor sets the mode from attributes before the thumbs exist.
	 */
	var seekBarMode = 0
		set(value) {
			field = value
			if (::rightSeekBar.isInitialized) rightSeekBar.isVisible = value != 1
		}

	/**
	 * Tick labels: mode 1 spaces the labels evenly, any other mode parses each label as a value.
	 * Gravity 1 centres a label on its tick, 2 starts it there, and other values end it there.
	 * Layout gravity 0 puts the labels above the track and other values put them below.
	 */
	var tickMarkMode = 0
	var tickMarkTextMargin = 0
	var tickMarkTextSize = 0
	var tickMarkGravity = 0
	var tickMarkLayoutGravity = 0
	var tickMarkTextColor = 0
	var tickMarkInRangeTextColor = 0

	/**
	 * Overridable hooks through which onTouchEvent reads every touch coordinate.
	 */
	open fun getEventX(event: MotionEvent):Float{ return event.x}
	open fun getEventY(event: MotionEvent):Float{ return event.y}

	val tickMarkTextArray = ArrayList<CharSequence>()

	/**
	 * A negative radius means unset. layoutProgress then derives it from the track's thickness.
	 */
	var progressRadius = 0f
	var progressColor = 0
	var progressDefaultColor = 0
	private var progressDrawableId: Int = 0
	var progressHeight = 0
	var progressWidth = 0
	/**
	 * Colour of the pill drawn behind the bar in design mode.
	 */
	var colorBackgroundDefault = Color.parseColor("#161616")
	var gravity = 0
		set(value) { field = value }


	/**
	 * Read again on every access, so a theme change in mSettings shows up at the next layout or
	 * draw. When real is false, the settings' enabled flag picks the theme. Otherwise
	 * getTheme(false) is used.
	 */
	private val mThemeEntity get() = if (!real) mSettings.getTheme(mSettings.enabled) else mSettings.getTheme(false)


	/**
	 * Attributes are read with defaults of two thumbs, 0..100 and no interval. A failure while
	 * reading is printed and the fields keep the values set so far. The paints are styled and the
	 * thumbs built only afterwards, since each SeekBarThumb receives this view and the attributes.
	 */
	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
		sizeVolumeBase = context.resources.getDimension(R.dimen.size_volume_base)
		heightSeekbar = context.resources.getDimension(R.dimen.height_seekbar)
		try {
			val array: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
			seekBarMode = array.getInt(R.styleable.RangeSeekBar_rsb_mode, 2)
			minProgress = array.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f)
			maxProgress = array.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f)
			minInterval = array.getFloat(R.styleable.RangeSeekBar_rsb_min_interval, 0f)
			gravity = array.getInt(R.styleable.RangeSeekBar_rsb_gravity, 0)
			progressColor = array.getColor(R.styleable.RangeSeekBar_rsb_progress_color, -11806366)
			// The default of -1 stays negative after truncation to whole pixels, which tells
			// layoutProgress to compute the radius.
			progressRadius = array.getDimension(R.styleable.RangeSeekBar_rsb_progress_radius, -1f).toInt().toFloat()
			progressDefaultColor = array.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, -2631721)
			progressDrawableId = array.getResourceId(R.styleable.RangeSeekBar_rsb_progress_drawable, 0)
			progressDefaultDrawableId = array.getResourceId(R.styleable.RangeSeekBar_rsb_progress_drawable_default, 0)
			progressHeight = array.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, AppLog.dp2px(getContext(), 2f)).toInt()
			tickMarkMode = array.getInt(R.styleable.RangeSeekBar_rsb_tick_mark_mode, 0)
			tickMarkGravity = array.getInt(R.styleable.RangeSeekBar_rsb_tick_mark_gravity, 1)
			tickMarkLayoutGravity = array.getInt(R.styleable.RangeSeekBar_rsb_tick_mark_layout_gravity, 0)
			val textArray = array.getTextArray(R.styleable.RangeSeekBar_rsb_tick_mark_text_array)
			if (textArray != null && textArray.isNotEmpty()) {
				tickMarkTextArray.addAll(textArray)
			}
			tickMarkTextMargin = array.getDimension(R.styleable.RangeSeekBar_rsb_tick_mark_text_margin, AppLog.dp2px(getContext(), 7f)).toInt()
			tickMarkTextSize = array.getDimension(R.styleable.RangeSeekBar_rsb_tick_mark_text_size, AppLog.dp2px(getContext(), 12f)).toInt()
			tickMarkTextColor = array.getColor(R.styleable.RangeSeekBar_rsb_tick_mark_text_color, progressDefaultColor)
			tickMarkInRangeTextColor = array.getColor(R.styleable.RangeSeekBar_rsb_tick_mark_in_range_text_color, progressColor)
			steps = array.getInt(R.styleable.RangeSeekBar_rsb_steps, 0)
			stepsColor = array.getColor(R.styleable.RangeSeekBar_rsb_step_color, -6447715)
			stepsRadius = array.getDimension(R.styleable.RangeSeekBar_rsb_step_radius, 0f)
			stepsWidth = array.getDimension(R.styleable.RangeSeekBar_rsb_step_width, 0f)
			stepsHeight = array.getDimension(R.styleable.RangeSeekBar_rsb_step_height, 0f)
			stepsDrawableId = array.getResourceId(R.styleable.RangeSeekBar_rsb_step_drawable, 0)
			stepsAutoBonding = array.getBoolean(R.styleable.RangeSeekBar_rsb_step_auto_bonding, true)
			design = array.getBoolean(R.styleable.RangeSeekBar_rsb_is_design, false)
			array.recycle()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		applyPaintStyle()
		leftSeekBar = SeekBarThumb(this, attrs, true)
		rightSeekBar = SeekBarThumb(this, attrs, false)
		rightSeekBar.isVisible = seekBarMode != 1
		// Fills the step bitmaps only when isStepsValid holds, which at this point needs design,
		// because useSteps is still false until applyPanelDraw.
		fillStepsBitmaps()
	}



	/**
	 * Copies the panel's location, wrap size, rotation, size, direction and paint. It then
	 * re-derives everything that depends on the theme: the icon path, step counts, layout size,
	 * track thickness and radius, thumb state, outline paint and padding. Last, it lays the track
	 * out again and places the thumbs.
	 */
	final override fun applyPanelDraw(panelDraw: BackgroundController) {
		mLocationParentView[0] = panelDraw.location[0]
		mLocationParentView[1] = panelDraw.location[1]
		mWrapSize = panelDraw.wrapSize
		mDegree = panelDraw.rotationAngle
		widthPanel = panelDraw.screenWidth
		heightPanel = panelDraw.panelHeight
		directionX = panelDraw.directionX
		directionY = panelDraw.directionY
		val paint = panelDraw.paint
		val color = paint.color
		val shader = paint.shader
		mPaintProcess.color = color
		mPaintProcess.shader = shader
		progressShader = shader

		// The icon path is rebuilt only when the icon style changes. The path is loaded into a new
		// one and swapped in on the main thread, so drawing never sees it half built. A failed load
		// forgets the style, so the next panel update tries again.
		if (isIconMode() && lastThemeId != mThemeEntity.styleIcon) {
			lastThemeId = mThemeEntity.styleIcon
			mPathThumb.reset()
			// load the icon path off the main thread
			Single.fromCallable { loadThemeIcon(this) }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ path -> mPathThumb.set(path) }, { lastThemeId = "-1" })
		} else if (!isIconMode()) {
			lastThemeId = "-1"
		}
		// Cells are used only by the EQUALIZER and ICON themes. The counts below fall back to 10
		// when unset, for example stepsSymbols 0 gives 10 icons.
		useSteps = mThemeEntity.type == PanelStyle.EQUALIZER || isIconMode()
		val stepValue = when (mThemeEntity.type) {
			PanelStyle.EQUALIZER -> if (stepsEqz == 0) 10 else stepsEqz
			PanelStyle.ICON -> if (stepsSymbols == 0) 10 else stepsSymbols
			else -> 10
		}
		setStep(stepValue)

		// Only a RelativeLayout parent's params are resized, and only when they differ, because
		// assigning layoutParams asks for a new layout.
		val lp = layoutParams
		if (lp is RelativeLayout.LayoutParams) {
			val widthPx = sizeVolumeBase.toInt()
			val heightPx = (heightSeekbar * mThemeEntity.heightFactor).toInt()
			if (lp.width != widthPx || lp.height != heightPx) {
				lp.width = widthPx
				lp.height = heightPx
				layoutParams = lp
			}
		}
		// Track thickness is a theme fraction of the view height minus padding. For example, a
		// factor of 0.5 with a 40 px remainder gives 20 px.
		progressHeight = (mThemeEntity.thicknessFactor * (viewHeight - paddingLeft - paddingRight)).toInt()

		// The corner radius scales with the thickness. For example, a factor of 0.5 on a 20 px
		// track gives 10 px, which rounds the ends fully.
		progressRadius = mThemeEntity.radiusFactor * progressHeight
		leftSeekBar.applyPanelDraw(panelDraw, width, height)
		rightSeekBar.applyPanelDraw(panelDraw, width, height)
		stepsPaint.color = mThemeEntity.outlineThumbColor
		// Outline widths scale with a tenth of the view width. For example, a width of 200 and a
		// factor of 0.2 give a 4 px stroke.
		val widthTenth = width / 10f
		stepsPaint.strokeWidth = widthTenth * mThemeEntity.thumbOutlineFactor

		val outlineThickness = widthTenth * mThemeEntity.outlineThicknessFactor
		// Vertical bars get equal padding of the outline thickness plus half a density pixel,
		// truncated. For example, 4 px at density 2 gives 5 px.
		if (this is VerticalRangeSeekBar) {
			val padding = (outlineThickness + resources.displayMetrics.density * 0.5).toInt()
			setPadding(padding, padding, padding, padding)
		}
		// Lays out again with the last known size because the thickness, padding and step counts
		// may have changed. setRange returns at once when min and max are unchanged.
		layoutProgress(viewWidth, viewHeight)
		setRange(minProgress, maxProgress, minInterval)
		// Vertical centre of the track. Thumbs are placed at the track's left end on this line,
		// and the right thumb only in two-thumb mode.
		val dy = (progressTop + progressBottom) / 2
		leftSeekBar.onSizeChanged(progressLeft, dy)
		if (seekBarMode == 2) rightSeekBar.onSizeChanged(progressLeft, dy)
		updateStepWidths()
		mRunnable.run()
	}

	/**
	 * Positions the panel gradient relative to the panel instead of this view. The offset is the
	 * parent location minus this view's location, the rotation is the panel angle, and a
	 * clock-based shift scrolls it along the direction vector. Vertical bars start from a 90 or
	 * -90 degree turn chosen by orientation and swap the axes of the translation.
	 */
	final fun updateShaderMatrix() {
		val clock = mSettings.clock
		val offsetX = (mLocationParentView[0] - mLocationChildView[0]).toFloat()
		val offsetY = (mLocationParentView[1] - mLocationChildView[1]).toFloat()
		val halfWidth = widthPanel / 2f
		val halfHeight = heightPanel / 2f
		// The clock wraps at mWrapSize, so the gradient shift cycles.
		val shift = clock % mWrapSize
		if (this is VerticalRangeSeekBar) {
			if (orientation == 1) {
				mMatrix.setRotate(90f)
				mMatrix.postRotate(mDegree, -halfHeight, halfWidth)
				mMatrix.postTranslate(-(directionY * shift + offsetY - height), shift * directionX + offsetX)
			} else {
				mMatrix.setRotate(-90f)
				mMatrix.postRotate(mDegree, halfHeight, -halfWidth)
				mMatrix.postTranslate(directionY * shift + offsetY, -shift * directionX - offsetX + width)
			}
		} else {
			mMatrix.setRotate(mDegree, halfWidth, halfHeight)
			mMatrix.postTranslate(directionX * shift + offsetX, shift * directionY + offsetY)
		}
		// Applies the matrix to whatever shader the paint holds at this moment. With no shader
		// nothing changes.
		mPaintProcess.shader?.setLocalMatrix(mMatrix)
	}

	/**
	 * Resets the base style of all four paints. This overwrites mPaintProcess's colour with
	 * progressDefaultColor but leaves its shader in place, so after setTheme the panel colour
	 * returns only with the next applyPanelDraw.
	 */
	fun applyPaintStyle() {
		mPaint.apply {
			isAntiAlias = true
			style = Paint.Style.FILL
			color = progressDefaultColor
			textSize = tickMarkTextSize.toFloat()
		}
		mPaintProcess.apply {
			isAntiAlias = true
			style = Paint.Style.FILL
			color = progressDefaultColor
			textSize = tickMarkTextSize.toFloat()
		}
		mPaintText.apply {
			isAntiAlias = true
			style = Paint.Style.FILL
			color = Color.WHITE
			textSize = 80f
		}
		stepsPaint.apply {
			isAntiAlias = true
			style = Paint.Style.STROKE
		}
	}
	/**
	 * Builds a new snapshot on each access. The text is the value rounded to one decimal, for
	 * example 42.46 becomes 424.6, rounds to 425 and gives "42.5". isMin is checked first, so
	 * isMax is never set when both comparisons return 0. With one thumb the right entry keeps its
	 * defaults.
	 */
	val rangeSeekBarState: Array<RangeSeekBarState>
		get() {
			var left = RangeSeekBarState()
			left.value = leftSeekBar.getProgress()
			left.text = ((left.value * 10f).roundToInt().toFloat() / 10).toString()
			if (AppLog.compareFloat(left.value, minProgress) == 0) {
				left.isMin = true
			} else if (AppLog.compareFloat(left.value, maxProgress) == 0) {
				left.isMax = true
			}
			val right = RangeSeekBarState()
			if (seekBarMode == 2) {
				right.value = rightSeekBar.getProgress()
				right.text = ((right.value * 10f).roundToInt().toFloat() / 10).toString()
				if (AppLog.compareFloat(right.value, minProgress) == 0) {
					right.isMin = true
				} else if (AppLog.compareFloat(right.value, maxProgress) == 0) {
					right.isMax = true
				}
			}
			return arrayOf(left, right)
		}

	/**
	 * 获取实际高度
	 *
	 * @return 高度
	 */
	val rawHeight: Float
		get() {
			// Height the content needs: the indicator, its margin, its arrow and the scaled thumb.
			// With labels below the track, the lower half of the thumb is replaced by half the
			// track plus the larger of the thumb overhang and the label height. For example: a 40
			// px thumb, 4 px track, 30 px of indicator parts and 20 px labels give 70, then 2 + 50
			// + max(18, 20) = 72.
			var mRawHeight: Float
			if (seekBarMode == 1) {
				mRawHeight = (leftSeekBar.indicatorHeight + leftSeekBar.indicatorMargin + leftSeekBar.indicatorArrowSize + leftSeekBar.getThumbScaleHeight())
				if (tickMarkLayoutGravity == 1) {
					val tickOffset = Math.max(
						(leftSeekBar.getThumbScaleHeight() - progressHeight) / 2f,
						tickMarkRawHeight.toFloat()
					)
					mRawHeight = progressHeight / 2f + (mRawHeight - leftSeekBar.getThumbScaleHeight() / 2f) + tickOffset
				}
			} else {
				mRawHeight = Math.max(
					(leftSeekBar.indicatorHeight + leftSeekBar.indicatorMargin + leftSeekBar.indicatorArrowSize + leftSeekBar.getThumbScaleHeight()),
					(rightSeekBar.indicatorHeight + rightSeekBar.indicatorMargin + rightSeekBar.indicatorArrowSize + rightSeekBar.getThumbScaleHeight())
				)
				if (tickMarkLayoutGravity == 1) {
					val thumbHeight = Math.max(leftSeekBar.getThumbScaleHeight(), rightSeekBar.getThumbScaleHeight())
					val tickOffset = Math.max(
						(thumbHeight - progressHeight) / 2f,
						tickMarkRawHeight.toFloat()
					)
					mRawHeight = progressHeight / 2f + (mRawHeight - thumbHeight / 2f) + tickOffset
				}
			}
			return mRawHeight
		}

	/**
	 * Changes the range and keeps the current minimum interval.
	 */
	fun setRange(min: Float, max: Float) {
		setRange(min, max, minInterval)
	}

	/**
	 * Returns at once when min and max already match, so a new interval alone is not applied.
	 * Otherwise it validates the values, stores them and turns the interval into reservePercent.
	 * In two-thumb mode it then pushes the right thumb up, or failing that the left thumb down,
	 * until they are that fraction apart. For example, left 0.5, right 0.55 and interval 10 over
	 * 0..100 give 0.6, which is at most 1 and above 0.55, so the right thumb moves to 0.6.
	 */
	fun setRange(min: Float, max: Float, interval: Float) {
		var defValue = min
		if (maxProgress == max && minProgress == defValue) return
		// Each require throws IllegalArgumentException before anything is stored, so a rejected
		// call leaves the old range in place.
		require(max > defValue) { "setRange() max must be greater than min ! #max:$max #min:$defValue" }
		require(interval >= 0f) { "setRange() interval must be greater than zero ! #minInterval:$interval" }

		require(interval < max - defValue) { "setRange() interval must be less than (max - min) ! #minInterval:$interval #max - min:${max - defValue}" }
		maxProgress = max
		minProgress = defValue
		minInterval = interval
		val gapPercent = interval / (max - defValue)
		reservePercent = gapPercent
		if (seekBarMode == 2) {
			val lsb = leftSeekBar
			if (gapPercent + lsb.currPercent <= 1 && gapPercent + lsb.currPercent > rightSeekBar.currPercent) {
				defValue = gapPercent + lsb.currPercent
				rightSeekBar.currPercent = defValue
				mRunnable.run()
				return
			} else if (rightSeekBar.currPercent - gapPercent >= 0 && rightSeekBar.currPercent - gapPercent < lsb.currPercent) {
				defValue = rightSeekBar.currPercent - gapPercent
				lsb.currPercent = defValue
			}
		}
		mRunnable.run()
	}

	/**
	 * @param progress 前后的进度条的progress
	 * @param animate  是否开启动画
	 */
	fun setProgress(progress: Float, animate: Boolean = false) {
		// Sets the left thumb and puts the right end at the maximum.
		setProgress(progress, maxProgress, animate)
	}

	/**
	 * Skips the call when both thumbs already report exactly these values. Otherwise it swaps
	 * reversed bounds. A gap smaller than minInterval is widened on the side with more room: over
	 * 0..100 with an interval of 10, 50 and 52 give 42 and 52. The result is then clamped to the
	 * range. Without animation each value becomes a fraction, for example 25 becomes 0.25, and the
	 * listener is told with fromUser false.
	 */
	fun setProgress(min: Float, max: Float, animate: Boolean = false) {
		if (leftSeekBar.getProgress() == min && rightSeekBar.getProgress() == max) {
			AppLog.e("cancel set Progress")
			return
		}
		var min = min
		var max = max
		if (min > max) {
			val temp = max
			max = min
			min = temp
		}
		if (max - min < minInterval) {
			if (min - minProgress > maxProgress - max) {
				min = max - minInterval
			} else {
				max = min + minInterval
			}
		}
		if (min < minProgress) min = minProgress
		if (max > maxProgress) max = maxProgress
		require(min >= minProgress) { "setProgress() min < (preset min - offsetValue) . #min:$min #preset min:$max" }
		require(max <= maxProgress) { "setProgress() max > (preset max - offsetValue) . #max:$max #preset max:$max" }
		// The animated path only records start and target fractions. onDraw then steps the left
		// thumb there frame by frame through the non-animated branch, with the right thumb at its
		// target.
		if (animate) {
			// smooth slide
			animStartProgress = leftSeekBar.currPercent
			animStartRatio = Math.abs(min - minProgress) / (maxProgress - minProgress)
			animStartRatioThumb1 =
				if (seekBarMode == 2) Math.abs(max - minProgress) / (maxProgress - minProgress) else 1f

			animStartTime = mSettings.clock
			animating = true
			animStartProgress = leftSeekBar.currPercent
		} else {
			leftSeekBar.currPercent = Math.abs(min - minProgress) / (maxProgress - minProgress)
			if (seekBarMode == 2) {
				rightSeekBar.currPercent = Math.abs(max - minProgress) / (maxProgress - minProgress)
			}
			// Recomputes the cell sizes and the current cell index from the new left fraction.
			updateStepWidths()
			onRangeChangedListener?.onRangeChanged(this, min, false)
		}
		mRunnable.run()
	}

	/**
	 * Only stores the colours. onDraw reads them when it draws the cells and the icons.
	 */
	fun setProgressColor(progressDefaultColor: Int, progressColor: Int) {
		this.progressDefaultColor = progressDefaultColor
		this.progressColor = progressColor
	}

	/**
	 * Turns a 0..1 fraction into a cell index. The fraction is multiplied by stepNum and rounded
	 * to two decimals, so float noise such as 2.9999999 becomes 3.0. The result is then rounded
	 * half up for the equalizer and down for icons, whose stepNum is one higher. For example, an
	 * equalizer with 10 steps turns 0.46 into 4.6 and then 5, while 9 icon steps (stepNum 10) turn
	 * 0.46 into 4.6 and then 4.
	 */
	fun updateStepIndex(progress: Float) {
		val mode = if (isIconMode()) RoundingMode.DOWN  else RoundingMode.HALF_UP
		val stepNum = if (isIconMode()) steps + 1 else steps
		val stepPosition = Math.rint(progress.toDouble() / (1 / stepNum.toFloat()) * 100) / 100
		currentStep = BigDecimal(stepPosition).setScale(0, mode).toInt()
		if (currentStep > stepsSymbols && isIconMode() && !design) currentStep = stepsSymbols
	}

	/**
	 * Maps x to a fraction of the track, (x - progressLeft) / progressWidth, clamped to 0 and 1
	 * past the ends. In two-thumb mode the dragged thumb stops reservePercent short of the other
	 * one. For example, a track from 100 to 500 and x 300 give 0.5, but with the right thumb at
	 * 0.55 and a reserve of 0.1 the left thumb gets 0.45.
	 */
	fun getProgressFraction(x: Float): Float {
		var fraction = (x - progressLeft) / progressWidth
		if (x < progressLeft) {
			fraction = 0f
		}
		else if (x > progressRight) {
			fraction = 1f
		}
		if (seekBarMode == 2) { // 双滑块模式
			if (currTouchSB == leftSeekBar) {
				// 当拖动左滑块时，如果超过了右滑块
				if (fraction > rightSeekBar.currPercent - reservePercent) {
					fraction = rightSeekBar.currPercent - reservePercent
				}
			} else if (currTouchSB == rightSeekBar) { // 当拖动右滑块时，如果超过了左滑块 , 跟随左边走
				if (fraction < leftSeekBar.currPercent + reservePercent) {
					fraction = leftSeekBar.currPercent + reservePercent
				}
			}
		}
		return fraction
	}

	fun isIconMode() = mThemeEntity.type == PanelStyle.ICON

	/**
	 * Draws each non-empty label at a baseline above or below the track. The spacing is whole
	 * pixels from integer division, for example 400 px and 3 labels give 200. With one label,
	 * max(..., 1) prevents division by zero. In value mode the text is placed at its share of the
	 * range, for example "50" over 0..100 on a 400 px track at 20 with 16 px text lands at x 212.
	 * Text that does not parse as a number is placed as 0.
	 */
	open fun drawTickMarks(canvas: Canvas, paint: Paint) {
		val right2Left = progressWidth / max(tickMarkTextArray.size - 1, 1)
		var i = 0
		val size = tickMarkTextArray.size
		while (i < size) {
			val s = tickMarkTextArray[i].toString()
			if (!TextUtils.isEmpty(s)) {
				paint.getTextBounds(s, 0, s.length, tickMarkTextRect)
				paint.color = tickMarkTextColor
				val lpx: Float
				// draw at equal intervals
				if (tickMarkMode == 1) {
					lpx = when (tickMarkGravity) {
						1 -> (progressLeft + i * right2Left - tickMarkTextRect.width() / 2f)
						2 -> (progressLeft + i * right2Left).toFloat()
						else -> (progressLeft + i * right2Left - tickMarkTextRect.width()).toFloat()
					}
				} else {
					var sF = 0f
					try {
						sF = java.lang.Float.valueOf(s)
					} catch (ignored: NumberFormatException) {
					}
					val state = rangeSeekBarState
					// Values are scaled by a million and rounded before comparing, so differences
					// smaller than a millionth do not change the colour.
					val sL = Math.round(sF * 1000000f)
					val sRSB0 = Math.round(state[0].value * 1000000f)
					if (sL >= sRSB0) {
						val sRSB1 = Math.round(state[1].value * 1000000f)
						// The expression is not 1 exactly when the label is at or below the right
						// thumb's value. Together with the check above, labels between the thumbs
						// take the in-range colour.
						if (
							(if (sL > sRSB1) 1 else if (sL >= sRSB1) 0 else -1) != 1
							&& seekBarMode == 2
						) paint.color = tickMarkInRangeTextColor
					}
					lpx =(progressLeft + progressWidth * (sF - minProgress) / (maxProgress - minProgress) - tickMarkTextRect.width() / 2f)
				}
				val top: Float
				// drawText takes a baseline. Labels above the track end tickMarkTextMargin above
				// progressTop, and labels below it end half a text height plus the margin below
				// progressBottom.
				if (tickMarkLayoutGravity == 0) {
					top = (progressTop - tickMarkTextMargin).toFloat()
				} else {
					top = (tickMarkTextRect.height() / 2 + progressBottom + tickMarkTextMargin).toFloat()
				}
				canvas.drawText(s, lpx, top, paint)
			}
			i++
		}
	}

	/**
	 * 根据选中的 滑块状态 更新滑块状态
	 */
	fun updateTouchState(isTouching: Boolean) {
		// Only the touched thumb is marked active. The right thumb's flag is changed only in
		// two-thumb mode.
		if (isTouching) {
			// 初始化点击的滑块状态
			val isLeft = currTouchSB == leftSeekBar
			leftSeekBar.isActivate = isLeft

			// 双滑块模式下才设置右滑块状态
			if (seekBarMode == 2) rightSeekBar.isActivate = !isLeft
		} else {
			leftSeekBar.isActivate = false // 重置左滑块状态

			// 双滑块模式下才重置右滑块状态
			if (seekBarMode == 2) rightSeekBar.isActivate = false
		}
	}

	/**
	 * Each frame aligns the shader and advances any animation, then draws the design bar or the
	 * theme's style. Thumbs are drawn only for NORMAL or design. The redraw action is posted even
	 * when the canvas is null.
	 */
	public override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)
		if (canvas != null) {
			updateShaderMatrix()
			// Update progress during animation
			if (animating) {
				// Elapsed time is derived from mSettings.clock and mSettings.speed, not the
				// wall clock. Each frame reapplies the interpolated fraction until elapsed passes
				// the duration plus one 16 ms frame.
				val elapsed = (mSettings.clock - animStartTime) * 16L / (mSettings.speed)
				if (elapsed <= animDuration + 16L) {
					// t is linear in time, for example elapsed 100 gives 0.5, which puts the left
					// thumb halfway from its start fraction to its target. Elapsed times past the
					// duration give t = 1, so the last frames land exactly on the target.
					val t = if (elapsed < animDuration) elapsed.toFloat() / animDuration else 1f
					val currentRatio = animStartProgress + (animStartRatio - animStartProgress) * t
					// Each animated frame goes through the non-animated setProgress, so the
					// listener is called on every frame with fromUser false and the right thumb is
					// held at its target.
					setProgress(minProgress + currentRatio * (maxProgress - minProgress), minProgress + animStartRatioThumb1 * (maxProgress - minProgress), false)
				} else {
					animating = false
				}
			}

			// Design preview: a pill of half-height radius behind the bar, then the tick labels
			// drawn with the same paint.
			if (design) {
				mPaint.color = colorBackgroundDefault
				canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height / 2f, height / 2f, mPaint)
				drawTickMarks(canvas, mPaint)

				// default progress
				canvas.save()
				canvas.clipPath(progressClipPath)
				// The unfilled track is drawn at alpha 60, and the full alpha is restored before
				// the filled part is drawn.
				mPaintProcess.alpha = 60
				canvas.drawRect(progressDefaultDstRect, mPaintProcess)
				mPaintProcess.alpha = 255
				// In two-thumb mode the fill spans from the left thumb's position to the right
				// thumb's. Each position is the thumb's x plus half its scaled width plus the
				// track width times its fraction.
				if (seekBarMode == 2) {
					progressDstRect.top = progressTop.toFloat()
					progressDstRect.left = leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2 + progressWidth * leftSeekBar.currPercent
					progressDstRect.right =
						rightSeekBar.x + rightSeekBar.getThumbScaleWidth() / 2 + progressWidth * rightSeekBar.currPercent
					progressDstRect.bottom = progressBottom.toFloat()
				} else {
					progressDstRect.top = progressTop.toFloat()
					progressDstRect.left = leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2
					progressDstRect.right =
						leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2 + progressWidth * leftSeekBar.currPercent
					progressDstRect.bottom = progressBottom.toFloat()
				}
				canvas.drawRect(progressDstRect, mPaintProcess)
				if (canvas.saveCount > 0) {
					canvas.restore()
				}
			} else {
				when (mThemeEntity.type) {
					PanelStyle.EQUALIZER -> {

						// Draws steps + 1 cells of width stepsWidth, centred at whole-pixel
						// spacing. For example, 400 px and 10 steps put the centres every 40 px
						// from progressLeft. Cells up to currentStep are drawn in full colour and
						// the current cell is outlined unless thumbType is NONE. Later cells are
						// faded.
						if (isStepsValid()) {

							val stepWidth = progressWidth / steps
							var i = 0
							while (i <= steps) {
								val left = (i * stepWidth + progressLeft).toFloat() - stepsWidth / 2f
								stepDivRect.set(
									left,
									progressTop.toFloat(),
									stepsWidth + left,
									progressBottom.toFloat()
								)
								if ( i <= currentStep) { // active state
									mPaintProcess.color = progressColor
									mPaintProcess.alpha = 255
									canvas.drawRoundRect(stepDivRect, stepsRadius, stepsRadius, mPaintProcess)
									if (i == currentStep) {
										if (mThemeEntity.thumbType != IconMode.NONE) {
											canvas.drawRoundRect(stepDivRect, stepsRadius, stepsRadius,stepsPaint)
										}
									}
								} else {
									mPaintProcess.color = progressDefaultColor
									mPaintProcess.alpha = 60 // inactive state
									canvas.drawRoundRect(stepDivRect, stepsRadius, stepsRadius, mPaintProcess)
								}
								i++
							}
						}
					}

					PanelStyle.ICON -> {

						// The filled extent is widened by half the stroke on every side, so
						// clipping to it does not cut the outline of a filled icon.
						val off = stepsPaint.strokeWidth / 2
						progressDstRect.top = (progressTop.toFloat()).minus(off)
						progressDstRect.left = (leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2).minus(off)
						progressDstRect.right =
							(leftSeekBar.x  + leftSeekBar.getThumbScaleWidth() / 2 + progressWidth * leftSeekBar.currPercent).plus(off)
						progressDstRect.bottom = (progressBottom.toFloat()).plus(off)
						var i = 0

						while (i <= stepsSymbols) {
							// Icon cells start every stepsHeight pixels from the track's left end
							// and are stepsWidth wide.
							val middle = progressLeft + stepsHeight * i
							stepDivRect.set(
								middle,
								progressTop.toFloat(),
								stepsWidth + middle,
								progressBottom.toFloat()
							)

							// fit the icon path into the step cell, centered
							val cellLeft = stepDivRect.left
							val cellTop = stepDivRect.top
							val cellWidth = stepDivRect.width()
							val cellHeight = stepDivRect.height()
							val sizeIconf = sizeIcon.toFloat()
							// Fits the sizeIcon square inside the cell using the larger ratio. For
							// example, icon 64 in a 32 x 20 cell gives ratios 2 and 3.2, scale
							// 0.3125, a 20 px icon and transX 6 past the cell's left edge.
							val scale = 1f / max(
								sizeIconf / cellWidth,
								sizeIconf / cellHeight
							)
							val scaledSize = sizeIconf * scale

							val transX = (cellWidth - scaledSize) / 2f + cellLeft
							val transY = (cellHeight - scaledSize) / 2f + cellTop
							val matrix = Matrix()
							// Translating then scaling about the translated point maps icon point
							// p to t + scale * p, so the icon's origin lands on (transX, transY)
							// at the fitted size.
							matrix.setTranslate(transX, transY)
							matrix.postScale(scale, scale, transX, transY)


							val newPath = Path()
							newPath.addPath(mPathThumb, matrix)
							// Icons before the current one are filled in full colour, clipped to
							// the filled extent.
							if (i < currentStep) { // active
								mPaintProcess.color = progressColor
								mPaintProcess.alpha = 255
								canvas.save()
								canvas.clipRect(progressDstRect)
								if (i == currentStep  && mThemeEntity.thumbType != IconMode.NONE) {
									canvas.drawPath(newPath, stepsPaint)
								}
								canvas.drawPath(newPath, mPaintProcess)

								if (canvas.saveCount > 0) {
									canvas.restore()
								}
							} else if (i > currentStep) { // inactive
								mPaintProcess.color = progressDefaultColor
								mPaintProcess.alpha = 40
								canvas.drawPath(newPath, mPaintProcess)
							} else {
								// The current icon is drawn in layers: a faint outline, an opaque
								// fill in the theme background colour with the shader removed, a
								// faint shaded layer, and then the full fill and outline clipped
								// to the filled extent. The icon therefore looks filled only up to
								// the left thumb's position.
								if(mThemeEntity.thumbType != IconMode.NONE) {
									stepsPaint.alpha = 40
									canvas.drawPath(newPath, stepsPaint)
								}

								val colorFill = AppHelper.parseColor(mThemeEntity.background)
								mPaintProcess.color = colorFill
								mPaintProcess.shader = null
								mPaintProcess.alpha = 255
								canvas.drawPath(newPath, mPaintProcess)

								mPaintProcess.color = progressDefaultColor
								mPaintProcess.shader = progressShader
								mPaintProcess.alpha = 40
								canvas.drawPath(newPath, mPaintProcess)

								mPaintProcess.color = progressColor
								mPaintProcess.alpha = 255
								canvas.save()
								canvas.clipRect(progressDstRect)
								if (mThemeEntity.thumbType != IconMode.NONE) {
									stepsPaint.alpha = 255
									canvas.drawPath(newPath, stepsPaint)
								}
								canvas.drawPath(newPath, mPaintProcess)

								if (canvas.saveCount > 0) {
									canvas.restore()
								}
							}

							i++
						}
					}

					// Draws the same clipped track and fill as design mode, without the pill or
					// tick labels.
					PanelStyle.NORMAL -> {
						canvas.save()
						canvas.clipPath(progressClipPath)
						//default background
						mPaintProcess.alpha = 60
						canvas.drawRect(progressDefaultDstRect, mPaintProcess)
						// active progress
						mPaintProcess.alpha = 255

						if (seekBarMode == 2) {
							progressDstRect.top = progressTop.toFloat()
							progressDstRect.left = leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2 + progressWidth * leftSeekBar.currPercent
							progressDstRect.right = rightSeekBar.x + rightSeekBar.getThumbScaleWidth() / 2 + progressWidth * rightSeekBar.currPercent
							progressDstRect.bottom = progressBottom.toFloat()
						} else {
							progressDstRect.top = progressTop.toFloat()
							progressDstRect.left = leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2
							progressDstRect.right = leftSeekBar.x + leftSeekBar.getThumbScaleWidth() / 2 + progressWidth * leftSeekBar.currPercent
							progressDstRect.bottom = progressBottom.toFloat()
						}
						canvas.drawRect(progressDstRect, mPaintProcess)

						if (canvas.saveCount > 0) {
							canvas.restore()
						}
					}

					else -> {}
				}
			}
			if (mThemeEntity.type == PanelStyle.NORMAL || design) {
				if (design) {
					// In design mode the shader is removed and the colour set before the thumbs
					// are drawn. Both changes stay on mPaintProcess until applyPanelDraw sets them
					// again.
					mPaintProcess.shader = null
					mPaintProcess.color = progressColor
				}

				// An indicatorShowMode of 3 shows the indicator again on every frame, whatever the
				// touch state.
				if (leftSeekBar.indicatorShowMode == 3) leftSeekBar.showIndicator(true)
				leftSeekBar.draw(canvas)
				if (seekBarMode == 2) {
					if (rightSeekBar.indicatorShowMode == 3) rightSeekBar.showIndicator(true)
					rightSeekBar.draw(canvas)
				}
			}
		}
		mDraw60FPS.postFrame(RangeSeekBarRedrawAction(this))
	}

	/**
	 * Height of the first label plus the margin plus 3 px, measured with a throwaway paint. It is
	 * 0 when there are no labels.
	 */
	open val tickMarkRawHeight: Int
		get() {
			var rawHeight = 0
			if (tickMarkTextArray.size > 0) {
				val margin = tickMarkTextMargin
				val text = tickMarkTextArray[0].toString()
				val textSize = tickMarkTextSize.toFloat()
				val paint = Paint()
				val rect = Rect()
				paint.textSize = textSize
				paint.getTextBounds(text, 0, text.length, rect)
				paint.reset()
				rawHeight = rect.height() + margin + 3
			}
			return rawHeight
		}

	/**
	 * Exact height specs pass through unchanged. AT_MOST with MATCH_PARENT params is capped at the
	 * parent's measured height. Otherwise the height is made exact from rawHeight. With gravity 2
	 * the part above the track centre is doubled so the track sits in the middle: rawHeight 70 and
	 * a 40 px thumb give (70 - 20) * 2 = 100.
	 */
	public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val height = View.MeasureSpec.getSize(heightMeasureSpec)
		val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
		var mheightMeasureSpec = heightMeasureSpec
		if (heightMode == View.MeasureSpec.EXACTLY) { // match_parent | accurate
			mheightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
		} else if (heightMode == View.MeasureSpec.AT_MOST && parent is ViewGroup
			&& layoutParams?.height == ViewGroup.LayoutParams.MATCH_PARENT) { // xml: match_parent
			mheightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				(parent as ViewGroup).measuredHeight,
				View.MeasureSpec.AT_MOST
			)
		} else { // wrap_content  default
			val hAdjust: Int
			if (gravity == 2) {
				hAdjust = ((if (tickMarkLayoutGravity == 1)
					rawHeight - tickMarkRawHeight
				else rawHeight - Math.max(
					leftSeekBar.getThumbScaleHeight(),
					rightSeekBar.getThumbScaleHeight()
				) / 2f) * 2).toInt()
			} else {
				hAdjust = rawHeight.toInt()
			}
			mheightMeasureSpec = View.MeasureSpec.makeMeasureSpec(hAdjust, View.MeasureSpec.EXACTLY)
		}
		super.onMeasure(widthMeasureSpec, mheightMeasureSpec)
	}

	final override fun onRestoreInstanceState(state: Parcelable) {
		// A state of another type makes the cast throw. The exception is printed and nothing is
		// restored, including the super state.
		try {
			val ss = state as SeekBarSavedState
			super.onRestoreInstanceState(ss.superState)
			// The range is restored first so setProgress clamps against it.
			setRange(ss.minProgress, ss.maxProgress, ss.minInterval)
			setProgress(ss.leftValue, ss.rightValue)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Saves the range, the interval and both values so onRestoreInstanceState can reapply them
	 * through setRange and setProgress.
	 */
	final override fun onSaveInstanceState(): Parcelable {
		val parcelable = super.onSaveInstanceState()
		val ss = SeekBarSavedState(parcelable)
		ss.minProgress = minProgress
		ss.maxProgress = maxProgress
		ss.minInterval = minInterval
		val state = rangeSeekBarState
		ss.leftValue = state[0].value
		// With one thumb the right end stays at the maximum, so the restore keeps the left value.
		ss.rightValue = if (seekBarMode == 2) state[1].value else maxProgress
		return ss
	}

	/**
	 * Keeps the size for applyPanelDraw, lays the track out, and puts the thumbs at its left end
	 * on its vertical centre. The right thumb is placed only in two-thumb mode.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		viewWidth = w
		viewHeight = h
		layoutProgress(w, h)
		setRange(minProgress, maxProgress, minInterval)
		val dy = (progressTop + progressBottom) / 2
		leftSeekBar.onSizeChanged(progressLeft, dy)
		if (seekBarMode == 2) rightSeekBar.onSizeChanged(progressLeft, dy)
	}

	/**
	 * A disabled view swallows every touch. DOWN picks a thumb, MOVE slides it with the finger, UP
	 * snaps it to a step when enabled, and CANCEL ends the drag like UP but without snapping. Each
	 * case asks the parent not to intercept. Only DOWN returns true directly, and the other cases
	 * fall through to super.
	 */
	@SuppressLint("ClickableViewAccessibility")
	final override fun onTouchEvent(event: MotionEvent): Boolean {
		if (!touchable) return true
		when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val eventOffset = getEventX(event)
                // When the two thumbs coincide, the direction of the finger since the last event
                // picks which thumb continues. Tracking is stopped and restarted around the
                // switch, so the pair can separate either way.
                if (seekBarMode == 2 && leftSeekBar.currPercent == rightSeekBar.currPercent) {
                    // 如果两个滑块位置相同，则需要判断滑动方向
                    currTouchSB.resetPressAnimation()
                    onRangeChangedListener?.onStopTrackingTouch(this)

                    // 如果手指向右移动，则获取RightThumb对象
                    if (eventOffset - touchDownX > 0) {
                        if (currTouchSB != rightSeekBar) {
                            currTouchSB.showIndicator(false) // 手指离开，该滑块的标志位也要改变
                            shrinkThumb()
                            currTouchSB = rightSeekBar
                        }
                    } else { // 否则获取LeftThumb对象
                        if (currTouchSB != leftSeekBar) {
                            currTouchSB.showIndicator(false) // 手指离开，该滑块的标志位也要改变
                            shrinkThumb()
                            currTouchSB = leftSeekBar
                        }
                    }
                    onRangeChangedListener?.onStartTrackingTouch(this)
                }
                enlargeThumb()
                // Press progress grows by 0.1 per move event and is set to 1 once it has reached
                // 1.
                currTouchSB.pressProgress =
                    if (!(currTouchSB.pressProgress >= 1f)) currTouchSB.pressProgress + 0.1f else 1f
                // Stores this x so the next move can tell the direction, and so the fraction below
                // uses this position.
                touchDownX = eventOffset
                // With auto-bonding the current cell follows the finger during the drag, before
                // the thumb itself moves.
                if (isStepsValid() && stepsAutoBonding ) {
                    updateStepIndex(getProgressFraction(getEventX(event)))
                }
                val progressFraction =
                    getProgressFraction(touchDownX)
                currTouchSB.slide(progressFraction)
                currTouchSB.showIndicator(true)
                // The listener receives the left thumb's value even when the right thumb is the
                // one being dragged.
                onRangeChangedListener?.onRangeChanged(this, rangeSeekBarState[0].value, true)
                mRunnable.run()
                parent?.requestDisallowInterceptTouchEvent(true)
                updateTouchState(true)
            }

            MotionEvent.ACTION_DOWN -> {
                touchDownX = getEventX(event)
                touchDownY = getEventY(event)
                if (seekBarMode == 2) { // 双滑块模式
					// The right thumb is checked next. When both thumbs rest at the end they
					// overlap, so without this check a press on the left thumb would take the
					// right one.
					if (rightSeekBar.currPercent >= 1 && leftSeekBar.collide(getEventX(event), getEventY(event))
                    ) { // 如果两个滑块重合（两个都在1），并且手指按在左滑块上面
                        currTouchSB = leftSeekBar
                        enlargeThumb()
                    } else if (rightSeekBar.collide(
							getEventX(event),
                            getEventY(event)
                        )
                    ) {
                        currTouchSB = rightSeekBar
                        enlargeThumb()
                    } else {
                        // A press on the track away from both thumbs takes the nearer thumb by
                        // fraction, and ties go to the right thumb. For example, thumbs at 0.2 and
                        // 0.8 and a tap at 0.6 pick the right thumb, which jumps to the tap.
                        val lenToLeft: Float = (touchDownX - progressLeft) / progressWidth
                        // 这里要把当前的选择权赋给了currThumb ， 后面所有的操作都是基于currothumb的
                        currTouchSB = if (abs(leftSeekBar.currPercent - lenToLeft) < abs(
                                rightSeekBar.currPercent - lenToLeft
                            )
                        ) {
                            leftSeekBar
                        } else {
                            rightSeekBar
                        }

                        val progressFraction = getProgressFraction(touchDownX)
                        currTouchSB.slide(progressFraction)
                    }
                } else { // 单滑块模式
                    // In single mode the press only selects and enlarges the left thumb. It first
                    // moves on ACTION_MOVE.
                    currTouchSB = leftSeekBar
                    enlargeThumb()
                }
                parent?.requestDisallowInterceptTouchEvent(true)
                onRangeChangedListener?.onStartTrackingTouch(this)
                updateTouchState(true)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // On lift the equalizer snaps to the chosen cell: 10 steps and fraction 0.46 give
                // index 5 and a fraction of 0.5. Icon mode keeps the raw fraction and updates only
                // the index.
                if (isStepsValid() && stepsAutoBonding) {
                    var fraction = getProgressFraction(getEventX(event))
					updateStepIndex(fraction)
					if(!isIconMode()) fraction = (1 / steps.toFloat()) * currentStep
					currTouchSB.slide(fraction)
                }
                if (seekBarMode == 2) { // 双滑块模式
                    rightSeekBar.showIndicator(false)
                }
                leftSeekBar.showIndicator(false)
                currTouchSB.resetPressAnimation()
                shrinkThumb()
                onRangeChangedListener?.onRangeChanged(this, rangeSeekBarState[0].value, true)
                parent?.requestDisallowInterceptTouchEvent(true)
                onRangeChangedListener?.onStopTrackingTouch(this)
                updateTouchState(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                if (seekBarMode == 2) { // 双滑块模式
                    rightSeekBar.showIndicator(false)
                }
                if (currTouchSB == leftSeekBar) {
                    shrinkThumb()
                } else if (currTouchSB == rightSeekBar) {
                    shrinkThumb()
                }
                leftSeekBar.showIndicator(false)
                currTouchSB.resetPressAnimation()
                onRangeChangedListener?.onRangeChanged(this, rangeSeekBarState[0].value, true)
                parent?.requestDisallowInterceptTouchEvent(true)
                // A cancelled drag ends its tracking as a lift does.
                onRangeChangedListener?.onStopTrackingTouch(this)
                updateTouchState(false)
            }
		}
		return super.onTouchEvent(event)
	}

	fun layoutProgress(w: Int, h: Int) {
		// Inner height of the view, the height minus the top and bottom padding.
		val middle = (h - paddingBottom) - paddingTop

		// Nothing is laid out while the size is zero or while a stepped theme has no steps, so the
		// previous bounds stay in use.
		if (h > 0 && w > 0 && (!useSteps || steps > 0)) {
			when (gravity) {
				0 -> {
					// Gravity 0 puts the track below the indicator space (0 when both thumbs use
					// indicator mode 1) and half the thumb overhang. For example, a 40 px thumb
					// and a 4 px track give a top of 17 plus the indicator height. Labels above
					// the track push it down to at least their height.
					val mOffsetH =
						if (leftSeekBar.indicatorShowMode == 1 && rightSeekBar.indicatorShowMode == 1) 0f else Math.max(
							leftSeekBar.getIndicatorRawHeight(),
							rightSeekBar.getIndicatorRawHeight()
						)
					val offsetHeight =
						Math.max(leftSeekBar.getThumbScaleHeight(), rightSeekBar.getThumbScaleHeight()) - progressHeight / 2f
					progressTop = ((offsetHeight - progressHeight) / 2f + mOffsetH).toInt()
					if (tickMarkLayoutGravity == 0) {
						progressTop = Math.max(
							tickMarkRawHeight.toFloat(),
							(offsetHeight - progressHeight) / 2f + mOffsetH
						).toInt()
					}
					progressBottom = progressTop + progressHeight
				}

				1 -> {
					// Gravity 1 anchors the track low. Labels below it reserve their height under
					// it, and otherwise the track is placed from half a thumb height above the
					// inner height. Half of paddingRight is then taken off the bottom.
					val bottom = if (tickMarkLayoutGravity == 1) { // 刻度值在底端(下方)
						middle - tickMarkRawHeight
					} else {
						(progressHeight / 2f + (middle - Math.max(
							leftSeekBar.getThumbScaleHeight(),
							rightSeekBar.getThumbScaleHeight()
						) / 2f)).toInt()
					}
					progressBottom = bottom - paddingRight / 2
					progressTop = progressBottom - progressHeight
				}

				else -> {
					// Other gravities centre the track in the inner height. For example, a height
					// of 48 with 4 px padding top and bottom and a 10 px track gives 19..29.
					progressTop = paddingTop + (middle - progressHeight) / 2
					progressBottom = progressTop + progressHeight
				}
			}

			// Room kept free at each end of the track. Stepped horizontal bars keep one cell size,
			// stepped vertical equalizer bars keep w / (steps + 1), and plain bars keep the thumb
			// width when thumbs are drawn. For example, w 200 and a 20 px thumb with no padding
			// give a track from 10 to 190.
			var thumbSpace = 0
			if (useSteps) {
				if (this is VerticalRangeSeekBar) {
					if (!isIconMode()) thumbSpace = w / (steps + 1)
				} else {
					thumbSpace = stepsHeight.toInt()
				}
			} else if (mThemeEntity.thumbType != IconMode.NONE || design) {
				thumbSpace = (if (seekBarMode == 2) max(leftSeekBar.getThumbScaleWidth(), rightSeekBar.getThumbScaleWidth()) else leftSeekBar.getThumbScaleWidth()).toInt()
			}
			val halfSpace = thumbSpace / 2

			progressLeft = paddingLeft + halfSpace
			progressRight = w - halfSpace - paddingRight

			progressWidth = progressRight - progressLeft
			// Icon mode fits square cells of the track's height. For example, 190 px at 20 px
			// gives 9 cells, 10 px left over and setStep(8), whose indices 0..8 draw the 9 icons.
			if (!design &&
				isIconMode()
				&& progressWidth > 0
				&& progressHeight > 0)
			{
				val stepCount = progressWidth / progressHeight
				leftoverWidth = progressWidth - progressHeight * stepCount
				setStep(stepCount - 1)
			}
			progressDefaultDstRect.set(
				progressLeft.toFloat(),
				progressTop.toFloat(),
				progressRight.toFloat(),
				progressBottom.toFloat()
			)
			// Distance from the track's right end to the view's right edge, including both the
			// padding and the thumb half-space.
			progressPaddingRight = w - progressRight

			// An unset radius becomes 45% of the thickness, truncated, for example 10 px gives 4.
			if (progressRadius < 0) {
				progressRadius = ((progressBottom - progressTop) * 0.45f).toInt().toFloat()
			}
			progressClipPath.reset()
			progressClipPath.addRoundRect(
				progressDefaultDstRect, progressRadius, progressRadius, Path.Direction.CCW
			)

			if (useSteps) updateStepWidths()
			setTheme()
			// setTheme restyles the paints. loadBitmaps fetches bitmaps only when none are held,
			// so they keep the size of their first load.
			loadBitmaps()
		}
	}
	/**
	 * Each bitmap is fetched only while its field is null. The drawable setters clear the field
	 * first so the new drawable is loaded.
	 */
	fun loadBitmaps() {
		if (progressBitmap==null){
			progressBitmap = AppLog.getBitmap(context, progressWidth, progressHeight, progressDrawableId)
		}
		if (progressDefaultBitmap==null){
			progressDefaultBitmap = AppLog.getBitmap(context, progressWidth, progressHeight, progressDefaultDrawableId)
		}
	}
	/**
	 * Does nothing in design mode or while the track has no size. The equalizer uses 80% of the
	 * whole-pixel cell spacing, for example 400 px and 10 steps give 32 px cells with radius 32
	 * times the factor. Icons use progressWidth / (stepsSymbols + 1), for example 190 / 9 = 21.
	 * The current index is then recomputed from the left thumb.
	 */
	fun updateStepWidths() {
		if (design) return

		if (
			useSteps
			&& isStepsValid()
			&& stepsAutoBonding
			&& progressWidth > 0 && progressHeight > 0)
		{
			if (mThemeEntity.type == PanelStyle.EQUALIZER) {
				stepsWidth = .8f * (progressWidth / steps)
				stepsHeight = .8f * (progressWidth / steps)
				stepsRadius = .8f*( progressWidth/steps) * mThemeEntity.radiusFactor
			}else {
				stepsWidth = (progressWidth / (stepsSymbols + 1)).toFloat()
				stepsHeight = (progressWidth / (stepsSymbols + 1)).toFloat()
				stepsRadius = (progressWidth/(stepsSymbols+1)) * mThemeEntity.radiusFactor
			}
			updateStepIndex(leftSeekBar.currPercent)
		}
	}
	/**
	 * Sets the typeface on the paint used for the design background and the tick labels.
	 */
	fun setTypeface(typeface: Typeface?) {
		mPaint.typeface = typeface
	}
	/**
	 * Undoes enlargeThumb. It acts only for a thumb with a scale ratio above 1 that is currently
	 * enlarged. It restores the base size, centres the thumb vertically on progressBottom and
	 * reloads the drawable at that size.
	 */
	fun shrinkThumb() {
		if (currTouchSB.thumbScaleRatio > 1 && scaleThumb) {
			scaleThumb = false
			currTouchSB.scaleThumbWidth = currTouchSB.thumbWidth
			currTouchSB.scaleThumbHeight = currTouchSB.thumbHeight
			val halfHeight = currTouchSB.scaleThumbHeight / 2
			currTouchSB.top = progressBottom - halfHeight
			currTouchSB.bottom = halfHeight + progressBottom
			currTouchSB.setThumbDrawableId(currTouchSB.thumbDrawableId, currTouchSB.scaleThumbWidth, currTouchSB.scaleThumbHeight)
		}
	}

	/**
	 * One shared bitmap is added steps + 1 times. It runs only while the list is empty, which is
	 * why setStepsDrawableId clears the list first.
	 */
	fun fillStepsBitmaps() {
		if (isStepsValid() && stepsDrawableId != 0 && stepsBitmaps.isEmpty()  ) {
		val bitmap = AppLog.getBitmap(context, stepsWidth.toInt(), stepsHeight.toInt(), stepsDrawableId)
			if (bitmap != null) {
				var i = 0
				while (i <= steps){ stepsBitmaps.add(bitmap); i++ }
			}
		}
	}

	/**
	 * Enlarges the touched thumb to its scaled size once per press. It acts only when the thumb's
	 * scale ratio is above 1, and it reloads the drawable at the larger size centred on
	 * progressBottom.
	 */
	fun enlargeThumb() {
		if (currTouchSB.thumbScaleRatio > 1 && !scaleThumb) {
			scaleThumb = true
			currTouchSB.scaleThumbWidth = currTouchSB.getThumbScaleWidth().toInt()
			currTouchSB.scaleThumbHeight = currTouchSB.getThumbScaleHeight().toInt()
			val halfHeight = currTouchSB.scaleThumbHeight / 2
			currTouchSB.top = progressBottom - halfHeight
			currTouchSB.bottom = halfHeight + progressBottom
			currTouchSB.setThumbDrawableId(currTouchSB.thumbDrawableId, currTouchSB.scaleThumbWidth, currTouchSB.scaleThumbHeight)
		}
	}

	/**
	 * The right thumb receives the text only in two-thumb mode, so a later mode change does not
	 * copy the text to it.
	 */
	fun setIndicatorText(mIndicatorText: String?) {
		leftSeekBar.indicatorText = mIndicatorText
		if (seekBarMode == 2) {
			rightSeekBar.indicatorText = mIndicatorText
		}
	}

	/**
	 * Each thumb gets its own DecimalFormat built from the same pattern. An invalid pattern makes
	 * the constructor throw before any thumb changes.
	 */
	fun setIndicatorTextDecimalFormat(mIndicatorTextDecimalFormat: String) {
		leftSeekBar.indicatorTextDecimalFormat = DecimalFormat(mIndicatorTextDecimalFormat)
		if (seekBarMode == 2) {
			rightSeekBar.indicatorTextDecimalFormat = DecimalFormat(mIndicatorTextDecimalFormat)
		}
	}

	/**
	 * The right thumb receives the format only in two-thumb mode.
	 */
	fun setIndicatorTextStringFormat(mIndicatorTextStringFormat: String) {
		leftSeekBar.indicatorTextStringFormat = mIndicatorTextStringFormat
		if (seekBarMode == 2) {
			rightSeekBar.indicatorTextStringFormat = mIndicatorTextStringFormat
		}
	}

	fun setOnRangeChangedListener(onRangeChangedListener: OnRangeSeekBarChangeListener) {
		this.onRangeChangedListener = onRangeChangedListener
	}

	/**
	 * Keeps touch handling in step with the enabled state.
	 */
	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		touchable = enabled
	}

	/**
	 * Restyles the paints and runs the view's redraw runnable.
	 */
	fun setTheme() {
		applyPaintStyle()
		mRunnable.run()
	}

	fun setEnableThumbOverlap(enableThumbOverlap: Boolean) {
	}

	/**
	 * Only stores the flag. The change appears at the next draw, and at the next layout for the
	 * step sizes.
	 */
	fun setDesign(design: Boolean) {
		this.design = design
	}

	/**
	 * Presets the enlarged state. enlargeThumb acts only while it is false, and shrinkThumb only
	 * while it is true.
	 */
	fun setScaleThumb(scaleThumb: Boolean) {
		this.scaleThumb = scaleThumb
	}

	fun setStepsAutoBonding(stepsAutoBonding: Boolean) {
		this.stepsAutoBonding = stepsAutoBonding
	}

	fun getProgressDrawableId(): Int = progressDrawableId

	/**
	 * Clears the cached bitmap so loadBitmaps fetches the new drawable at the current track size.
	 */
	fun setProgressDrawableId(progressDrawableId: Int) {
		this.progressDrawableId = progressDrawableId
		progressBitmap = null
		loadBitmaps()
	}

	fun getProgressDefaultDrawableId(): Int = progressDefaultDrawableId

	/**
	 * Clears the cached bitmap so loadBitmaps fetches the new drawable at the current track size.
	 */
	fun setProgressDefaultDrawableId(progressDefaultDrawableId: Int) {
		this.progressDefaultDrawableId = progressDefaultDrawableId
		progressDefaultBitmap = null
		loadBitmaps()
	}

	fun getStepsDrawableId(): Int = stepsDrawableId

	/**
	 * The list is cleared before the id changes, so fillStepsBitmaps refills it with the new
	 * drawable.
	 */
	fun setStepsDrawableId(stepsDrawableId: Int) {
		stepsBitmaps.clear()
		this.stepsDrawableId = stepsDrawableId
		fillStepsBitmaps()
	}

	fun setStep(mStep: Int) {
		// Equalizer mode takes the argument (stepsEqz, or its fallback). Icon mode sets both
		// counts, and other modes leave steps unchanged.
		when (mThemeEntity.type) {
			PanelStyle.EQUALIZER -> {
				steps = mStep
			}
			PanelStyle.ICON -> {
				steps = mStep
				stepsSymbols = mStep
			}
			else -> {}
		}
			// The cell sizes and the current index follow the new count at once.
			updateStepWidths()
	}

	/**
	 * Only stored. It takes effect at the next applyPanelDraw, which passes it to setStep under
	 * the equalizer theme.
	 */
	fun setStepEqz(mStepEqz: Int) {
		stepsEqz = mStepEqz
	}

	/**
	 * Needs more ids than steps and valid steps first. Ids whose bitmap fails to load are dropped,
	 * so setStepsBitmaps can still reject the shorter list.
	 */
	fun setStepsDrawable(mStepsDrawableIds: List<Int>?) {
		if (mStepsDrawableIds == null || mStepsDrawableIds.isEmpty() || mStepsDrawableIds.size <=  steps) throw IllegalArgumentException("stepsDrawableIds must > steps !")
		require(isStepsValid()) { "stepsWidth must > 0, stepsHeight must > 0,steps must > 0 First!!" }
		val stepsBitmaps = ArrayList<Bitmap>()
		for (i in mStepsDrawableIds.indices) {
			val bitmap =
				AppLog.getBitmap(context, stepsWidth.toInt(), stepsHeight.toInt(), mStepsDrawableIds[i])
			if (bitmap != null) stepsBitmaps.add(bitmap)
		}
		setStepsBitmaps(stepsBitmaps)
	}

	/**
	 * Replaces the whole list. Fewer than steps + 1 bitmaps throw IllegalArgumentException and
	 * leave the old list in place.
	 */
	fun setStepsBitmaps(mStepsBitmaps: List<Bitmap>) {
		if (mStepsBitmaps.isEmpty() || mStepsBitmaps.size <= steps) throw IllegalArgumentException("stepsBitmaps must > steps !")
		stepsBitmaps.clear()

		stepsBitmaps.addAll(mStepsBitmaps)

	}

	/**
	 * Needs at least one step and either design mode or a stepped theme.
	 */
	fun isStepsValid(): Boolean {
		return steps >= 1 && (design || useSteps)
	}

	companion object {
		const val DEFAULT_FLAG2 = 0
		/**
		 * Runs off the main thread. It returns the icon outline, turned 90 degrees about the icon
		 * centre for vertical bars. With no stored icon the path stays empty and no cells are
		 * drawn.
		 */
		fun loadThemeIcon(seekBar:RangeSeekBar): Path {
			// Starts empty, so a missing icon returns an empty path and the icon cells draw
			// nothing.
			val iconPath = Path()
			val db = AppDatabase.getDatabase(seekBar.context)
			val themeIconEntity = db.getIconMakerDao().getIcon(seekBar.mThemeEntity.styleIcon)
			if (themeIconEntity != null) {
				// The icon's stored size becomes the coordinate square that onDraw scales into
				// each cell.
				seekBar.sizeIcon = themeIconEntity.size

				val rotationMatrix = Matrix()
				if (seekBar is VerticalRangeSeekBar) {
					val rotationCenter = seekBar.sizeIcon / 2f
					rotationMatrix.setRotate(90f, rotationCenter, rotationCenter)
				}

				// addPath copies the cached outline through the matrix, so the cached path itself
				// is left unrotated.
				val originalPath = PathCache.getPath(themeIconEntity.iid, themeIconEntity.path)
				iconPath.addPath(originalPath, rotationMatrix)
			}
			return iconPath
		}
	}
}
