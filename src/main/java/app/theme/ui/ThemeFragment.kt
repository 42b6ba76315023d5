/*
 * Shows theme categories as tabs over a ViewPager2, together with a start/pause button for the
 * accessibility service. onCreateView checks the layout and builds the binding. initFlags provides
 * the preferences store and DAO, and initPresenter links a ThemePresenter back to this view.
 * refreshContent loads themes off the main thread; ThemeObserver passes them to showThemes, which
 * builds one OfflineThemeFragment page per ThemeTag. Preference changes and onResume keep the
 * button in step with the service state.
 */
package app.theme.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding.ThemeBinding
import androidx.core.content.ContextCompat
import app.db.ThemeMakerDao
import app.loader.ThemeLoader
import app.prefs.PrefsStore
import app.prefs.PrefsStore.OnPrefChangedListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AppHelper
import app.util.ViewFinder
import app.theme.model.ThemeTag
import app.ui.OptionClickListener
import app.ui.adapter.ThemeFragmentAdapter
import app.ui.base.BaseThemeFragment
import app.ui.offline.OfflineThemeFragment
import app.ui.tab.TabConfigStrategy
import com.cyriren.iother.ITextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.service.RGBAccessibilityService
import com.evvivio.volumepanel.ui.acs.StartACS

class ThemeFragment : BaseThemeFragment(), View.OnClickListener, ThemeView, OnPrefChangedListener {

    override fun getTabKey() = "theme_fragment"

    @JvmField
    var presenter: ThemePresenter? = null

    /**
     * View Binding
     */
    private lateinit var binding: ThemeBinding
    /**
     * Set in initFlags. setupListeners, releaseResources and onPrefChanged use it, so initFlags
     * has to run before them, or the lateinit access throws.
     */
    lateinit var iShared: PrefsStore
    private lateinit var themeDao: ThemeMakerDao
    /**
     * The pager's pages. Each showThemes call clears and rebuilds this list.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Checks the children in the order itv_start, itv_title, iv_start, tab_category, v, v_start,
     * vp_theme. The root is returned only when all of them exist. itv_title is checked but not
     * stored in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.itv_start
        val itvStart = ViewFinder.findChildViewById(R.id.itv_start, view) as ITextView?
        if (itvStart != null) {
            missingId = R.id.itv_title
            if (ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView? != null) {
                missingId = R.id.iv_start
                val ivStart = ViewFinder.findChildViewById(R.id.iv_start, view) as ImageView?
                if (ivStart != null) {
                    missingId = R.id.tab_category
                    val tabCategory = ViewFinder.findChildViewById(R.id.tab_category, view) as TabLayout?
                    if (tabCategory != null) {
                        missingId = R.id.v
                        val v = ViewFinder.findChildViewById(R.id.v, view)
                        if (v != null) {
                            missingId = R.id.v_start
                            val vStart = ViewFinder.findChildViewById(R.id.v_start, view)
                            if (vStart != null) {
                                missingId = R.id.vp_theme
                                val vpTheme = ViewFinder.findChildViewById(R.id.vp_theme, view) as ViewPager2?
                                if (vpTheme != null) {
                                    // The cast requires the root of fragment_store to be a
                                    // ConstraintLayout; any other root throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = ThemeBinding(root, itvStart, ivStart, tabCategory, v, vStart, vpTheme)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if tab_category is absent,
        // missingId still holds R.id.tab_category here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        // Clicks on v_start go to OptionClickListener, not to this fragment's onClick.
        binding.vStart.setOnClickListener(OptionClickListener(this, 1))
        // Registers onPrefChanged with the store. releaseResources removes it again.
        iShared.addListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun setupAdapter() {

    }

    override fun initFlags() {
        iShared = PrefsStore.getInstance(baseActivity)
        themeDao = AppDatabase.getInstance(baseActivity).getThemeMakerDao()
    }

    override fun initAdsHelper() {

    }

    override fun initPresenter() {
        presenter = ThemePresenter()
        presenter?.view = this
    }

    override fun releaseResources() {
        presenter?.release()
        // Removes one registration only. indexOf returns -1 when none is left, so repeated release
        // calls change nothing.
        val index = iShared.listeners.indexOf(this)
        if (index >= 0) {
            iShared.listeners.removeAt(index)
        }
    }

    // <editor-fold name="Configurable">
    fun updateServiceButton(show: Boolean) {
        // The button shows pause when the service is running and key_volume_maker_enable is true,
        // or when show forces it. Otherwise it shows start.
        val isServiceRunning = AppHelper.isAccessibilityServiceRunning(baseActivity)
        val enabled: Boolean = isServiceRunning && PrefsStore.getInstance(baseActivity)
            .getBoolean("key_volume_maker_enable", false)
        if (enabled || show) {
            binding.itvStart.setTextColor(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.white
                )
            )
            binding.ivStart
                .setImageResource(R.drawable.ic_pause)
            binding.itvStart.setText(R.string.pause_service)
            binding.vStart.setBackgroundResource(R.drawable.background_button_pause)
            // Logging is skipped under any other host activity.
            if (isMainActivity) {
                baseActivity.logEvent(
                    "action_service_running"
                )
            }
        } else {
            binding.itvStart.setTextColor(
                ContextCompat.getColor(
                    baseActivity, R.color.black
                )
            )
            binding.ivStart
                .setImageResource(R.drawable.ic_start)
            binding.itvStart.setText(R.string.start_service)
            binding.vStart.setBackgroundResource(R.drawable.background_button_start)
            if (isMainActivity) {
                baseActivity.logEvent(
                    "action_service_pause"
                )
            }
        }
    }

    override fun showThemes(themes: ArrayList<Any>) {
        // Only ThemeTag elements get a page, with their tag as tabKey. The full list, including
        // other element types, still goes to TabConfigStrategy.
        fragments.clear()
        themes.forEach {
            if (it is ThemeTag) {
                fragments.add(OfflineThemeFragment().apply {
                   tabKey = it.tag
                })
            }
        }
        binding.vpTheme.adapter = ThemeFragmentAdapter(baseActivity, fragments, defaultTag = "tag")
        // attach creates one tab per adapter item and lets TabConfigStrategy set each tab up.
        TabLayoutMediator(binding.tabCategory, binding.vpTheme, TabConfigStrategy(themes)).attach()
        // Runs after attach, so the tabs already exist. The !! holds because i stays below
        // tabCount.
        for (i in 0 until binding.tabCategory.tabCount) {
            val tabItem = LayoutInflater.from(baseActivity)
                .inflate(R.layout.tablayout_item, null) as TextView
            binding.tabCategory.getTabAt(i)!!.setCustomView(tabItem)
        }
    }

    override fun onPrefChanged(sharedPreferences: SharedPreferences,  key: String) {
        // A true stored value forces the pause look. A false value lets updateServiceButton decide
        // from the live service state and key_volume_maker_enable.
        if (key == RGBAccessibilityService.serviceClassName) {
            updateServiceButton(
                iShared.getBoolean(key, false)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_start -> {

            }
        }
    }

    override fun acceptPolicy() {
        // Acceptance is stored before StartACS is launched.
        iShared.putBoolean("key_accept_policy", true)
        val intent = Intent(baseActivity, StartACS::class.java)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // releaseResources detached the view on pause; the policy dialog's Accept needs it back.
        presenter?.view = this
        // Passing false makes the button reflect only the actual service state and preference.
        updateServiceButton(false)
    }

    override fun refreshContent() {
        // Does nothing until initPresenter has set presenter. ThemeLoader runs as a Callable on
        // the io scheduler, and ThemeObserver receives its result on the main thread.
        presenter?.let { presenter ->
            Single.fromCallable(ThemeLoader(baseActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThemeObserver(presenter))
        }
    }
    // </editor-fold>
}
