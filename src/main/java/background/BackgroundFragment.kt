/*
 * Fragment for editing a theme's background with a color circle, an outline switch and two seek
 * bars for outline radius and thickness. onCreateView inflates the layout, checks that each
 * required child view exists and builds a ColorPickerBinding from five of them. setupListeners and
 * setupAdapter dereference that binding, so they need onCreateView to have succeeded first.
 * Initial values come from the current theme in the shared VolumeSettings, and user edits are
 * passed to the host listener rather than written to settings here. Color edits go through a
 * picker dialog whose result arrives in BackgroundColorListener.
 */
package background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import app.binding.ColorPickerBinding
import app.dialog.ColorPickedCallback
import app.util.ViewFinder
import colorpicker.RendererFactory
import app.theme.model.SliderConfig
import app.ui.DialogClickListener
import app.ui.base.BaseThemeFragment
import app.volumepanel.VolumeSettings
import colorpicker.ColorDialogBuilder
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener
import com.evvivio.volumepanel.views.ColorCircleView
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import seekbar.OnRangeSeekBarChangeListener

/**
 * Acts as its own listener for the color circle, both seek bars and the outline switch, and
 * setupListeners registers it with each one.
 */
class BackgroundFragment : BaseThemeFragment(), ColorCircleView.ColorSelectionListener, OnRangeSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Stays null until onCreateView finds every required view, so the binding!! uses elsewhere
	 * throw if they are called earlier.
	 */
	private var binding: ColorPickerBinding? = null
	private var presenter: BackgroundPresenter? = null

	override fun initFlags() {
	}

	override fun initAdsHelper() {
	}

	override fun setupListeners() {
		binding!!.colorCircle.setListener(this)
		binding!!.sbBackgroundThickness.setOnRangeChangedListener(this)
		binding!!.sbBackgroundRadius.setOnRangeChangedListener(this)
		binding!!.swOutline.setOnCheckedChangeListener(this)
	}

	/**
	 * Fills the controls from the current theme's background color, outline flag, outline
	 * thickness and outline radius.
	 */
	override fun setupAdapter() {
		binding!!.colorCircle.setColor(settings.backgroundColor)
		binding!!.swOutline.isChecked = settings.isOutline
		binding!!.sbBackgroundThickness.setProgress(settings.outlineThickness)
		binding!!.sbBackgroundRadius.setProgress(settings.outlineRadius)
	}

	override fun refreshContent() {
	}

	/**
	 * The safe call skips the release when initPresenter has not run yet.
	 */
	override fun releaseResources() {
		presenter?.release()
	}

	override fun getTabKey(): String {
		return "tag_fragment_background"
	}

	/**
	 * Reads the current theme again on each access. It creates the VolumeSettings singleton from
	 * the App instance if it is absent, then asks it for the theme with getTheme(true).
	 */
	val settings: SliderConfig
		get() {
			val app = synchronized(App) { App.getInstance() }
			// Create the shared settings instance on first use
			if (VolumeSettings.instance == null) {
				VolumeSettings.instance = VolumeSettings(app)
			}
			val settings = VolumeSettings.instance!!
			return settings.getTheme(true)
		}

	/**
	 * Returns the host listener only when it implements OnNewThemeListener. Any other listener, or
	 * none, gives null.
	 */
	val hostListener: OnNewThemeListener?
		get() {
			val host = this.listener
			return if (host is OnNewThemeListener) {
				host
			} else {
				null
			}
		}

	/**
	 * Called from onCreateView before inflation, so each view creation makes a new presenter bound
	 * to this fragment.
	 */
	override fun initPresenter() {
		val presenter = BackgroundPresenter()
		this.presenter = presenter
		presenter.view = this
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		initPresenter()
		val view = inflater.inflate(R.layout.fragment_background, container, false)
		// Id of the view being looked up, reported if it is missing from the layout
		var missingId = R.id.ccv_background_color
		// Each lookup sets missingId first, so a null result leaves the block through
		// return@lookup with that id still set. For example, a missing sb_background_radius makes
		// the error name it. A view of the wrong type fails the cast with ClassCastException
		// instead.
		run lookup@{
			val colorCircle = ViewFinder.findChildViewById(R.id.ccv_background_color, view) as ColorCircleView? ?: return@lookup
			missingId = R.id.itv_background_color
			// The results of the text and container lookups are discarded, so those views are only
			// checked to exist. The binding keeps just the circle, both seek bars and the switch.
			ViewFinder.findChildViewById(R.id.itv_background_color, view) as ITextView? ?: return@lookup
			missingId = R.id.itv_outline
			ViewFinder.findChildViewById(R.id.itv_outline, view) as ITextView? ?: return@lookup
			missingId = R.id.itv_outline_radius
			ViewFinder.findChildViewById(R.id.itv_outline_radius, view) as ITextView? ?: return@lookup
			missingId = R.id.itv_outline_thickness
			ViewFinder.findChildViewById(R.id.itv_outline_thickness, view) as ITextView? ?: return@lookup
			missingId = R.id.sb_background_radius
			val radiusSeekBar = ViewFinder.findChildViewById(R.id.sb_background_radius, view) as RangeSeekBar? ?: return@lookup
			missingId = R.id.sb_background_thickness
			val thicknessSeekBar = ViewFinder.findChildViewById(R.id.sb_background_thickness, view) as RangeSeekBar? ?: return@lookup
			missingId = R.id.sw_outline
			val outlineSwitch = ViewFinder.findChildViewById(R.id.sw_outline, view) as SwitchCompat? ?: return@lookup
			missingId = R.id.v_background_color
			ViewFinder.findChildViewById(R.id.v_background_color, view) as LinearLayout? ?: return@lookup
			missingId = R.id.v_outline
			ViewFinder.findChildViewById(R.id.v_outline, view) as LinearLayout? ?: return@lookup
			missingId = R.id.v_outline_radius
			ViewFinder.findChildViewById(R.id.v_outline_radius, view) as LinearLayout? ?: return@lookup
			missingId = R.id.v_outline_thickness
			ViewFinder.findChildViewById(R.id.v_outline_thickness, view) as LinearLayout? ?: return@lookup
			// The layout root must be a NestedScrollView, or this cast throws.
			val root = view as NestedScrollView
			binding = ColorPickerBinding(root, colorCircle, radiusSeekBar, thicknessSeekBar, outlineSwitch)
			return root
		}
		// Reached only when some lookup returned null. getResourceName turns the saved id into its
		// resource name for the message.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}

	// Color (background)
	override fun onColorSelected(ccv: ColorCircleView) {
		// End => return to none
		ccv.mode = ColorCircleView.Mode.NONE
		// Redraws the circle so it shows the reset mode.
		ccv.invalidate()
		// Background color changed
		if (ccv.id == R.id.ccv_background_color) {
			listener?.onBackgroundCleared()
		}
	}

	/**
	 * Opens a color picker seeded with the circle's current color. On Ok, ColorPickedCallback is
	 * given a BackgroundColorListener for this circle, which recolors the circle and reports the
	 * new color.
	 */
	override fun onNeutralSelected(ccv: ColorCircleView) {
		val initColor = ccv.color
		val colorListener = BackgroundColorListener(ccv, this)
		// Color picker dialog
		val builder = ColorDialogBuilder(baseActivity)
		builder.alertBuilder.setTitle("Choose color")
		// Slot 0 of the initial colors takes the circle's present color, so the picker opens on
		// it.
		builder.initialColors[0] = initColor
		val renderer = RendererFactory.getRenderer(1)
		builder.colorPickerView.setRenderer(renderer)
		builder.colorPickerView.setDensity(12)
		builder.setPositiveButton("Ok", ColorPickedCallback(colorListener))
		builder.alertBuilder.setNegativeButton("Cancel", DialogClickListener())
		builder.create().show()
	}

	override fun onRangeChanged(seekBar: RangeSeekBar, progress: Float, fromUser: Boolean) {
		// Only changes made by the user are passed on
		if (!fromUser) {
			return
		}
		// Only the two outline seek bars are routed, and any other id is ignored.
		when (seekBar.id) {
			R.id.sb_background_radius -> listener?.onOutlineRadiusChanged(progress)
			R.id.sb_background_thickness -> listener?.onOutlineThicknessChanged(progress)
		}
	}

	override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
		// The parameter is nullable, so it is checked before its id is read. Only the outline
		// switch is reported.
		if (compoundButton != null && compoundButton.id == R.id.sw_outline) {
			listener?.onOutlineChanged(checked)
		}
	}

	override fun onStartTrackingTouch(seekBar: RangeSeekBar) {}
	/**
	 * A preview is requested once per drag, when the touch ends, and not on every progress step.
	 */
	override fun onStopTrackingTouch(seekBar: RangeSeekBar) {
		listener?.onPreviewRequested()
	}
}
