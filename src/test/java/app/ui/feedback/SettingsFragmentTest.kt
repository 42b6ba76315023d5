/*
 * Robolectric tests that open MainActivity on its Settings tab, tap each entry and check the
 * intent it starts. They also drive the rating dialog from the star count to the result. Started
 * intents are read from the application shadow's queue, which the helpers drain or pop. The rating
 * path is tested both with the real manager, which fails without the Play Store, and with
 * FakeReviewManager swapped into the fragment.
 */
package app.ui.feedback

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ResetAppState
import com.evvivio.volumepanel.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @get:Rule
    val reset = ResetAppState()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Main screen with the Settings tab picked from the bottom navigation; earlier starts drained. */
    private fun openSettings(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.navigation_option).selectedItemId = R.id.nav_settings
        // Runs pending main-thread work so the tab switch completes.
        ShadowLooper.idleMainLooper()
        // Pops every intent started during launch, so later checks see only what a tap starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // settingsFragment!! fails if the activity never created it, and the fragment must be
        // visible after the switch.
        assertFalse(activity.settingsFragment!!.isHidden)
        return activity
    }

    private fun click(activity: MainActivity, id: Int): Intent? {
        activity.settingsFragment!!.requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
        // Returns the oldest queued started intent, or null if the tap started nothing.
        return shadowOf(app).nextStartedActivity
    }

    private fun rate(activity: MainActivity, stars: Float): Dialog {
        click(activity, R.id.pre_rate_app)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The window is transparent: the layout's own solid background makes the card.
        val card = dialog.findViewById<View>(R.id.img_icon_app).parent as View
        assertEquals(255, Color.alpha((card.background as ColorDrawable).color))
        // Sets the stars directly, as a user's tap on the bar would.
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = stars
        return dialog
    }

    /** Rates, checks the OK button's label, submits. */
    private fun submit(activity: MainActivity, stars: Float, label: Int): Dialog {
        val dialog = rate(activity, stars)
        val ok = dialog.findViewById<TextView>(R.id.btn_ok)
        // The label depends on the star count and is checked before the tap, so the test knows
        // which branch OK takes.
        assertEquals(app.getString(label), ok.text.toString())
        ok.performClick()
        // Lets work that the click posted, such as starting an activity or dismissing, run.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun feedbackSendsEmailToDeveloper() {
        val sent = click(openSettings(), R.id.pre_feedback)!!
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        // The recipient is the developer address from resources, given as a mailto URI.
        assertEquals(Uri.parse("mailto:" + app.getString(R.string.email_developer)), sent.data)
    }

    @Test
    fun policyOpensPolicyPage() {
        val sent = click(openSettings(), R.id.pre_policy)!!
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(Uri.parse(app.getString(R.string.link_policy)), sent.data)
    }

    /** Each card of the maker's apps opens the store page of its own app (no store app here: the web page). */
    @Test
    fun ourAppCardsOpenTheirStorePages() {
        val activity = openSettings()
        // Pairs each card view with the string resource that holds that app's package name.
        for ((card, pkg) in listOf(R.id.app_message to R.string.pkg_app_message, R.id.app_rgb_keyboard to R.string.pkg_app_keyboard)) {
            val sent = click(activity, card)!!
            assertEquals(Intent.ACTION_VIEW, sent.action)
            // link_play_store is a format string filled in with the package name.
            assertEquals(Uri.parse(app.getString(R.string.link_play_store, app.getString(pkg))), sent.data)
        }
    }

    /** The Mobile Ads stand-in never fills, so the native slot hides. */
    @Test
    fun nativeAdSlotHidesWithoutAd() {
        val activity = openSettings()
        // GONE, not INVISIBLE, so the empty slot takes no space.
        assertEquals(View.GONE, activity.settingsFragment!!.requireView().findViewById<View>(R.id.native_view_ad).visibility)
    }

    /** Three stars or fewer: the OK button reads Feedback and sends the feedback email. */
    @Test
    fun lowRatingSendsFeedbackEmail() {
        // 3 stars is the top of the low range, so OK reads Feedback.
        val dialog = submit(openSettings(), 3f, R.string.feedback)
        val sent = shadowOf(app).nextStartedActivity!!
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals(Uri.parse("mailto:" + app.getString(R.string.email_developer)), sent.data)
        // The dialog closes after the email is sent.
        assertFalse(dialog.isShowing)
    }

    /** High stars ask Play for a review; without the Play Store the request fails and nothing else opens. */
    @Test
    fun highRatingRequestsReviewWhichFailsHere() {
        val dialog = submit(openSettings(), 5f, R.string.rate_app)
        // The failure shows only as a PlayCore log line, so the test matches its text.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("Play Store app is either not installed") })
        // Nothing else is started when the Play request fails.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(dialog.isShowing)
    }

    /** A review flow that completes at once (Play shows no review) opens this app's store page instead. */
    @Test
    fun completedReviewFlowOpensOwnStorePage() {
        val activity = openSettings()
        // Swapped in after the screen opens but before rating, so submit uses the fake manager.
        activity.settingsFragment!!.reviewManager = FakeReviewManager(activity)
        submit(activity, 5f, R.string.rate_app)
        val sent = shadowOf(app).nextStartedActivity!!
        // The store page is wrapped in a chooser, and the inner intent carries the market URI for
        // this app's package.
        assertEquals(Intent.ACTION_CHOOSER, sent.action)
        val store = sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.parse("market://details?id=" + app.packageName), store.data)
    }

    /** Zero stars only asks for a rating and keeps the dialog; Cancel closes it without sending anything. */
    @Test
    fun zeroStarsAsksForRatingAndCancelCloses() {
        val activity = openSettings()
        val dialog = rate(activity, 0f)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        ShadowLooper.idleMainLooper()
        // With 0 stars, OK shows a toast asking for a rating and does nothing else.
        assertEquals(app.getString(R.string.plz_rate_5_star), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
