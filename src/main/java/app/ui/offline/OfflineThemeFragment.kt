/*
 * Shows one tab's saved themes, selected by tabKey, through AppListPresenter and
 * ThemeStyleAdapter. It handles favourite, edit, delete and open actions on each row. showApps
 * diffs loaded rows into the adapter. For the "new" and "rgb" tabs it also loads a native ad via
 * OfflineAdCallback. Opening a theme routes through the shared AdManager, and whichever
 * FULL-format ad callback arrives opens DetailThemeActivity.
 */
package app.ui.offline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cyriren.iother.ITextView
import com.google.android.material.appbar.AppBarLayout
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.evvivio.volumepanel.views.ads.StoreNativeView
import app.volumepanel.ThemeAction
import app.ads.AdManager
import app.ads.AdManager.AdFormat
import app.ui.base.BaseThemeFragment
import app.binding.StoreListBinding
import app.db.ThemeMakerDao
import app.diff.SliderConfigDiffCallback
import app.theme.model.SliderConfig
import app.prefs.PrefsStore
import app.ui.adapter.ThemeStyleAdapter
import app.util.ViewFinder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Calendar

class OfflineThemeFragment : BaseThemeFragment(),
    AppListView, ThemeStyleAdapter.ThemeClickListener,
    AdManager.FullScreenAdListener {

    private var _binding: StoreListBinding? = null
    /**
     * Public because OfflineAdCallback reads it to hide the ad container. It throws through !!
     * until onCreateView assigns _binding.
     */
    val binding get() = _binding!!
    private var presenter: AppListPresenter? = null
    private var adapter: ThemeStyleAdapter? = null
    private var adsManager: AdManager? = null
    /**
     * True from onResume until onStop. OfflineAdCallback shows a freshly loaded ad at once only
     * while this is true.
     */
    var resumed = false
    /**
     * Set when an ad loads and cleared by showNativeAd, so onResume shows a pending ad at most
     * once per load.
     */
    var adIsReady = false
    /**
     * Replaced by OfflineAdCallback, which calls destroy() on the previous ad first. destroy() is
     * also called on pause.
     */
    var nativeAd: NativeAd? = null
    private lateinit var themeDao: ThemeMakerDao
    private var themeEntity: SliderConfig? = null
    /**
     * Mirrors the latest loaded result by adapter position; each row handler reads its item here
     * and acts only on SliderConfig entries.
     */
    private val themeEntities = arrayListOf<Any>()
    /**
     * Selects the themes this tab loads and whether ads show. The JVM getter is renamed to
     * getTabTag because the default getter name would clash with the getTabKey() override.
     */
    @get:JvmName("getTabTag") var tabKey = "tag_custom"
    private var showAds = true
    /**
     * Set by onThemeClick; handleAdResult acts on it once a full-screen ad result arrives and then
     * resets it to NONE.
     */
    private var pendingAction = ThemeAction.NONE

    override fun getTabKey(): String {
        return "offline_fragment"
    }

    override fun setupAdapter() {
        (binding.list.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        val layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false)
        // Created before setupListeners, which attaches the click listener to it.
        adapter = ThemeStyleAdapter(baseActivity, tabKey)
        binding.list.layoutManager = layoutManager
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter
    }

    override fun initFlags() {
        // With the keys MyThemeFragment assigns ("tag_custom", "favourite"), this is false for
        // both of its tabs.
        showAds = tabKey == "new" || tabKey == "rgb"
    }

    /**
     * Runs from onCreateView and again from onViewCreated; each call replaces the presenter with a
     * new one bound to this view.
     */
    override fun initPresenter() {
        presenter = AppListPresenter()
        presenter!!.setAppsView(this@OfflineThemeFragment)
    }

    /**
     * Creates the process-wide AdManager on first use. The DAO used by the row handlers is fetched
     * here too. Without ads, the native ad container is hidden at once.
     */
    override fun initAdsHelper() {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(baseActivity)
        }
        adsManager = AdManager.instance
        PrefsStore.getInstance(baseActivity)
        themeDao = AppDatabase.getDatabase(baseActivity).getThemeMakerDao()
        if (showAds) adsManager?.let { AdManager.loadNativeAd(it, OfflineAdCallback(this@OfflineThemeFragment)) }
        else binding.nativeViewAd.visibility = View.GONE
    }

    override fun setupListeners() {
        adapter?.setOnThemeClickListener(this@OfflineThemeFragment)
        adsManager?.let { manager ->
            if (!manager.listeners.contains(this@OfflineThemeFragment)) {
                manager.listeners.add(this@OfflineThemeFragment)
            }
        }
    }

    override fun refreshContent() {
        presenter?.loadApps(baseActivity,tabKey)
    }

    /**
     * Runs on every pause through the base class: it destroys the current native ad and releases
     * the presenter.
     */
    override fun releaseResources() {
        nativeAd?.destroy()
        presenter?.release()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        initPresenter()
        val view = inflater.inflate(R.layout.fragment_offline, container, false)
        // Bind each required child view; the id of the first missing one is reported
        var missingId = R.id.app_bar_layout
        if ((ViewFinder.findChildViewById(R.id.app_bar_layout, view) as AppBarLayout?) != null) {
            missingId = R.id.img_icon_empty
            if ((ViewFinder.findChildViewById(R.id.img_icon_empty, view) as ImageView?) != null) {
                missingId = R.id.linear_empty
                val linearEmpty = ViewFinder.findChildViewById(R.id.linear_empty, view) as LinearLayout?
                if (linearEmpty != null) {
                    missingId = R.id.native_view_ad
                    val nativeViewAd = ViewFinder.findChildViewById(R.id.native_view_ad, view) as StoreNativeView?
                    if (nativeViewAd != null) {
                        missingId = R.id.progress_circular
                        val progressCircular = ViewFinder.findChildViewById(R.id.progress_circular, view) as ProgressBar?
                        if (progressCircular != null) {
                            missingId = R.id.rv_theme
                            val list = ViewFinder.findChildViewById(R.id.rv_theme, view) as RecyclerView?
                            if (list != null) {
                                missingId = R.id.txt_status_theme
                                if ((ViewFinder.findChildViewById(R.id.txt_status_theme, view) as ITextView?) != null) {
                                    // Only five views go into the binding; the app bar, empty icon
                                    // and status text only have to exist.
                                    val root = view as ConstraintLayout
                                    _binding = StoreListBinding(root, linearEmpty, nativeViewAd, progressCircular, list)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is the failed lookup's id; for example, progress_circular is reported when
        // every earlier view in the chain was found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun showApps(apps: ArrayList<Any>) {
        // An empty result shows the empty-state layout.
        binding.linearEmpty.visibility = if (apps.size == 0) View.VISIBLE else View.GONE
        themeEntities.clear()
        themeEntities.addAll(apps)
        adapter?.let {themeAdapter->
            val newList = themeEntities
            // The diff compares the adapter's old list with the new one before the old list is
            // replaced, so only changed rows are notified.
            val diffResult = DiffUtil.calculateDiff(SliderConfigDiffCallback(themeAdapter.themeEntities, newList))
            themeAdapter.themeEntities.clear()
            themeAdapter.themeEntities.addAll(newList)
            diffResult.dispatchUpdatesTo(themeAdapter)
        }
    }

    override fun onStop() {
        super.onStop()
        // resumed stays true between onPause and onStop, so an ad loading in that window is still
        // shown at once.
        resumed = false
    }

    /**
     * setupListeners registers this fragment with the shared AdManager for each new view, so the
     * registration ends with that view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adsManager?.listeners?.remove(this@OfflineThemeFragment)
    }

    override fun onResume() {
        super.onResume()
        // releaseResources detached the view on pause; the reloads below need it back.
        presenter?.setAppsView(this@OfflineThemeFragment)
        if (tabKey == "favourite"){
            presenter?.loadApps(baseActivity,tabKey)
        }
        presenter?.loadApps(baseActivity,tabKey)
        resumed = true
        // Shows a native ad that loaded while the fragment was stopped.
        if (adIsReady && showAds){
            nativeAd?.let{ showNativeAd(it)}
        }
    }

    /**
     * Swaps the loading spinner for the ad view. OfflineAdCallback also calls this when an ad
     * loads while the fragment is resumed.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        adIsReady = false
        binding.nativeViewAd.visibility = View.VISIBLE
        binding.progressCircular.visibility = View.GONE
        binding.nativeViewAd.setNativeAd(nativeAd)
    }

    /**
     * Flips the flag on the object that both lists share, redraws only that row, and persists it
     * through themeDao. The click is logged under MainActivity even for non-SliderConfig items.
     */
    override fun onFavoriteClick(position: Int) {
        val theme = themeEntities[position]
        if (theme is SliderConfig) {
            theme.isFavourite = !theme.isFavourite
            themeEntities[position] = theme
            adapter?.let {
                it.notifyItemChanged(position)
            }
            themeDao.update(theme)
        }
        if (isMainActivity) {
            baseActivity.logEvent("action_click_favourite_theme")
        }
    }

    override fun onEditClick(position: Int) {
        val theme = themeEntities[position]
        if (theme is SliderConfig) {
            val iid = theme.iid
            val intent = Intent(baseActivity, NewThemeActivity::class.java)
            intent.putExtra("key_current_theme_iid", iid)
            (baseActivity as MainActivity).updateLauncher.launch(intent)
            if (isMainActivity) {
                baseActivity.logEvent("action_click_edit_theme")
            }
        }
    }

    override fun onDeleteClick(position: Int) {
        val theme = themeEntities[position]
        if (theme is SliderConfig) {
            // Deletes theme through themeDao.delete, then reloads the tab so the list reflects the
            // change.
            themeDao.delete(theme)
            refreshContent()
            if (isMainActivity) {
                baseActivity.logEvent("action_click_delete_theme")
            }
        }
    }

    /**
     * Under MainActivity, opening a theme goes through the ad flow. With ads disabled, every
     * listener gets onAdShown(FULL). Otherwise the interstitial shows if enough time has passed;
     * if not, every listener gets onAdDismissed(FULL). When the interstitial is shown, no listener
     * is called here.
     */
    override fun onThemeClick(position: Int) {
        val theme = themeEntities[position]
        if (theme is SliderConfig) {
            themeEntity = theme
            if (isMainActivity) {
                pendingAction = ThemeAction.DETAIL_THEME
                val manager = adsManager
                if (manager != null) {
                    val actionName = pendingAction.name
                    if (manager.adsDisabled) {
                        for (listener in manager.listeners) {
                            listener.onAdShown(AdFormat.FULL)
                        }
                    } else {
                        // Show the interstitial only once the configured interval since the last ad has passed
                        var adShown = false
                        val interstitialAd = manager.interstitialAd
                        if (interstitialAd != null) {
                            // -1 when no ad was recorded, which makes elapsedSeconds roughly the
                            // current epoch seconds, so the first ad passes.
                            val lastShown = manager.preferences.prefs.getLong("key_time_showed_ads", -1L)
                            // Example: an ad shown 45,000 ms ago gives 45, which passes the
                            // 30-second fallback interval; 20,000 ms gives 20, which fails.
                            val elapsedSeconds = (Calendar.getInstance().timeInMillis - lastShown) / 1000
                            val remoteConfig = App.getInstance().remoteConfig
                            val interval: Long
                            if (remoteConfig != null) {
                                // A missing value reads as 0, which always passes the elapsed check.
                                interval = remoteConfig.getLong("key_interval_show_ads")
                            } else {
                                interval = 30L
                            }
                            if (elapsedSeconds >= interval) {
                                interstitialAd.show(manager.mActivity)
                                manager.logAdShown(AdFormat.FULL, actionName)
                                adShown = true
                            }
                        }
                        // With no ad shown, listeners are told it was dismissed, so the pending
                        // detail action still runs.
                        if (!adShown) {
                            for (listener in manager.listeners) {
                                listener.onAdDismissed(AdFormat.FULL)
                            }
                        }
                    }
                }
                if (isMainActivity) {
                    baseActivity.logEvent("action_click_category_theme")
                }
            }

        }

    }

    /**
     * Acts only on FULL results. For DETAIL_THEME it opens DetailThemeActivity with the chosen
     * theme's iid through settingsLauncher. Resetting pendingAction afterwards means a later FULL
     * event opens nothing.
     */
    private fun handleAdResult(format: AdFormat) {
        if (format == AdFormat.FULL) {
            when (pendingAction) {
                ThemeAction.DETAIL_THEME -> {
                    val iid = themeEntity?.iid
                    iid?.let {key ->
                        val mainActivity = baseActivity as MainActivity
                        val intent = Intent(mainActivity, DetailThemeActivity::class.java)
                        intent.putExtra("key_current_theme_iid", key)
                        mainActivity.settingsLauncher.launch(intent)
                    }
                }
                else -> {}
            }
            pendingAction = ThemeAction.NONE
        }
    }

    /**
     * All four full-screen outcomes funnel into handleAdResult, so the pending action runs whether
     * the ad showed, became ready, failed or was dismissed.
     */
    override fun onAdShown(type: AdFormat) {
        handleAdResult(type)
    }

    override fun onAdReady(type: AdFormat) {
        handleAdResult(type)
    }

    override fun onAdFailedToShow(type: AdFormat, error: AdError) {
        handleAdResult(type)
    }

    override fun onAdDismissed(type: AdFormat) {
        handleAdResult(type)
    }
}
