/*
 * A ConstraintLayout that paints a rotated, repeating linear gradient, hands the same gradient
 * state to its filter children, and shows one icon and slider group per picked volume stream.
 * Layout records the sizes and screen positions. updateGradient then builds the shader in
 * BackgroundController and copies its values to each child. Every onDraw shifts the shader's
 * matrix by the controller's clock and posts a RunAction to the frame throttle. Preference changes
 * and attaching to a window refresh the icons and which of the five slider groups are visible.
 */
package com.evvivio.volumepanel.views

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.VolumePanelBinding
import app.prefs.PrefsStore
import app.util.AppHelper
import app.volume.model.SeekBarViews
import app.volumepanel.BackgroundController
import app.volumepanel.RunAction
import app.volumepanel.VolumeSettings

import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.filter.FilterColorTextView
import com.evvivio.volumepanel.views.filter.base.FilterBaseView
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar

class BackgroundPanel : ConstraintLayout, PrefsStore.OnPrefChangedListener {

	/**
	 * Holds the sizes, angles, shader, paint and matrix that the methods below read and write, and
	 * that children receive in updateGradient.
	 */
	private val panelDraw = BackgroundController(this)
	/**
	 * Filled from childIds in onFinishInflate; childIds itself is filled in init from
	 * childIdArray.
	 */
	private val childViews = ArrayList<View>()
	private val childIds = ArrayList<Int>()
	
	/**
	 * Created once and stored in VolumeSettings.instance, so every later panel reuses the same
	 * settings object.
	 */
	private val volumeConfig: VolumeSettings = run {
		if (VolumeSettings.instance == null) {
			VolumeSettings.instance = VolumeSettings(context)
		}
		VolumeSettings.instance!!
	}
	/**
	 * Five slots in on-screen order; slot i shows pickedStreams[i].
	 */
	private val volumeKits = ArrayList<SeekBarViews>()

	/**
	 * A getter, so every access runs bind again instead of keeping one binding.
	 */
	private val mBinding: VolumePanelBinding get() = VolumePanelBinding.bind(this)

	constructor(context: Context) : super(context)
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr)

	/**
	 * Only the first two keys change anything; a finished theme load is ignored here.
	 */
	override fun onPrefChanged(sharedPreferences: SharedPreferences, key: String) {
		when (key) {
			"key_reload_global_icon_success" -> {
				updateIcons()
			}
			"key_reload_volume_picked_success" -> {
				updateVisibility()
				updateIcons()
			}
			"key_load_theme_complete" -> {
			}
		}
	}
	
	final override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)
		if (canvas != null) {
			// Move the gradient along its direction, wrapping after one colour cycle
			val shift = panelDraw.settings.clock % panelDraw.wrapSize
			// Rotates about the point (screenWidth / 2, panelHeight / 2), then slides along the
			// sign of each axis. Example: clock 250 and wrapSize 200 give shift 50.
			panelDraw.matrix.setRotate(panelDraw.rotationAngle, panelDraw.screenWidth / 2f, panelDraw.panelHeight / 2f)
			panelDraw.matrix.postTranslate(panelDraw.directionX * shift, shift * panelDraw.directionY)
			// The ?. leaves the matrix unapplied while no gradient has been set.
			panelDraw.gradient?.setLocalMatrix(panelDraw.matrix)
		}
		// Posted after every draw, also when the canvas is null, so each frame hands another
		// RunAction to the throttle.
		panelDraw.frameThrottle.postFrame(RunAction(panelDraw))
	}

	final override fun onFinishInflate() {
		super.onFinishInflate()
		// Cleared first so a repeated inflate does not add the same children twice.
		childViews.clear()
		childIds.forEach { viewId ->
			val childView = findViewById<View>(viewId)
			childViews.add(childView)
		}
		volumeKits.clear()
		// Slot order must match pickedStreams order, because updateVisibility and updateIcons pair
		// them by index.
		volumeKits.add(SeekBarViews(mBinding.volumeBar1, mBinding.volumeIcon1, mBinding.volumeGroup1))
		volumeKits.add(SeekBarViews(mBinding.volumeBar2, mBinding.volumeIcon2, mBinding.volumeGroup2))
		volumeKits.add(SeekBarViews(mBinding.volumeBar3, mBinding.volumeIcon3, mBinding.volumeGroup3))
		volumeKits.add(SeekBarViews(mBinding.volumeBar4, mBinding.volumeIcon4, mBinding.volumeGroup4))
		volumeKits.add(SeekBarViews(mBinding.volumeBar5, mBinding.volumeIcon5, mBinding.volumeGroup5))
		updateVisibility()
		updateIcons()
	}

	final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// Written in place into the array that FilterColorTextView children also hold, so their
		// parentLocation sees the new value.
		getLocationOnScreen(panelDraw.location)
        // The display width, not this view's width, is used as the gradient's horizontal extent.
        panelDraw.screenWidth = resources.displayMetrics.widthPixels
		panelDraw.panelHeight = height
		// Each filter child records its own screen position before updateGradient copies the panel
		// state to it.
		childViews.forEach { childView ->
			when(childView) {
				is FilterColorTextView -> {
					childView.getLocationOnScreen(childView.viewScreenLocation)
				}
				else -> {
					if (childView is FilterBaseView) {
						childView.getLocationOnScreen(childView.mLocationChildView)
					}
				}
			}
		}
		updateGradient()
	}
	
	/**
	 * The panel listens to the preferences only while it is attached, so a discarded panel is not
	 * kept alive by the shared store. Icons picked while it was away are shown on its return.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		PrefsStore.getInstance(context).addListener(this)
		updateIcons()
	}

	override fun onDetachedFromWindow() {
		PrefsStore.getInstance(context).listeners.remove(this)
		super.onDetachedFromWindow()
	}

	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		getLocationOnScreen(panelDraw.location)
	}

	fun updateGradient() {
		// A zero width or height skips building the shader, but children, icons and the redraw
		// below are still updated.
		if (panelDraw.screenWidth * panelDraw.panelHeight != 0) {
			panelDraw.settings.speed = panelDraw.theme.speedFactor
			panelDraw.rotationAngle = panelDraw.theme.degreeValue
			// Angle of the panel's diagonal, e.g. atan(200 / 1000) ≈ 11.3° for a 1000 x 200 panel.
			panelDraw.diagonalAngle =
				Math.toDegrees(Math.atan(panelDraw.panelHeight.toDouble() / panelDraw.screenWidth)).toFloat()
			// Angle within its quarter turn; Kotlin's % keeps the sign, so -30 stays -30.
			val quadrantAngle = panelDraw.rotationAngle % 90f
			val sin = Math.sin(Math.toRadians(quadrantAngle.toDouble()))
			val cos = Math.cos(Math.toRadians(quadrantAngle.toDouble()))
			val angleSin = Math.sin(Math.toRadians(panelDraw.rotationAngle.toDouble())).toFloat()
			panelDraw.directionX =
				if (Math.cos(Math.toRadians(panelDraw.rotationAngle.toDouble())).toFloat() >= 0f) 1f else -1f
			panelDraw.directionY = if (angleSin >= 0f) 1f else -1f
			// Example with the 1000 x 200 panel and spaceFactor 1: rotation 30 exceeds 11.3°, so
			// the length is 200 and wrapSize is 200 / sin 30 = 400. Rotation 0 uses the width and
			// cos 0 = 1, so wrapSize is 1000.
			val alongHeight = quadrantAngle > panelDraw.diagonalAngle
			val gradientLength =
				(if (alongHeight) panelDraw.panelHeight else panelDraw.screenWidth) * panelDraw.theme.spaceFactor
			// Repeat the first colour at the end so the repeating gradient loops seamlessly
			val colors = AppHelper.parseColors(panelDraw.theme.borderColors)
			// [A] becomes [A, A], the two colours LinearGradient needs, and [A, B, C] becomes [A,
			// B, C, A].
			val loopedColors = colors.copyOf(colors.size + 1)
			loopedColors[colors.size] = loopedColors[0]
			panelDraw.colors = loopedColors
			panelDraw.wrapSize = (gradientLength / if (alongHeight) sin else cos).toFloat()
			// A horizontal gradient from x 0 to gradientLength, repeated beyond that, which
			// onDraw's matrix rotates and shifts. Null positions spread the colours evenly.
			val gradient = LinearGradient(0f, 0f, gradientLength, 0f, loopedColors, null, Shader.TileMode.REPEAT)
			panelDraw.gradient = gradient
			panelDraw.paint.shader = gradient
		}
		childViews.forEach { childView ->
			when (childView) {
				is FilterColorTextView -> {
					// Copy the panel's gradient state so the text is drawn with the same colours
					childView.parentLocation = panelDraw.location
					childView.wrapSize = panelDraw.wrapSize
					childView.gradientAngle = panelDraw.rotationAngle
					childView.panelWidth = panelDraw.screenWidth
					childView.panelHeight = panelDraw.panelHeight
					childView.directionX = panelDraw.directionX
					childView.directionY = panelDraw.directionY
					val panelPaint = panelDraw.paint
					val color = panelPaint.color
					val shader = panelPaint.shader
					childView.paint.color = color
					// The child gets the panel's shader object itself, so a local matrix set on it
					// by either side applies to both.
					childView.paint.shader = shader
					// Runs after every value is copied, so the child works with the complete new
					// state.
					childView.layoutRunnable.run()
				}
				else -> {
					if (childView is FilterBaseView) {
						childView.applyPanelDraw(panelDraw)
					}
				}
			}
		}
		updateIcons()
		invalidate()
	}

	fun updateIcons() {
		// Nothing changes while no icon set is chosen.
		volumeConfig.icon?.run {
			val streamTypes = volumeConfig.pickedStreams
			for (i in volumeKits.indices) {
				// Picked streams beyond five are ignored. Slots past the picked count keep their
				// old icon and are hidden by updateVisibility.
				val isVisible = i in streamTypes.indices
				if (isVisible) {
					val volumeKit = volumeKits[i]
					val streamType = streamTypes[i]
					val imageName =
						"${this.iconName}_${AppHelper.getSoundTypeName(context, streamType.name)}"
					val imageId = AppHelper.getDrawableId(context, imageName)
					volumeKit.colorIconView.setIconDrawable(imageId)
				}
			}
			// Every entry overwrites the same icon and text, so the map's last entry in iteration
			// order is what stays shown.
			AppHelper.buildRingerModeMap(context, this.iconName).forEach { idEntry ->
				mBinding.modeSwitchIcon.setIconDrawable(idEntry.key)
				mBinding.modeSwitchText.text = idEntry.value
			}
		}
	}

	fun updateVisibility() {
		val streamTypes = volumeConfig.pickedStreams
		for (i in volumeKits.indices) {
			// E.g. three picked streams show groups 1 to 3 and set groups 4 and 5 to GONE, which
			// frees their layout space.
			val isVisible = i in streamTypes.indices
			val volumeKit = volumeKits[i]
			volumeKit.group.visibility = if (isVisible) View.VISIBLE else View.GONE
		}
	}

	fun setReal(real: Boolean) {
		panelDraw.real = real
		// Text filter children are skipped; RangeSeekBar children also show or hide the mark text
		// on both thumbs.
		childViews.forEach { childView ->
			when (childView) {
				is FilterColorTextView -> Unit
				else -> {
					if (childView is FilterBaseView) {
						childView.real = real
						if (childView is RangeSeekBar) {
							childView.leftSeekBar.isShowMarkText = real
							childView.rightSeekBar.isShowMarkText = real
						}
					}
				}
			}
		}
    }

	/**
	 * Declared above init so it is initialised before init copies it; placed below init, it would
	 * still be null there.
	 */
	private val childIdArray = intArrayOf(
		R.id.iv_mode_switch,
		R.id.itv_mode_switch,
		R.id.iv_volume_1,
		R.id.iv_volume_2,
		R.id.iv_volume_3,
		R.id.iv_volume_4,
		R.id.iv_volume_5,
		R.id.iv_expand,
		R.id.sb_volume_1,
		R.id.sb_volume_2,
		R.id.sb_volume_3,
		R.id.sb_volume_4,
		R.id.sb_volume_5,
		R.id.bv_volume_1,
		R.id.bv_volume_2,
		R.id.bv_volume_3,
		R.id.bv_volume_4,
		R.id.bv_volume_5,
		R.id.bv_mode_switch,
		R.id.bv_expand
	)

	init {
		val prefsStore = PrefsStore.getInstance(context)
		// ViewGroups skip onDraw by default; without this call, onDraw and its frame posting would
		// never run.
		setWillNotDraw(false)
		prefsStore.addListener(this)
		childIdArray.forEach { childIds.add(it) }
	}
}
