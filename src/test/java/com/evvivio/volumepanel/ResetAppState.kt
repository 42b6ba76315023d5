/*
 * A JUnit rule that runs after each test: it stops the panel's clock through the instance it can
 * still reach, then nulls the app's static singleton fields and resets the App and
 * permission-screen flags, so the next test's getInstance calls build fresh objects for its own
 * application.
 */
package com.evvivio.volumepanel

import app.volumepanel.VolumeSettings
import com.evvivio.volumepanel.database.AppDatabase
import org.junit.rules.ExternalResource

/**
 * Robolectric makes a new application for every test, while the app keeps its singletons in static fields that
 * would still hold the previous test's context, database and preferences. This rule clears them after each test.
 */
class ResetAppState : ExternalResource() {

    override fun after() {
        // This must run before the fields are cleared, because once the instance field is null
        // this object can no longer be reached.
        VolumeSettings.instance?.startSync(false)
        // The database is dropped, not closed: a theme load still opening it on its own thread would deadlock with close().
        for ((owner, name) in listOf(
            AppDatabase::class.java to "INSTANCE",
            VolumeSettings::class.java to "instance",
            app.prefs.PrefsStore::class.java to "instance",
            app.prefs.AssetsHelper::class.java to "instance",
            app.ads.AdManager::class.java to "instance",
        )) {
            // A static field takes null as its receiver; getDeclaredField throws if a listed name
            // does not exist.
            owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        App.hasSplashShown = false
        App.openMainOnServiceConnected = false
        App.isAppOpenAdShowing = false
        com.android.billingclient.api.BillingClient.setTestPurchases()
        com.evvivio.volumepanel.ui.PermissionActivity.isActive = false
    }
}
