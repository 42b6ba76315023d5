/*
 * Drives the slider settings screen: it inflates the layout, checks that every expected child
 * exists, wraps the kept ones in a FragmentSliderBinding, and fills the controls from the current
 * SliderConfig. Changes from the seek bars, the thumb switch and the outline-thumb color circle go
 * to the base fragment's listener, but only when it is an OnNewThemeListener. Settings come from a
 * VolumeSettings singleton, which is created the first time it is needed. The binding is assigned
 * only in onCreateView, so the listener setup, refresh and onResume would throw on their !! if
 * they ran before it.
 */
package app.ui.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.ui.DialogClickListener
import app.ui.base.BaseThemeFragment
import app.binding.FragmentSliderBinding
import colorpicker.ColorDialogBuilder
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.ColorCircleView
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import app.dialog.ColorPickedCallback
import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener
import app.theme.model.SliderConfig
import app.theme.ui.ThemePresenter
import seekbar.OnRangeSeekBarChangeListener
import colorpicker.RendererFactory
import app.util.ViewFinder
import app.volumepanel.IconMode
import app.volumepanel.PanelStyle
import app.volumepanel.VolumeSettings

class SliderFragment : BaseThemeFragment(),
    OnRangeSeekBarChangeListener,
    CompoundButton.OnCheckedChangeListener,
    ColorCircleView.ColorSelectionListener {

    var binding: FragmentSliderBinding? = null
    var presenter: ThemePresenter? = null
    companion object {
        val DEFAULT_VALUE: Int = 0
    }

    override fun refreshContent() {
        refreshWithSettings()
    }

    /**
     * One fragment instance serves as listener for all five seek bars, the switch and the circle,
     * so each shared callback tells its source apart by view ID.
     */
    override fun setupListeners() {
        with(binding!!) {
            sbThickness.setOnRangeChangedListener(this@SliderFragment)
            sbHeight.setOnRangeChangedListener(this@SliderFragment)
            sbRadius.setOnRangeChangedListener(this@SliderFragment)
            sbThumbSize.setOnRangeChangedListener(this@SliderFragment)
            sbThumbOutlineSize.setOnRangeChangedListener(this@SliderFragment)
            swThumb.setOnCheckedChangeListener(this@SliderFragment)
            ccvOutlineThumb.setListener(this@SliderFragment)
        }
    }

    /**
     * The presenter gets this fragment as its view, and releaseResources later releases that same
     * instance.
     */
    override fun initPresenter() {
        this.presenter = ThemePresenter().apply {
            view = this@SliderFragment
        }
    }

    override fun releaseResources() {
        this.presenter?.release()
    }

    fun getSettings(): SliderConfig {
        // The App instance is fetched while holding App's lock. VolumeSettings.instance is built
        // from it only when still null and is reused after that.
        val app = synchronized(App) { App.getInstance() }
        if (VolumeSettings.instance == null) {
            VolumeSettings.instance = VolumeSettings(app)
        }
        // Each call fetches the theme again, so refreshWithSettings reads it once for every field
        // it sets.
        return VolumeSettings.instance!!.getTheme(true)
    }

    /**
     * Returns null when there is no listener or it does not implement OnNewThemeListener; every
     * forwarding call below then does nothing.
     */
    fun themeListener(): OnNewThemeListener? {
        return this.listener as? OnNewThemeListener
    }

    /**
     * Despite the name, this clears the circle: it resets the mode to NONE and redraws, and for
     * the outline-thumb circle it tells the listener the color was removed.
     */
    override fun onColorSelected(view: ColorCircleView) {
        view.mode = ColorCircleView.Mode.NONE
        view.invalidate()
        when (view.id) {
            R.id.ccv_outline_thumb -> themeListener()?.onOutlineThumbCleared()
        }
    }

    override fun onStartTrackingTouch(view: RangeSeekBar) {

    }

    /**
     * A preview is requested only when a drag ends, not for each value passed during it.
     */
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        themeListener()?.onPreviewRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter()
        val view = inflater.inflate(R.layout.fragment_slider, container, false)
        // Every child is required; the first missing one fails with its resource name
        fun findRequired(id: Int): View = ViewFinder.findChildViewById(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each cast throws ClassCastException if the view with that ID has a different type, so
        // the lookups whose results are discarded still enforce both presence and type.
        val ccvOutlineThumb = findRequired(R.id.ccv_outline_thumb) as ColorCircleView
        val grRadius = findRequired(R.id.gr_radius) as Group
        findRequired(R.id.itv_height) as ITextView
        findRequired(R.id.itv_outline_thumb) as ITextView
        findRequired(R.id.itv_radius) as ITextView
        findRequired(R.id.itv_thickness) as ITextView
        findRequired(R.id.itv_thumb) as ITextView
        findRequired(R.id.itv_thumb_editor) as ITextView
        findRequired(R.id.itv_thumb_outline_size) as ITextView
        val sbHeight = findRequired(R.id.sb_height) as RangeSeekBar
        val sbRadius = findRequired(R.id.sb_radius) as RangeSeekBar
        val sbThickness = findRequired(R.id.sb_thickness) as RangeSeekBar
        val sbThumbOutlineSize = findRequired(R.id.sb_thumb_outline_size) as RangeSeekBar
        val sbThumbSize = findRequired(R.id.sb_thumb_size) as RangeSeekBar
        findRequired(R.id.space_height) as Space
        findRequired(R.id.space_radius) as Space
        findRequired(R.id.space_thickness) as Space
        val swThumb = findRequired(R.id.sw_thumb) as SwitchCompat
        val vHeight = findRequired(R.id.v_height)
        val vOutlineThumb = findRequired(R.id.v_outline_thumb) as LinearLayout
        val vRadius = findRequired(R.id.v_radius)
        val vThickness = findRequired(R.id.v_thickness)
        findRequired(R.id.v_thumb) as LinearLayout
        val vThumbEditor = findRequired(R.id.v_thumb_editor) as LinearLayout
        val vThumbOutlineSize = findRequired(R.id.v_thumb_outline_size) as LinearLayout
        // The binding takes the layout root, cast to NestedScrollView, plus the fourteen kept
        // children, and the argument order must match FragmentSliderBinding's constructor.
        binding = FragmentSliderBinding(
            view as NestedScrollView,
            ccvOutlineThumb, grRadius, sbHeight, sbRadius, sbThickness, sbThumbOutlineSize,
            sbThumbSize, swThumb, vHeight, vOutlineThumb, vRadius,
            vThickness, vThumbEditor, vThumbOutlineSize
        )
        return binding!!.root
    }

    override fun setupAdapter() {
    }

    override fun initAdsHelper() {
    }

    override fun onResume() {
        super.onResume()
        // Visibility is recomputed on every resume. ICON shows the outline color and outline size
        // and hides the thumb editor and radius. EQUALIZER does the same but keeps radius. Any
        // other style shows the thumb editor and radius and hides both outline rows.
        when (getSettings().type) {
            PanelStyle.ICON -> {
                binding!!.vOutlineThumb.visibility = View.VISIBLE
                binding!!.vThumbEditor.visibility = View.GONE
                binding!!.grRadius.visibility = View.GONE
                binding!!.vThumbOutlineSize.visibility = View.VISIBLE
            }
            PanelStyle.EQUALIZER -> {
                binding!!.vOutlineThumb.visibility = View.VISIBLE
                binding!!.vThumbEditor.visibility = View.GONE
                binding!!.grRadius.visibility = View.VISIBLE
                binding!!.vThumbOutlineSize.visibility = View.VISIBLE
            }
            else -> {
                binding!!.vOutlineThumb.visibility = View.GONE
                binding!!.vThumbEditor.visibility = View.VISIBLE
                binding!!.grRadius.visibility = View.VISIBLE
                binding!!.vThumbOutlineSize.visibility = View.GONE
            }
        }
    }

    private fun refreshWithSettings() {
        // Assigning isChecked on a CompoundButton fires onCheckedChanged when the state actually
        // changes and a listener is attached, so a refresh can send a thumb-type update to the
        // listener.
        with(binding!!) {
            sbThickness.setProgress(getSettings().thickness)
            sbHeight.setProgress(getSettings().height)
            sbRadius.setProgress(getSettings().radius)
            // The switch is on for any thumb type other than NONE. Turning it off and on again
            // reports NORMAL, so any other stored type comes back as NORMAL.
            swThumb.isChecked = getSettings().thumbType != IconMode.NONE
            sbThumbSize.setProgress(getSettings().thumbSize)
            sbThumbOutlineSize.setProgress(getSettings().thumbOutlineSize)
            ccvOutlineThumb.setColor(getSettings().outlineThumbColor)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            // The listener receives the enum name as a string, either NORMAL or NONE.
            R.id.sw_thumb -> themeListener()?.onThumbTypeChanged(if (isChecked) IconMode.NORMAL.name else IconMode.NONE.name)
        }
    }

    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, fromUser: Boolean) {
        // Only moves made by the user are forwarded. Progress set in code and reported with
        // fromUser false does not echo back to the listener. The raw Float left value is passed on
        // unchanged.
        if (fromUser) {
            when (view.id) {
                R.id.sb_height -> themeListener()?.onHeightChanged(leftValue)
                R.id.sb_radius -> themeListener()?.onRadiusChanged(leftValue)
                R.id.sb_thickness -> themeListener()?.onThicknessChanged(leftValue)
                R.id.sb_thumb_outline_size -> themeListener()?.onThumbOutlineSizeChanged(leftValue)
                R.id.sb_thumb_size -> themeListener()?.onThumbSizeChanged(leftValue)
            }
        }
    }

    override fun initFlags() {
    }

    override fun getTabKey(): String {
        return "tag_fragment_slide"
    }

    /**
     * Opens a color picker seeded with the circle's current color. Ok passes the chosen color
     * through ColorPickedCallback to a ColorSelectHandler bound to this circle, which recolors it.
     * Cancel is handled by a DialogClickListener.
     */
    override fun onNeutralSelected(view: ColorCircleView) {
        val color = view.color
        val handler = ColorSelectHandler(view, this)
        val builder = ColorDialogBuilder(baseActivity)
        builder.alertBuilder.setTitle("Choose color")
        // Only the first initial-color slot is seeded, with the circle's current color.
        builder.initialColors[0] = color
        builder.colorPickerView.setRenderer(RendererFactory.getRenderer(1))
        builder.colorPickerView.setDensity(12)
        builder.setPositiveButton("Ok", ColorPickedCallback(handler))
        builder.alertBuilder.setNegativeButton("Cancel", DialogClickListener())
        builder.build().show()
    }
}
