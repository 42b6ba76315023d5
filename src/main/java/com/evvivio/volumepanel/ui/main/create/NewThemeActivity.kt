/*
 * Lets the user build a new volume-panel theme or edit a stored one, then saves it with a
 * thumbnail image. The theme being edited lives in the VolumeSettings singleton and is reached
 * through currentTheme(), so there is no local copy. Four editing fragments in a pager report
 * changes through previewListener, which writes into that shared theme and mostly calls
 * refreshPreview to redraw the preview panel. A save click assigns the next numeric iid and
 * captures the preview panel as a bitmap. onImageSaved then inserts the theme row, records its iid
 * in prefs and finishes with RESULT_OK.
 */
package com.evvivio.volumepanel.ui.main.create

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.PixelCopy
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManager
import app.binding.PagerLayoutBinding
import app.binding.VolumePanelBinding
import app.db.ThemeMakerDao
import app.navigation.ItemSelectedListener
import app.util.AppHelper
import app.util.ViewFinder
import app.text.font.FontCache
import app.text.font.TypefaceStyleSpan
import app.theme.ThemeImageListener
import app.theme.ThemeImageSaver
import app.theme.ThemeSaveCallback
import app.theme.model.SliderConfig
import app.theme.model.ThemeItem
import app.ui.EffectFragment
import app.ui.adapter.ThemeFragmentAdapter
import app.ui.slider.SliderFragment
import app.ui.styles.StylesFragment
import app.prefs.PrefsStore
import app.volumepanel.PanelStyle
import app.volumepanel.PixelCopyListener
import app.volumepanel.ThemeAction
import app.volumepanel.VolumeSettings
import background.BackgroundFragment
import com.cyriren.iother.ITextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener
import com.google.android.gms.ads.AdError

/**
 * Also acts as the image-save target, the click handler for back and save, and a listener for
 * full-screen ad events.
 */
class NewThemeActivity : BaseActivity(), ThemeImageListener, View.OnClickListener, AdManager.FullScreenAdListener {
    /**
     * Assigned only in getRootLayout, after every required child view has been found, so it must
     * not be read before that method returns.
     */
    lateinit var binding: PagerLayoutBinding

    override fun getRootLayout(): ConstraintLayout {
        // The layout is inflated without a parent, so no layout params from a root are applied to
        // the returned view.
        val view = layoutInflater.inflate(R.layout.activity_new_theme, null, false)
        // Every required child is looked up in turn; the first one missing is reported
        var missingId = R.id.itv_back
        val title = ViewFinder.findChildViewById(R.id.itv_back, view) as ITextView?
        if (title != null) {
            missingId = R.id.itv_save
            val subtitle = ViewFinder.findChildViewById(R.id.itv_save, view) as ITextView?
            if (subtitle != null) {
                missingId = R.id.iv_back
                // iv_back and view_panel are only checked for presence; neither is passed into the
                // binding.
                if (ViewFinder.findChildViewById(R.id.iv_back, view) != null) {
                    missingId = R.id.navigation_option
                    val navigation =
                        ViewFinder.findChildViewById(R.id.navigation_option, view) as BottomNavigationView?
                    if (navigation != null) {
                        missingId = R.id.panel
                        val panelView = ViewFinder.findChildViewById(R.id.panel, view)
                        if (panelView != null) {
                            // The included panel layout gets its own binding, reachable as
                            // binding.panel and holding the five preview volume bars.
                            val panel = VolumePanelBinding.bind(panelView)
                            missingId = R.id.v_back
                            val divider = ViewFinder.findChildViewById(R.id.v_back, view)
                            if (divider != null) {
                                missingId = R.id.view_bottom
                                val viewBottom = ViewFinder.findChildViewById(R.id.view_bottom, view)
                                if (viewBottom != null) {
                                    missingId = R.id.view_line
                                    val viewLine = ViewFinder.findChildViewById(R.id.view_line, view)
                                    if (viewLine != null) {
                                        missingId = R.id.view_pager
                                        val pager = ViewFinder.findChildViewById(R.id.view_pager, view) as ViewPager2?
                                        if (pager != null) {
                                            missingId = R.id.view_panel
                                            if (ViewFinder.findChildViewById(R.id.view_panel, view) != null) {
                                                // Constructor order is root, back text, save text,
                                                // navigation, panel, back view, bottom view, line
                                                // view, pager; it must match PagerLayoutBinding's
                                                // parameters.
                                                binding = PagerLayoutBinding(
                                                    view as ConstraintLayout, title, subtitle, navigation,
                                                    panel, divider, viewBottom, viewLine, pager
                                                )
                                                return view
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that failed. For example, if
        // navigation_option is absent, the message names that resource, and the views after it are
        // never looked up.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Created lazily in initViews, with this activity set as its listener view.
     */
    var imageSaver: ThemeImageSaver? = null
    /**
     * Set in loadData from the app database; while it is null, loading an existing theme and
     * saving are both skipped.
     */
    var repository: ThemeMakerDao? = null
    /**
     * Becomes true only when the intent carries an iid that matches a stored theme.
     */
    var isEditMode: Boolean = false

    /**
     * If the extra is absent or no row matches, the screen stays in create mode with the default
     * titles.
     */
    override fun loadData() {
        repository = AppDatabase.getInstance(this).getThemeMakerDao()
        val key = intent.getStringExtra("key_current_theme_iid")
        if (key != null) {
            val theme: SliderConfig? = if (repository != null) repository!!.findByIid(key) else null
            if (theme != null) {
                // These steps repeat refreshPreview: the loaded theme becomes the settings'
                // default theme and the preview flag is flipped.
                isEditMode = true
                val settings = VolumeSettings.getInstance()
                if (!settings.enabled) {
                    settings.enabled = true
                }
                theme.initialized = false
                settings.defaultTheme = theme
                theme.computeFactors()
                settings.toggleBoolean("key_config_preview_change")
                // The header shows the edit string followed by the theme name, and the save button
                // shows the edit string.
                val title = this.getString(R.string.edit) + " " + theme.name
                binding.itvBack.text = title
                binding.itvSave.text = this.getString(R.string.edit)
            }
        }
        // Both branches run the same steps: the current theme's identity fields are reset (id and
        // timeUse to 0, fixed name, current time, not default, local), and then the preview is
        // refreshed.
        if (isEditMode) {
            currentTheme().id = DEFAULT_POSITION
            currentTheme().name = "Volume Maker"
            currentTheme().createTime = System.currentTimeMillis()
            currentTheme().timeUse = DEFAULT_POSITION
            currentTheme().isDefault = false
            currentTheme().isLocal = true
            refreshPreview()
        } else {
            currentTheme().id = DEFAULT_POSITION
            currentTheme().name = "Volume Maker"
            currentTheme().createTime = System.currentTimeMillis()
            currentTheme().timeUse = DEFAULT_POSITION
            currentTheme().isDefault = false
            currentTheme().isLocal = true
            refreshPreview()
        }
        // Each of the five preview bars gets range 0–100 with step 10, and their progress falls by
        // 10 from 80 down to 40.
        binding.panel.volumeBar1.setRange(0f, 100f)
        binding.panel.volumeBar1.setStepEqz(10)
        binding.panel.volumeBar1.setProgress(80f)
        binding.panel.volumeBar2.setRange(0f, 100f)
        binding.panel.volumeBar2.setStepEqz(10)
        binding.panel.volumeBar2.setProgress(70f)
        binding.panel.volumeBar3.setRange(0f, 100f)
        binding.panel.volumeBar3.setStepEqz(10)
        binding.panel.volumeBar3.setProgress(60f)
        binding.panel.volumeBar4.setRange(0f, 100f)
        binding.panel.volumeBar4.setStepEqz(10)
        binding.panel.volumeBar4.setProgress(50f)
        binding.panel.volumeBar5.setRange(0f, 100f)
        binding.panel.volumeBar5.setStepEqz(10)
        binding.panel.volumeBar5.setProgress(40f)
    }

    /**
     * Relies on adManager having been set, which initArguments does; otherwise the !! throws. The
     * contains check keeps this activity from being added twice when the method runs again.
     */
    override fun setupObservers() {
        if (!adManager!!.listeners.contains(this)) {
            adManager!!.listeners.add(this)
        }
        binding.navigation.setOnItemSelectedListener(itemSelectedListener)
        binding.vBack.setOnClickListener(this)
        binding.itvSave.setOnClickListener(this)
    }

    /**
     * Pager page indexes follow list order: 0 styles, 1 effect, 2 slider, 3 background. All four
     * share previewListener, so every edit reaches the same theme.
     */
    override fun initListeners() {
        val fragments: ArrayList<Fragment> = ArrayList()

        val stylesFragment = StylesFragment()
        stylesFragment.listener = previewListener
        val effectFragment = EffectFragment()
        effectFragment.listener = previewListener
        val sliderFragment = SliderFragment()
        sliderFragment.listener = previewListener
        val backgroundFragment = BackgroundFragment()
        backgroundFragment.listener = previewListener
        fragments.add(stylesFragment)
        fragments.add(effectFragment)
        fragments.add(sliderFragment)
        fragments.add(backgroundFragment)

        // Set up adapter
        val adapter = ThemeFragmentAdapter(this, fragments, "NewThemeActivity")
        binding.pager.adapter = adapter
        // The pager does not save or restore its own state.
        binding.pager.isSaveEnabled = false
        // Swiping is disabled, so pages change only through the navigation listener.
        binding.pager.isUserInputEnabled = false
        binding.pager.offscreenPageLimit = 1
        // Posted so the page switch runs after the pager is laid out; DEFAULT_POSITION + 1 is 1,
        // which opens the effect fragment.
        binding.pager.post { binding.pager.setCurrentItem(DEFAULT_POSITION + 1, true) }
        val typeface = FontCache.FontLoader.getTypeface(this)
        val typefaceSpan = TypefaceStyleSpan(typeface)
        // Each menu title is rebuilt as a span-wrapped copy so that it renders in the cached app
        // typeface.
        val itemCount = binding.navigation.menu.size()
        for (i in 0 until itemCount) {
            val menuItem = binding.navigation.menu.getItem(i)
            val title = menuItem.title
            val spannable = SpannableStringBuilder(title)
            spannable.setSpan(typefaceSpan, 0, spannable.length, 0)
            menuItem.title = spannable
        }
    }

    /**
     * Creates the shared AdManager only if none exists, then keeps a reference used by
     * setupObservers and releaseResources.
     */
    override fun initArguments() {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        adManager = AdManager.instance
        appName = this.getString(R.string.app_name)
    }

    /**
     * Turns the volume settings on so the preview is active, and points the image saver at this
     * activity.
     */
    override fun initViews() {
        VolumeSettings.getInstance().enabled = true
        if (imageSaver == null) {
            imageSaver = ThemeImageSaver()
        }
        imageSaver?.view = this
    }

    /**
     * Turns the settings off and unregisters from ad events. Removing the listener is a no-op if
     * adManager is still null.
     */
    override fun releaseResources() {
        VolumeSettings.getInstance().enabled = false
        adManager?.listeners?.remove(this)
    }

    /**
     * Every ad callback resets this to NONE through resetThemeAction.
     */
    var pendingAction: ThemeAction = ThemeAction.NONE

    override fun onAdDismissed(adType: AdManager.AdFormat) {
        resetThemeAction(adType)
    }

    override fun onAdFailedToShow(adType: AdManager.AdFormat, error: AdError) {
        resetThemeAction(adType)
    }

    override fun onAdReady(adType: AdManager.AdFormat) {
        resetThemeAction(adType)
    }

    override fun onAdShown(adType: AdManager.AdFormat) {
        resetThemeAction(adType)
    }

    override fun onResult(message: String) {
    }

    /**
     * Runs once the thumbnail file exists. It tags the theme as custom, stores its path, inserts
     * the row and saves its iid under the same key loadData reads. On any exception the trace is
     * printed and the activity stays open.
     */
    override fun onImageSaved(path: String) {
        try {
            currentTheme().tag = "tag_custom"
            currentTheme().thumb = path
            repository?.insert(currentTheme())
            val prefs = PrefsStore.get(this)
            prefs.putString("key_current_theme_iid", currentTheme().iid)
            this.setResult(Activity.RESULT_OK)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the theme from the singleton on every call, so each edit goes straight into the
     * shared settings.
     */
    fun currentTheme(): SliderConfig {
        return VolumeSettings.getInstance().getTheme(true)
    }

    /**
     * Only the FULL ad format clears the pending action; both when-branches set it to NONE. Other
     * formats leave it unchanged.
     */
    fun resetThemeAction(adType: AdManager.AdFormat) {
        if (adType == AdManager.AdFormat.FULL) {
            when (pendingAction) {
                ThemeAction.SAVE_THEME -> pendingAction = ThemeAction.NONE
                else -> pendingAction = ThemeAction.NONE
            }
        }
    }

    var appName = ""
    /**
     * Makes sure the settings are enabled, marks the theme as not initialised, installs it as the
     * default theme and recomputes its factors. The preference flag is flipped rather than set, so
     * its value changes on every refresh.
     */
    fun refreshPreview() {
        val theme = currentTheme()
        val settings = VolumeSettings.getInstance()
        if (!settings.enabled) {
            settings.enabled = true
        }
        theme.initialized = false
        settings.defaultTheme = theme
        theme.computeFactors()
        settings.toggleBoolean("key_config_preview_change")
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        if (vId == R.id.v_back) {
            finish()
        } else if (vId == R.id.itv_save) {
            if (repository != null) {
                val current = repository!!.findByHighestIid()
                // The next id is the highest stored iid plus one. For example, a highest iid of
                // "7" gives 8. With no rows, "0" gives 1, and an iid that is not a number also
                // gives 1.
                val id = (current?.iid ?: "0").toIntOrNull()?.plus(1) ?: 1
                val idString = id.toString()
                // The visible number is the new id minus the stored key_count_etheme count, which
                // defaults to 0. For example, id 8 with a count of 3 yields the app name followed
                // by " 5".
                currentTheme().name =
                    appName + " " + (idString.toInt() - PrefsStore.get(this).getInt(
                        "key_count_etheme", DEFAULT_POSITION)
                            )
                currentTheme().createTime = System.currentTimeMillis()
                currentTheme().iid = idString
                // The preview panel is captured as the theme's thumbnail
                val viewToCapture = binding.panel.panel
                // From API 26, PixelCopy reads the pixels from the window surface. Older versions
                // fall back to the view's drawing cache.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val callback = ThemeSaveCallback(this, idString)
                    val window = this.window
                    if (window != null) {
                        val bitmap = Bitmap.createBitmap(
                            viewToCapture.width,
                            viewToCapture.height, Bitmap.Config.ARGB_8888
                        )
                        val location = IntArray(2)
                        // PixelCopy takes the source rect in window coordinates, so the view's
                        // offset inside the window is added to its size.
                        viewToCapture.getLocationInWindow(location)
                        try {
                            val rect = Rect(
                                location[0],
                                location[1],
                                location[0] + viewToCapture.width,
                                location[1] + viewToCapture.height
                            )
                            val listener = PixelCopyListener(callback, bitmap)
                            // The copy completes asynchronously; its result reaches the listener,
                            // which holds the callback and bitmap, on the main looper.
                            PixelCopy.request(window, rect, bitmap, listener, Handler(Looper.getMainLooper()))
                        } catch (exception: IllegalArgumentException) {
                            exception.printStackTrace()
                        }
                    }
                } else {
                    if (imageSaver != null) {
                        viewToCapture.isDrawingCacheEnabled = true
                        // The cache is copied into a new bitmap before the cache is switched off
                        // again.
                        val bitmap = Bitmap.createBitmap(viewToCapture.drawingCache)
                        viewToCapture.isDrawingCacheEnabled = false
                        imageSaver?.saveThemeImage(this, bitmap, idString)
                    }
                }
            }
            // Logged on every save click, even when repository is null and nothing was saved.
            logEvent("action_click_save_or_edit")
        }
    }

    /**
     * Setters for border colours, background, outline and thumb type refresh the preview at once.
     * The numeric setters (radii, thicknesses, space, degree, speed, height, thumb sizes) only
     * store the value, which appears at the next refresh.
     */
    val previewListener = object : OnNewThemeListener {
        override fun onBorderColorsChanged(list: java.util.ArrayList<*>) {
            // Border colours are stored as one semicolon-joined string.
            currentTheme().borderColors = AppHelper.joinWithSemicolon(list)
            refreshPreview()
        }

        override fun onBackgroundCleared() {
            // An empty string marks the background as cleared.
            currentTheme().background = ""
            refreshPreview()
        }

        override fun onOutlineThumbCleared() {
            currentTheme().outlineThumb = ""
            refreshPreview()
        }

        override fun onThemeSelected(item: ThemeItem) {
            // An iid that is not a number falls back to 0, which selects the icon style.
            val type = try {
                item.iid.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            // -2 selects the normal slider with thickness 25, -1 the equalizer with thickness 80,
            // and any other id the icon style with that id as styleIcon. Thickness is reset only
            // when the style actually changes, so reselecting the same style keeps the user's
            // thickness.
            when (type) {
                -2 -> {
                    if (currentTheme().typeSlider != PanelStyle.NORMAL.name) {
                        currentTheme().thickness = 25f
                        currentTheme().typeSlider = PanelStyle.NORMAL.name
                    }
                }
                -1 -> {
                    if (currentTheme().typeSlider != PanelStyle.EQUALIZER.name) {
                        currentTheme().thickness = 80f
                        currentTheme().typeSlider = PanelStyle.EQUALIZER.name
                    }
                }
                else -> {
                    if (currentTheme().typeSlider != PanelStyle.ICON.name) {
                        currentTheme().thickness = 80f
                        currentTheme().typeSlider = PanelStyle.ICON.name
                    }
                    // For example, an item with iid "5" sets the icon style and stores "5" as the
                    // icon.
                    currentTheme().styleIcon = item.iid
                }
            }
            refreshPreview()
        }

        override fun onPreviewRequested() {
            refreshPreview()
        }

        override fun onThumbTypeChanged(typeThumb: String) {
            currentTheme().typeThumb = typeThumb
            refreshPreview()
        }

        override fun onOutlineChanged(isOutline: Boolean) {
            currentTheme().isOutline = isOutline
            refreshPreview()
        }

        override fun onOutlineRadiusChanged(outlineRadius: Float) {
            currentTheme().outlineRadius = outlineRadius
        }

        override fun onOutlineThicknessChanged(outlineThickness: Float) {
            currentTheme().outlineThickness = outlineThickness
        }

        override fun onOutlineThumbColorChanged(outlineThumb: String) {
            currentTheme().outlineThumb = outlineThumb
            refreshPreview()
        }

        override fun onRadiusChanged(radius: Float) {
            currentTheme().radius = radius
        }

        override fun onSpaceChanged(space: Float) {
            currentTheme().space = space
        }

        override fun onDegreeChanged(degree: Float) {
            currentTheme().degree = degree
        }

        override fun onSpeedChanged(speed: Float) {
            currentTheme().speed = speed
        }

        override fun onHeightChanged(height: Float) {
            currentTheme().height = height
        }

        override fun onThicknessChanged(thickness: Float) {
            currentTheme().thickness = thickness
        }

        override fun onThumbSizeChanged(thumbSize: Float) {
            currentTheme().thumbSize = thumbSize
        }

        override fun onThumbOutlineSizeChanged(thumbOutlineSize: Float) {
            currentTheme().thumbOutlineSize = thumbOutlineSize
        }

        override fun onBackgroundChanged(color: String) {
            currentTheme().background = color
            refreshPreview()
        }
    }

    var adManager: AdManager? = null
    /**
     * Receives bottom-navigation selections; paging depends on it because swiping is disabled.
     */
    private val itemSelectedListener = ItemSelectedListener(this)

    /**
     * Preview settings are turned off while the screen is paused and back on in onResume.
     */
    override fun onPause() {
        super.onPause()
        VolumeSettings.getInstance().enabled = false
    }

    override fun onResume() {
        super.onResume()
        VolumeSettings.getInstance().enabled = true
    }

    companion object {
        /**
         * Zero serves as the reset id and timeUse, the default saved-theme count, and the base for
         * the first pager page.
         */
        const val DEFAULT_POSITION = 0
    }
}
