/*
 * Shows the splash screen, then opens MainActivity or UpdateActivity. When the stored version name
 * differs from the current one, it first runs ThemeSeedTask on the IO scheduler and passes the
 * result, along with the presenter, to ThemeSeedObserver on the main thread. When the version is
 * unchanged, it calls onThemeChanged directly. Navigation happens only once the local ready flag,
 * App.hasSplashShown and App.isAppOpenAdShowing all allow it.
 */
package com.evvivio.volumepanel.ui.flash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.prefs.AssetsHelper
import app.prefs.PrefsStore
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.update.UpdateActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import theme.SplashNavigationTask
import theme.ThemePresenter
import theme.ThemeSeedObserver
import theme.ThemeSeedTask
import theme.ThemeView

class SplashActivity : AppCompatActivity(), ThemeView {

    /**
     * Its view is this activity. It is released in onDestroy.
     */
    private var splashPresenter: ThemePresenter? = null
    /**
     * Set once navigation starts, so later calls return early. Nothing here resets it.
     */
    private var navigated = false
    private var readyToNavigate = false

    /**
     * Marks the screen ready, then tries to navigate. If an app-open ad is showing or
     * App.hasSplashShown is false, nothing happens until navigateToNextScreen is called again.
     */
    override fun onThemeChanged() {
        readyToNavigate = true
        navigateToNextScreen()
    }

    override fun onResult(args: String) {}

    fun navigateToNextScreen() {
        if (navigated) return
        if (App.isAppOpenAdShowing || !readyToNavigate || !App.hasSplashShown) return

        // Consumes all three flags before starting, so a repeated call cannot launch a second
        // activity.
        readyToNavigate = false
        App.hasSplashShown = false
        navigated = true

        // The installed package name must equal the project package name to reach MainActivity.
        // Any other package goes to UpdateActivity.
        val intent = if (packageName == App.instance.getProjectPackageName()) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, UpdateActivity::class.java)
        }

        startActivity(intent)
        // SplashNavigationTask runs 300 ms after the new activity is started.
        Handler(Looper.getMainLooper()).postDelayed(
            SplashNavigationTask(this), 300L
        )
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared so that only onThemeChanged can arm navigation.
        readyToNavigate = false

        val presenter = ThemePresenter().apply { view = this@SplashActivity }
        splashPresenter = presenter

        val currentVersion = AssetsHelper.get(this).getVersionName()
        // On first install, the stored value is "", so it differs from the current version and the
        // seed path runs.
        val oldVersion = PrefsStore.get(this).getString("key_version_name", "")

        // The new version is saved before seeding, so the next launch takes the direct path. For
        // example, stored "1.0" and current "1.1" saves "1.1" and then seeds.
        if (oldVersion != currentVersion) {
            PrefsStore.get(this).putString("key_version_name", currentVersion)
        }

        if (oldVersion == currentVersion) {
            presenter.view?.onThemeChanged()
        } else {
            // Version changed: run the seed task before continuing
            Single.fromCallable(ThemeSeedTask(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ThemeSeedObserver(presenter, this))
        }
    }

    override fun onDestroy() {
        // Released before super so the presenter lets go of this view while the activity is being
        // torn down.
        splashPresenter?.release()
        super.onDestroy()
    }
}
