/*
 * Hosts two theme list tabs in a ViewPager2, plus a create button that opens NewThemeActivity
 * through MainActivity's launcher. Both tabs are OfflineThemeFragment instances, tagged
 * "tag_custom" and "favourite". onCreateView binds the view by hand and throws if a required child
 * is absent. After BaseThemeFragment's setup sequence it listens to PrefsStore, and a change to
 * "key_update_my_theme_fragment" rebuilds the pages, tabs and mediator.
 */
package app.ui.mytheme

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
import com.cyriren.iother.ITextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import app.ui.adapter.ThemeFragmentAdapter
import app.ui.base.BaseThemeFragment
import app.binding.TabPagerBinding
import app.ui.offline.OfflineThemeFragment
import app.prefs.PrefsStore
import strategy.TabConfigStrategy
import app.util.ViewFinder

class MyThemeFragment : BaseThemeFragment(), View.OnClickListener, PrefsStore.OnPrefChangedListener {
    /**
     * Only onCreateView sets _binding; reading binding before then throws through !!.
     */
    private var _binding: TabPagerBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in initAdsHelper, which the base class runs before setupListeners registers on it.
     */
    private lateinit var iShared: PrefsStore
    private var pagerAdapter: ThemeFragmentAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Handed to ThemeFragmentAdapter as the same list object, so clearing and refilling it here
     * changes what the adapter sees.
     */
    private val fragments = ArrayList<Fragment>()
    override fun getTabKey(): String {
        return "my_theme_fragment"
    }

    override fun initFlags() {}
    override fun refreshContent() {}
    override fun initPresenter() {}
    override fun setupListeners() {
        binding.vCreate.setOnClickListener(this)
        iShared.addListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun setupAdapter() {
        // Clearing first keeps repeated calls, such as those from onPrefChanged, at two pages
        // instead of appending more.
        fragments.clear()

        val offlineThemesFragment = OfflineThemeFragment()
        offlineThemesFragment.tabKey = "tag_custom"
        fragments.add(offlineThemesFragment)

        val favouriteThemesFragment = OfflineThemeFragment()
        favouriteThemesFragment.tabKey = "favourite"
        fragments.add(favouriteThemesFragment)

        pagerAdapter = ThemeFragmentAdapter(baseActivity, fragments, "my_theme_fragment")
        binding.pager.adapter = pagerAdapter

        val tabs = binding.tabs
        val pager = binding.pager
        val tabConfigStrategy = TabConfigStrategy(this@MyThemeFragment)

        // After attach() the mediator creates one tab per adapter item, so tabCount becomes
        // fragments.size (2).
        // The mediator of an earlier run is detached first, so its callbacks don't pile up.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(tabs, pager, tabConfigStrategy)
        tabMediator!!.attach()

        // i stays below tabCount, so getTabAt returns a tab and the !! holds. Each tab gets an
        // inflated tablayout_item TextView as its custom view.
        for (i in 0 until binding.tabs.tabCount) {
                val tabView = LayoutInflater.from(baseActivity)
                    .inflate(R.layout.tablayout_item, null) as TextView

                val tab = binding.tabs.getTabAt(i)!!
                tab.setCustomView(tabView)
        }
    }

    /**
     * Only fetches the PrefsStore instance; it must run before setupListeners, which registers on
     * it.
     */
    override fun initAdsHelper() {
        iShared = PrefsStore.getInstance(baseActivity)
    }

    /**
     * Called on every pause. It removes this fragment from PrefsStore's listeners if present, so
     * no pref callbacks arrive while paused. A repeat call finds index -1 and does nothing.
     */
    override fun releaseResources() {
        val index = iShared.listeners.indexOf(this@MyThemeFragment)
        if (index >= 0) iShared.listeners.removeAt(index)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_theme, container, false)
        // Bind each required child view; the id of the first missing one is reported
        var missingId = R.id.itv_create
        if ((ViewFinder.findChildViewById(R.id.itv_create, view) as ITextView?) != null) {
            missingId = R.id.itv_title
            if ((ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView?) != null) {
                missingId = R.id.iv_start
                if ((ViewFinder.findChildViewById(R.id.iv_start, view) as ImageView?) != null) {
                    missingId = R.id.sliding_tab
                    val tabs = ViewFinder.findChildViewById(R.id.sliding_tab, view) as TabLayout?
                    if (tabs != null) {
                        missingId = R.id.v
                        val divider = ViewFinder.findChildViewById(R.id.v, view) as View?
                        if (divider != null) {
                            missingId = R.id.v_create
                            val footer = ViewFinder.findChildViewById(R.id.v_create, view) as View?
                            if (footer != null) {
                                missingId = R.id.vp_theme
                                val pager = ViewFinder.findChildViewById(R.id.vp_theme, view) as ViewPager2?
                                if (pager != null) {
                                    // The binding keeps the tab layout, divider, create footer and
                                    // pager; the other three checked views only have to exist.
                                    val root = view as ConstraintLayout
                                    _binding = TabPagerBinding(root, tabs, divider, footer, pager)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching here means a lookup returned null, and missingId holds that id. For example,
        // itv_title is reported when itv_create was found but itv_title was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reacts only to the create footer, and only under MainActivity, because the launch goes
     * through MainActivity's createThemeLauncher.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.v_create) {
            if (isMainActivity) {
                val mainActivity = baseActivity as MainActivity
                mainActivity.createThemeLauncher.launch(Intent(mainActivity, NewThemeActivity::class.java))
                baseActivity.logEvent("action_click_create_theme")
            }
        }
    }


    /**
     * Other keys are ignored. The matching key rebuilds everything through setupAdapter, which
     * detaches the old mediator first.
     */
    override fun onPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == "key_update_my_theme_fragment"){
            setupAdapter()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
