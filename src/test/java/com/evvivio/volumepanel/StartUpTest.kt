/*
 * Start-up tests that launch the app the way the launcher does and check where it leads. launch()
 * resolves the LAUNCHER activity, builds it, then polls the main looper until the app starts its
 * next screen, because seeding finishes on background threads. The tests then check the next
 * screen (main or update), what seeding wrote to the database, and that seeding runs again only
 * when the stored version name differs.
 */
package com.evvivio.volumepanel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.prefs.PrefsStore
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.update.UpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @get:Rule
    val reset = ResetAppState()

    /**
     * This is a getter, so every use reads the application Robolectric made for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the manifest's LAUNCHER activity as the launcher does; returns it and the screen it opens. */
    private fun launch(): Pair<Activity, Intent?> {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless exactly one activity answers the launcher intent.
        val name = app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        val splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java),
            Intent(main).setClassName(app, name)).setup().get()
        // Seeding runs on Schedulers.io threads and reports back on the main looper.
        var next: Intent? = null
        // If nothing starts within 10 s, next stays null and the caller's assertions on it fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            next = shadowOf(app).nextStartedActivity
            // The real-time sleep gives the background threads time to report between idles.
            if (next == null) Thread.sleep(20)
        }
        // A further 300 ms of looper time lets delayed main-thread work run before the caller
        // asserts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        return splash to next
    }

    @Test
    fun launcherSeedsCategoriesFromTagsAndOpensMain() {
        val (splash, next) = launch()
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
        val db = AppDatabase.getInstance(app)
        // One category per distinct tag, in order of appearance; "neon,dark" adds no second "dark".
        assertEquals(listOf("neon" to "Neon", "dark" to "Dark", "light" to "Light"),
            db.getCategoryMakerDao().getAll()!!.map { it!!.tag to it.name })
        assertTrue(db.getThemeMakerDao().findAllByTag("dark")!!.any { it!!.name == "Neon Icons" })
    }

    @Test
    fun reseedsOnlyForAnotherVersionName() {
        launch()
        val categories = AppDatabase.getInstance(app).getCategoryMakerDao()
        // With the categories cleared, a second launch under the same stored version name must
        // leave them empty, which shows seeding was skipped.
        categories.clear()
        assertEquals(MainActivity::class.java.name, launch().second?.component?.className)
        assertEquals(0, categories.getAll()!!.size)
        // A different stored version name makes the next launch seed again, which brings back all
        // three categories.
        PrefsStore.get(app).putString("key_version_name", "0.9")
        launch()
        assertEquals(3, categories.getAll()!!.size)
    }

    @Test
    fun packageMismatchOpensUpdateWhoseButtonOpensTheStorePage() {
        // The remote config answers another package than the running one.
        App.instance.remoteConfig!!.setDefaultsAsync(mapOf<String, Any>("key_package_name" to "com.example.official"))
        val next = launch().second
        assertEquals(UpdateActivity::class.java.name, next?.component?.className)
        // The started intent is only recorded, so the update screen is built from it by hand.
        val update = Robolectric.buildActivity(UpdateActivity::class.java, next).setup().get()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.official",
            update.findViewById<TextView>(R.id.itv_link).text.toString())
        update.findViewById<View>(R.id.ll_update).performClick()
        ShadowLooper.idleMainLooper()
        // The button's click starts a view intent whose market link names the package from the
        // remote config.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.official", store.dataString)
    }
}
