/*
 * Base activity that fixes the creation and teardown order for its subclasses and offers Firebase
 * event logging plus helpers to show and hide fragments. onCreate calls the subclass hooks in a
 * set sequence, and onDestroy calls releaseResources first. Both are final, so subclasses can only
 * customize through the abstract hooks. The fragment helpers commit with state loss allowed and
 * identify fragments by BaseThemeFragment.fragmentKey.
 */
package com.evvivio.volumepanel.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.FirebaseAnalytics
import app.base.presenter.ResultCallback
import app.ui.base.BaseThemeFragment

abstract class BaseActivity: AppCompatActivity(), ResultCallback {

    var savedInstanceState: Bundle? = null

    companion object {
        @JvmStatic
        fun logEvent(activity: BaseActivity, id: String) {
            val mFirebaseAnalytics: FirebaseAnalytics
            val bundle = Bundle()
            // Any failure while getting the analytics instance or logging is printed and then
            // swallowed. Events are sent with an empty bundle.
            try {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                mFirebaseAnalytics.logEvent(id, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun logEvent(id: String) = logEvent(this, id)

    override fun onResult(args: String) {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // initViews runs before setContentView, so getRootLayout is only called after views are
        // initialized. Listeners, observers and data loading all run after the content is set.
        initArguments()
        initViews()
        setContentView(getRootLayout())
        initListeners()
        setupObservers()
        loadData()
    }

    abstract fun getRootLayout(): ConstraintLayout

    final override fun onDestroy() {
        // Subclass cleanup runs before the framework's own destroy handling.
        releaseResources()
        super.onDestroy()
    }

    abstract fun releaseResources()

    abstract fun initArguments()

    abstract fun initViews()

    abstract fun initListeners()

    abstract fun setupObservers()

    abstract fun loadData()

    fun showFragment(containerId: Int, fragment: BaseThemeFragment?, hide: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // A null fragment throws here. A fragment that is not yet added is added with its
        // fragmentKey as its tag, which switchFragment later matches.
        if (fragment!!.isAdded) transaction.show(fragment) else transaction.add(
            containerId,
            fragment,
            fragment.fragmentKey
        )
        // With hide set, a fragment that was not yet added is added and hidden in the same commit.
        if (hide) {
            transaction.hide(fragment)
        }

        transaction.commitAllowingStateLoss()
    }

    /**
     * Shows fragment and hides the first fragment matching hideTag. The returned key can be passed
     * as hideTag on the next switch to hide this one.
     */
    fun switchFragment(fragment: BaseThemeFragment?, hideTag: String): String {
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment that is not hidden is left as is, and a fragment that was never added is not
        // added here.
        if (fragment!!.isHidden) {
            transaction.show(fragment)
        }

        // Hides the first fragment whose key or tag matches hideTag
        val fragmentToHide = supportFragmentManager.fragments.firstOrNull { frag ->
            hideTag == (if (frag is BaseThemeFragment) frag.fragmentKey else frag.tag)
        }
        if (fragmentToHide != null) {
            transaction.hide(fragmentToHide)
        }
        transaction.commitAllowingStateLoss()
        return fragment.fragmentKey
    }
}
