/*
 * Hosts four tab fragments in one content frame, with the bottom navigation handing item selection
 * to NavigationItemListener. The layout is inflated and bound in getRootLayout, and the other
 * BaseActivity hooks depend on the binding it creates. Activity result launchers are registered in
 * property initializers and the init block, so they run during construction. This meets the
 * Activity Result API rule that registration happens before the activity starts. The presenter is
 * created lazily in initViews and released together with the Bluetooth launcher in
 * releaseResources.
 */
package com.evvivio.volumepanel.ui.main

import app.util.ViewFinder
import android.content.Intent
import android.Manifest
import android.content.pm.PackageManager
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import app.binding.NavigationBinding
import app.callback.IndexedResultCallback
import app.callback.DetailThemeResultCallback
import app.launcher.CustomizeCreateResultCallback
import app.launcher.UpdateResultCallback
import app.navigation.NavigationItemListener
import app.navigation.PermissionResultCallback
import app.prefs.PrefsStore
import app.result.CreateThemeResultCallback
import app.result.MainPresenter
import app.theme.ui.ThemeFragment
import app.ui.mytheme.MyThemeFragment
import app.ui.customize.CustomizeFragment
import app.ui.feedback.SettingsFragment
import app.text.font.FontCache
import app.text.font.TypefaceStyleSpan
import androidx.core.content.ContextCompat

class MainActivity : BaseActivity() {

    /**
     * Assigned only in getRootLayout. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: NavigationBinding
    private var presenter: MainPresenter? = null

    /**
     * These fragment fields stay null until initListeners creates them.
     */
    var themeFragment: ThemeFragment? = null
    var myThemeFragment: MyThemeFragment? = null
    var customizeFragment: CustomizeFragment? = null
    var settingsFragment: SettingsFragment? = null
    var currentTag = "theme_fragment"

    /**
     * Permission results go to PermissionResultCallback, not to code in this class.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermission(), PermissionResultCallback())

    private val navigationListener = NavigationItemListener(this)

    lateinit var createThemeLauncher: ActivityResultLauncher<Intent>

    /**
     * Property initializers and init blocks run in declaration order. This block therefore runs
     * after permissionLauncher and navigationListener and before bluetoothLauncher.
     */
    init {
        createThemeLauncher = registerForActivityResult(StartActivityForResult(), CreateThemeResultCallback(this))
        registerForActivityResult(StartActivityForResult(), IndexedResultCallback(2))
    }

    /**
     * This is the only launcher that releaseResources unregisters.
     */
    val bluetoothLauncher = registerForActivityResult(StartActivityForResult(), CustomizeCreateResultCallback(this))

    val settingsLauncher = registerForActivityResult(StartActivityForResult(), DetailThemeResultCallback(this))

    val updateLauncher = registerForActivityResult(StartActivityForResult(), UpdateResultCallback(this))

    /**
     * The id variable tracks the view currently being checked, so the exception names the first
     * one missing. For example, if frame_layout exists but navigation_option does not, the message
     * names navigation_option.
     */
    override fun getRootLayout(): ConstraintLayout {
        val view: View = layoutInflater.inflate(
            R.layout.activity_main, null, false
        )

        var id = R.id.frame_layout
        val frameLayout = ViewFinder.findChildViewById(R.id.frame_layout, view) as FrameLayout?
        if (frameLayout != null) {
            id = R.id.navigation_option
            val navigationView = ViewFinder.findChildViewById(R.id.navigation_option, view) as BottomNavigationView?
            if (navigationView != null) {
                // Assumes the layout root is a ConstraintLayout. Any other root type throws
                // ClassCastException.
                val rootView = view as ConstraintLayout
                mBinding = NavigationBinding(rootView, frameLayout, navigationView)
                return rootView
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {}

    override fun setupObservers() {
        mBinding.navigation.setOnItemSelectedListener(navigationListener)
    }

    override fun initListeners() {
        themeFragment = ThemeFragment()
        myThemeFragment = MyThemeFragment()
        customizeFragment = CustomizeFragment()
        settingsFragment = SettingsFragment()

        // All four fragments are shown into the same container. Only the theme fragment is passed
        // false.
        themeFragment?.let { showFragment(mBinding.content.id, it, false) }
        myThemeFragment?.let { showFragment(mBinding.content.id, it, true) }
        customizeFragment?.let { showFragment(mBinding.content.id, it, true) }
        settingsFragment?.let { showFragment(mBinding.content.id, it, true) }

        // Asks for BLUETOOTH_ADMIN only when it is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.BLUETOOTH_ADMIN)
        }

        val typeface = FontCache.FontLoader.getTypeface(this)
        // One span instance is shared by every menu item.
        val typefaceSpan = TypefaceStyleSpan(typeface)

        // Apply the app font to the bottom navigation titles
        for (i in 0 until mBinding.navigation.menu.size()) {
            val item = mBinding.navigation.menu.getItem(i)
            val title: CharSequence? = item.title
            val spannableString = SpannableStringBuilder(title)
            // The span covers the whole title, from 0 to its length, with no span flags.
            spannableString.setSpan(typefaceSpan, 0, spannableString.length, 0)
            item.title = spannableString
        }
    }

    override fun initArguments() {
        // Lets AppCompat load vector drawables from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        PrefsStore.get(this)
    }

    override fun initViews() {
        // The presenter is created once and reused on later calls. Only its view is reassigned.
        if (presenter == null) presenter = MainPresenter()
        presenter?.view = this

    }

    override fun releaseResources() {
        bluetoothLauncher.unregister()
        presenter?.release()
    }

    override fun onBackPressed() {
        // With an empty back stack, the activity finishes, and super.onBackPressed still runs
        // afterwards.
        if (supportFragmentManager.backStackEntryCount == 0) finish()
        super.onBackPressed()
    }
}
