/*
 * Lets the user edit a theme's border effect: a list of border colors plus speed, space and degree
 * sliders. onCreateView looks up every required view, builds an EffectBinding from them and throws
 * if any is absent. The other methods then rely on that binding, and setupAdapter has to run
 * before setupListeners, or the adapter gets no listener. refreshContent loads the stored
 * SliderConfig, fills the shared colors list from its semicolon-separated colors and sets the
 * sliders. Edits to colors or sliders are not saved here; they are passed to the host listener
 * when it is an OnNewThemeListener.
 */
package app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EffectBinding
import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener
import app.colorpicker.ColorPickerAdapter
import colorpicker.ColorDialogBuilder
import app.dialog.ColorPickedCallback
import app.theme.model.SliderConfig
import app.ui.base.BaseThemeFragment
import app.util.AppHelper
import colorpicker.RendererFactory
import app.util.ViewFinder
import app.volumepanel.VolumeSettings
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import seekbar.OnRangeSeekBarChangeListener

class EffectFragment : BaseThemeFragment(),
    ColorPickerAdapter.ColorListener,
    OnRangeSeekBarChangeListener {
    /**
     * Set only when onCreateView finds every view; later methods dereference it with !!, so they
     * must run after a successful onCreateView.
     */
    private var binding: EffectBinding? = null
    private var presenter: EffectPresenter? = null

    /**
     * Created in setupAdapter; until then the safe calls on it do nothing.
     */
    @JvmField
    var colorAdapter: ColorPickerAdapter? = null
    /**
     * refreshContent replaces its contents, and the edit callbacks change it in place before
     * passing the same list to the adapter and the listener.
     */
    @JvmField
    val colors = ArrayList<Int>()

    override fun getTabKey() = "tag_fragment_effect"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initPresenter()

        val view = inflater.inflate(R.layout.fragment_effect, container, false)
        // Binds the layout's views; missingId holds the id of the first view that is not found
        var missingId = R.id.itv_color_default
        // Each lookup first sets missingId, so when a view is not found, return@bind leaves the
        // block with missingId naming that view and the code after the block reports it; return
        // root is the only normal exit. Lookups whose results are discarded still have to succeed.
        run bind@{
            val itvColorDefault =
                ViewFinder.findChildViewById(R.id.itv_color_default, view) as ITextView? ?: return@bind
            missingId = R.id.itv_colors
            ViewFinder.findChildViewById(R.id.itv_colors, view) as ITextView? ?: return@bind
            missingId = R.id.itv_degree
            ViewFinder.findChildViewById(R.id.itv_degree, view) as ITextView? ?: return@bind
            missingId = R.id.itv_space
            ViewFinder.findChildViewById(R.id.itv_space, view) as ITextView? ?: return@bind
            missingId = R.id.itv_speed
            ViewFinder.findChildViewById(R.id.itv_speed, view) as ITextView? ?: return@bind
            missingId = R.id.rv_border_colors
            val rvBorderColors =
                ViewFinder.findChildViewById(R.id.rv_border_colors, view) as RecyclerView? ?: return@bind
            missingId = R.id.sb_degree
            val sbDegree = ViewFinder.findChildViewById(R.id.sb_degree, view) as RangeSeekBar? ?: return@bind
            missingId = R.id.sb_space
            val sbSpace = ViewFinder.findChildViewById(R.id.sb_space, view) as RangeSeekBar? ?: return@bind
            missingId = R.id.sb_speed
            val sbSpeed = ViewFinder.findChildViewById(R.id.sb_speed, view) as RangeSeekBar? ?: return@bind
            missingId = R.id.space_degree
            ViewFinder.findChildViewById(R.id.space_degree, view) as Space? ?: return@bind
            missingId = R.id.v_colors
            val vColors = ViewFinder.findChildViewById(R.id.v_colors, view) ?: return@bind
            missingId = R.id.v_degree
            val vDegree = ViewFinder.findChildViewById(R.id.v_degree, view) ?: return@bind
            missingId = R.id.v_space
            val vSpace = ViewFinder.findChildViewById(R.id.v_space, view) ?: return@bind
            missingId = R.id.v_speed
            val vSpeed = ViewFinder.findChildViewById(R.id.v_speed, view) ?: return@bind
            // The cast requires the layout root to be a NestedScrollView, or a ClassCastException
            // is thrown.
            val root = view as NestedScrollView
            binding = EffectBinding(
                root, itvColorDefault, rvBorderColors, sbDegree, sbSpace, sbSpeed,
                vColors, vDegree, vSpace, vSpeed
            )
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initFlags() {}

    /**
     * Runs from onCreateView, so each new view gets a new presenter, with this fragment as its
     * view.
     */
    override fun initPresenter() {
        presenter = EffectPresenter()
        presenter?.view = this
    }

    /**
     * All three sliders share this fragment as their listener, and onRangeChanged tells them apart
     * by view id.
     */
    override fun setupListeners() {
        colorAdapter?.listener = this
        binding!!.sbSpeed.setOnRangeChangedListener(this)
        binding!!.sbSpace.setOnRangeChangedListener(this)
        binding!!.sbDegree.setOnRangeChangedListener(this)
        binding!!.itvColorDefault.setOnClickListener(
            OptionClickListener(
                this,
                DEFAULT_INDEX
            )
        )
    }

    /**
     * Each read creates VolumeSettings from the App instance if none exists yet, then asks it for
     * the theme again, so refreshContent's four reads make four getTheme calls.
     */
    val settings: SliderConfig
        get() {
            val app = synchronized(App) { App.instance }
            if (VolumeSettings.instance == null)
                VolumeSettings.instance = VolumeSettings(app)
            return VolumeSettings.instance!!.getTheme(true)
        }

    /**
     * Null when the host is not an OnNewThemeListener, and then every change callback below is
     * dropped.
     */
    val newThemeListener: OnNewThemeListener?
        get() = listener as? OnNewThemeListener

    override fun setupAdapter() {
        val context = baseActivity
        colorAdapter = ColorPickerAdapter(context)

        binding!!.rvBorderColors.adapter = colorAdapter
        // Seven cells per row.
        val layoutManager = GridLayoutManager(baseActivity, 7)
        binding!!.rvBorderColors.layoutManager = layoutManager
    }

    override fun refreshContent() {
        colors.clear()
        val borderColors = settings.borderColors
        // A value with one semicolon gives two strings, so the first branch parses each into a
        // two-element array; a value with none takes the single-element branch.
        val strings = borderColors.split(";")
        val colorArray =
            when {
                strings.size > 1 -> IntArray(strings.size) { AppHelper.parseColor(strings[it]) }
                strings.size == 1 -> intArrayOf(AppHelper.parseColor(strings[0]))
                else -> intArrayOf(Color.BLACK)
            }
        // colors mirrors the stored list, and every edit below sends the whole list through
        // onBorderColorsChanged.
        colors.addAll(colorArray.toList())
        colorAdapter?.setColors(colors)
        binding!!.sbSpeed.setProgress(settings.speed)
        binding!!.sbSpace.setProgress(settings.space)
        // Degree gets its 0 to 360 range before its progress is applied; speed and space keep
        // their existing range.
        binding!!.sbDegree.setRange(0f, 360f)
        binding!!.sbDegree.setProgress(settings.degree)
    }

    override fun releaseResources() {
        presenter?.release()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onStartTrackingTouch(view: RangeSeekBar) {}

    /**
     * A preview is requested only when a drag ends, not on every progress step.
     */
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        newThemeListener?.onPreviewRequested()
    }

    /**
     * Changes not made by the user are ignored, so they are not forwarded as edits.
     */
    override fun onRangeChanged(view: RangeSeekBar, progress: Float, fromUser: Boolean) {
        if (!fromUser)
            return
        when (view.id) {
            R.id.sb_speed -> newThemeListener?.onSpeedChanged(progress)
            R.id.sb_space -> newThemeListener?.onSpaceChanged(progress)
            R.id.sb_degree -> newThemeListener?.onDegreeChanged(progress)
        }
    }

    override fun initAdsHelper() {}

    /**
     * At least one color is kept: with two colors, removing one leaves one, and the next removal
     * is refused with a toast.
     */
    override fun onRemoveColor(position: Int) {
        if (colors.size > 1) {
            colors.removeAt(position)
            colorAdapter?.setColors(colors)
            newThemeListener?.onBorderColorsChanged(colors)
        } else {
            Toast.makeText(baseActivity, "Can't erase color, need at least one color", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Builds and shows the color dialog; listener is handed to the Ok button through
     * ColorPickedCallback, so it runs only when a color is confirmed.
     */
    fun showColorPicker(initialColor: Int, listener: (Int) -> Unit) {
        val context = baseActivity

        val builder = ColorDialogBuilder(context).apply {
            alertBuilder.setTitle("Choose color")
            initialColors[0] = initialColor
            val renderer = RendererFactory.getRenderer(1)
            colorPickerView.setRenderer(renderer)
            colorPickerView.setDensity(12)
            setPositiveButton("Ok", ColorPickedCallback(listener))
            alertBuilder.setNegativeButton("Cancel", DialogClickListener())
        }
        builder.build().show()
    }

    override fun onEditColor(index: Int) {
        try {
            // Out-of-range indexes return without opening the dialog.
            if (index < 0 || colors.size <= index) return
            // A stored 0, which is fully transparent black, starts the picker on white instead.
            val initialColor = if (colors[index] != 0) colors[index] else Color.WHITE
            // The callback runs later, after Ok, and writes the picked color at the captured
            // index.
            showColorPicker(initialColor) { selectedColor ->
                colors[index] = selectedColor
                colorAdapter?.setColors(colors)
                newThemeListener?.onBorderColorsChanged(colors)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAddColor() {
        // Tapping the empty slot adds a new color at the end, with the picker starting on white.
        showColorPicker(Color.WHITE) { selectedColor ->
            colors.add(selectedColor)
            colorAdapter?.setColors(colors)
            newThemeListener?.onBorderColorsChanged(colors)
        }
    }
}
