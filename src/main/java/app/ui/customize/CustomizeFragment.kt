/*
 * Shows the customize screen: a sample volume panel, a two-column grid of setting tiles and a
 * native ad slot. The base fragment hooks fill the helpers, wire the adapter listener, start the
 * ad load and rebuild the tile list, which is diffed into FunCustomizeAdapter. Tapping a tile
 * either opens a picker dialog that is built once and reused, or launches theme creation, and most
 * tiles also log the click. The resumed, adPending and pendingAd fields are shared with
 * AdListener, so an ad that loads while paused waits for onResume. mBinding is filled by
 * onCreateView and read with !! everywhere else, including in SliderInitializer and AdListener.
 */
package app.ui.customize

import app.adapter.FunCustomizeAdapter
import app.ads.AdManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseThemeFragment
import binding.FragmentCustomizeBinding
import app.binding.VolumePanelBinding
import com.cyriren.iother.ITextView
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.evvivio.volumepanel.views.ads.StoreNativeView
import app.db.ThemeMakerDao
import app.diff.ItemDiffCallback
import dialog.AnimationPickerDialog
import dialog.IconPickerDialog
import dialog.PositionPickerDialog
import dialog.TimeoutPickerDialog
import dialog.VolumePickerDialog
import app.volume.model.DescribedItem
import app.prefs.AssetsHelper
import app.prefs.PrefsStore
import app.volumepanel.VolumeSettings
import com.google.android.gms.ads.nativead.NativeAd

class CustomizeFragment : BaseThemeFragment(), View.OnClickListener,
    FunCustomizeAdapter.FunCustomizeListener {

    /**
     * This getter reads baseActivity on every access, so it reflects whatever activity the base
     * fragment currently holds.
     */
    private val mActivity get() = baseActivity
    private lateinit var iShared: PrefsStore
    private lateinit var adManager: AdManager
    private lateinit var iOther: AssetsHelper
    /**
     * This is public because AdListener and SliderInitializer reach into it. It is null until
     * onCreateView succeeds, and every !! read throws if it runs before then.
     */
    var mBinding: FragmentCustomizeBinding? = null
    private lateinit var dao: ThemeMakerDao
    private lateinit var mFunCustomizeAdapter: FunCustomizeAdapter
    /**
     * Rebuilt in a fixed order by refreshContent. The timeout item must stay last, because the
     * timeout listener edits funItems[size - 1] directly.
     */
    private val funItems = arrayListOf<DescribedItem>()

    private var sliderItemsDialog: VolumePickerDialog? = null
    private var globalIconDialog: IconPickerDialog? = null
    private var positionDialog: PositionPickerDialog? = null
    private var animationDialog: AnimationPickerDialog? = null
    private var timeoutDialog: TimeoutPickerDialog? = null

    /**
     * This is true only between onResume and onPause. AdListener checks it to decide whether to
     * show a loaded ad immediately or keep it pending.
     */
    var resumed = false
    var adPending = false
    var pendingAd: NativeAd? = null


    override fun getTabKey(): String {
        return "customize_fragment"
    }

    /**
     * Fills the lateinit fields that setupListeners, setupAdapter and refreshContent read. If any
     * of those runs first, it throws UninitializedPropertyAccessException.
     */
    override fun initAdsHelper() {
        iShared = PrefsStore.getInstance(mActivity)
        // The AdManager is created lazily as a shared instance and reused by later fragments.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(mActivity)
        }
        adManager = AdManager.instance!!
        iOther = AssetsHelper.getInstance(mActivity)
        dao = AppDatabase.getInstance(mActivity).getThemeMakerDao()
        mFunCustomizeAdapter = FunCustomizeAdapter(mActivity)
    }

    override fun setupListeners() {
        mFunCustomizeAdapter.listener = this
    }

    @SuppressLint("SetTextI18n")
    override fun setupAdapter() {
        // The panel starts INVISIBLE rather than GONE, so it keeps its space in the layout until
        // SliderInitializer reveals it.
        mBinding!!.panelCustomize.modeSwitchCard.visibility = View.GONE
        mBinding!!.panelCustomize.expandCard.visibility = View.GONE
        mBinding!!.panelCustomize.panel.visibility = View.INVISIBLE
        // Posting to the main looper defers the bar setup until the current main-thread work,
        // including this setup call, has finished.
        Handler(Looper.getMainLooper()).post(SliderInitializer(this))
        mBinding!!.rvFunCustomize.adapter = mFunCustomizeAdapter
        mBinding!!.rvFunCustomize.layoutManager = GridLayoutManager(mActivity, 2)
        // Each call builds a fresh AdListener bound to this fragment. A load that finishes while
        // paused is held in pendingAd.
        AdManager.loadNativeAd(adManager, AdListener(this))
    }

    override fun refreshContent() {
        funItems.clear()

        funItems.add(
            DescribedItem(
                R.drawable.ic_create,
                R.color.des_item_customize,
                mActivity.getString(R.string.create_new),
                ""
            )
        )
        funItems.add(
            DescribedItem(
                R.drawable.ic_slider_items,
                R.color.des_item_customize,
                mActivity.getString(R.string.slider_items),
                mActivity.getString(R.string.slider_items_des)
            )
        )
        funItems.add(
            DescribedItem(
                R.drawable.ic_position_show,
                R.color.des_item_customize,
                mActivity.getString(R.string.position_show),
                mActivity.getString(R.string.position_show_des)
            )
        )
        funItems.add(
            DescribedItem(
                R.drawable.ic_global_icon,
                R.color.des_item_customize,
                mActivity.getString(R.string.global_icon),
                mActivity.getString(R.string.global_icon_des)
            )
        )
        funItems.add(
            DescribedItem(
                R.drawable.ic_animation,
                R.color.des_item_customize,
                mActivity.getString(R.string.animation),
                mActivity.getString(R.string.animation_des)
            )
        )

        // The stored index maps to half-second steps: the default 3 gives (3 + 1) * 0.5 = 2.0,
        // shown as "2.0 s".
        val timeout = (iShared.prefs.getInt("key_volume_timeout", 3) + 1) * 0.5

        funItems.add(
            DescribedItem(
                R.drawable.ic_panel_timeout,
                R.color.color_fun_time_out,
                mActivity.getString(R.string.panel_timeout),
                "$timeout s"
            )
        )


        // oldItems is the adapter's own list, not a copy. The diff is therefore computed before
        // the clear below, while it still holds the previous items; clearing first would compare
        // against an empty list.
        val oldItems = mFunCustomizeAdapter.funCustomizes
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(oldItems, funItems))
        mFunCustomizeAdapter.funCustomizes.clear()
        mFunCustomizeAdapter.funCustomizes.addAll(funItems)

        // Dispatching after the list swap lets the adapter animate only the tiles that changed.
        diff.dispatchUpdatesTo(mFunCustomizeAdapter)
        mBinding!!.panelCustomize.panel.updateGradient()
    }

    override fun releaseResources() {}
    override fun initPresenter() {}
    override fun initFlags() {}

    /**
     * Clears adPending so onResume does not show the same ad again, and replaces the loading
     * spinner with the ad view.
     */
    fun showNativeAd(ad: NativeAd) {
        adPending = false
        mBinding!!.nativeViewAd.visibility = View.VISIBLE
        mBinding!!.progressCircular.visibility = View.GONE
        mBinding!!.nativeViewAd.setNativeAd(ad)
    }

    // Inflate the layout and bind it
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds views by hand: each lookup must succeed before the next. missingId always holds
        // the ID being checked, so the exception names the first absent view.
        val view = inflater.inflate(R.layout.fragment_customize, container, false)
        var missingId = R.id.app_bar_layout
        // app_bar_layout and itv_title are only checked for presence and are not kept in the
        // binding.
        if (view.findViewById<AppBarLayout>(missingId) != null) {
            missingId = R.id.itv_title
            if (view.findViewById<ITextView>(missingId) != null) {
                missingId = R.id.native_view_ad
                val nativeViewAd = view.findViewById<StoreNativeView?>(missingId)
                if (nativeViewAd != null) {
                    missingId = R.id.panel_customize
                    val panelCustomizeView = view.findViewById<View?>(missingId)
                    if (panelCustomizeView != null) {
                        val panelCustomize = VolumePanelBinding.bind(panelCustomizeView)
                        missingId = R.id.progress_circular
                        val progressCircular = view.findViewById<ProgressBar?>(missingId)
                        if (progressCircular != null) {
                            missingId = R.id.rv_fun_customize
                            val rvFunCustomize = view.findViewById<RecyclerView?>(missingId)
                            if (rvFunCustomize != null) {
                                missingId = R.id.view_panel
                                val panel = view.findViewById<View?>(missingId)
                                if (panel != null) {
                                    // The root is cast to ConstraintLayout, so a layout with a
                                    // different root type throws ClassCastException here.
                                    mBinding = FragmentCustomizeBinding(
                                        view as ConstraintLayout,
                                        nativeViewAd,
                                        panelCustomize,
                                        progressCircular,
                                        rvFunCustomize,
                                        panel
                                    )
                                    return view
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Leaving the screen turns the shared VolumeSettings flag off and clears resumed, so ads
     * loaded from now on are held as pending.
     */
    override fun onPause() {
        super.onPause()
        // The App instance is fetched while holding the App.Companion lock, and VolumeSettings is
        // created from it if no instance exists yet.
        val app = synchronized(App.Companion) {
            App.Companion.getInstance()
        }
        if (VolumeSettings.instance == null) VolumeSettings.instance =
            VolumeSettings(app)
        VolumeSettings.instance!!.enabled = false
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Shows an ad that finished loading while the fragment was paused.
        if (adPending) {
            pendingAd?.let { showNativeAd(it) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {}
        }
    }

    /**
     * Despite its name, position is compared with drawable resource IDs. Only a value equal to one
     * of these IDs reaches a branch; any other value is passed to iOther.track.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            // The message and keyboard tiles log a Firebase event named after OUR_APP, with the
            // package under "Click", then open that package.
            R.drawable.ads_ic_message -> {
                val appPackage = mActivity.getString(R.string.pkg_app_message)
                val type = AdManager.AdFormat.OUR_APP
                val bundle = Bundle()
                bundle.putString("Click", appPackage)
                FirebaseAnalytics.getInstance(mActivity).logEvent(type.name, bundle)
                AssetsHelper.getInstance(mActivity).openApp(appPackage)
            }

            R.drawable.ads_ic_keyboard -> {
                val appPackage = mActivity.getString(R.string.pkg_app_keyboard)
                val type = AdManager.AdFormat.OUR_APP
                val bundle = Bundle()
                bundle.putString("Click", appPackage)
                FirebaseAnalytics.getInstance(mActivity).logEvent(type.name, bundle)
                AssetsHelper.getInstance(mActivity).openApp(appPackage)
            }

            R.drawable.ic_my_favourite -> {
                iOther.showToast("Coming soon!")
            }

            R.drawable.ic_create -> {
                // Theme creation runs only when hosted by MainActivity, because it needs that
                // activity's bluetoothLauncher to start NewThemeActivity. In any other host, the
                // tap does nothing.
                if (isMainActivity){
                    val activity = mActivity as MainActivity
                    activity.bluetoothLauncher.launch(
                        Intent(
                            activity,
                            NewThemeActivity::class.java
                        )
                    )
                    BaseActivity.logEvent(mActivity, "action_click_create_theme")
                }
            }

            R.drawable.ic_slider_items -> {
                // Each dialog is created on first tap and kept for reuse. loadVolumes runs before
                // every show, so the list is reloaded each time the dialog opens.
                if (sliderItemsDialog == null) {
                    sliderItemsDialog = VolumePickerDialog(mActivity).apply {
                        listener = SliderItemListener()
                    }
                }
                sliderItemsDialog?.loadVolumes()
                sliderItemsDialog?.show()

                if (isMainActivity){
                    BaseActivity.logEvent(mActivity, "action_click_slider_item")
                }
            }

            R.drawable.ic_position_show -> {
                if (positionDialog == null) {
                    positionDialog = PositionPickerDialog(mActivity)
                }
                positionDialog?.show()

                if (isMainActivity){
                    BaseActivity.logEvent(mActivity, "action_click_position_show")
                }

            }

            R.drawable.ic_global_icon -> {
                if (globalIconDialog == null) {
                    globalIconDialog = IconPickerDialog(mActivity)
                }
                globalIconDialog?.show()

                if (isMainActivity){
                    BaseActivity.logEvent(mActivity, "action_click_global_icons")
                }
            }

            R.drawable.ic_animation -> {
                if (animationDialog == null) {
                    animationDialog = AnimationPickerDialog(mActivity)
                }
                // Animations are reloaded on every show, not just when the dialog is first built.
                animationDialog?.let {
                    it.loadAnimations()
                    it.show()
                }

                if (isMainActivity){
                    BaseActivity.logEvent(mActivity, "action_click_animation")
                }
            }

            R.drawable.ic_panel_timeout -> {
                if (timeoutDialog == null) {
                    timeoutDialog = TimeoutPickerDialog(mActivity).apply {
                        listener = object : TimeoutPickerDialog.TimeoutSelectionListener {
                            // Saves the chosen index and updates the last tile's text with the
                            // same formula as refreshContent: timeout 1 gives (1 + 1) * 0.5 = 1.0
                            // s. The adapter holds the same DescribedItem objects, so the edit
                            // shows after notifyDataSetChanged. If refreshContent has not filled
                            // funItems yet, the index lookup throws.
                            override fun onValueSelected(timeout: Int) {
                                iShared.putInt("key_volume_timeout", timeout)
                                funItems[funItems.size - 1].description = "${(timeout + 1) * 0.5f} s"
                                mFunCustomizeAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                timeoutDialog?.show()

                if (isMainActivity){
                    BaseActivity.logEvent(mActivity, "action_click_panel_timeout")
                }
            }

            else -> {
                iOther.track("click function", position)
            }
        }
    }

    /**
     * The listener accepts every slider-item pick and ignores it.
     */
    class SliderItemListener : VolumePickerDialog.PickListener {
        override fun onVolumePicked(name: String?) {}
    }
}
