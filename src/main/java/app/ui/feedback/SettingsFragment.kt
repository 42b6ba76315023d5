/*
 * Builds the settings screen from an inflated layout whose required child views are looked up one
 * by one, then wires the feedback, policy and rating rows and two app-store views to click
 * handlers. A native ad is requested in setupAdapter unless the ad manager already reports one
 * ready. A loaded ad is kept in nativeAd with adPending set, and is bound to the ad view either at
 * once or in the next onResume, depending on the resumed flag that onPause and onResume maintain.
 * Every screen method dereferences binding with !!, so all of them rely on onCreateView having set
 * it first.
 */
package app.ui.feedback

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewFinder
import app.ads.AdManager
import app.ads.AdManager.AdFormat
import app.ads.AdManager.NativeAdListener
import app.binding.RatingBinding
import app.binding.SettingsBinding
import app.prefs.AssetsHelper
import app.ui.base.BaseThemeFragment
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.MyAppStoreView
import com.evvivio.volumepanel.views.PreSettingView
import com.evvivio.volumepanel.views.ads.SmallNativeView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class SettingsFragment : BaseThemeFragment(), View.OnClickListener {
    /**
     * Assigned only in onCreateView, after every required view has been found; each later access
     * uses !! and throws if it is still null.
     */
    var binding: SettingsBinding? = null
    /**
     * Created in setupAdapter from the application context when one is available, otherwise from
     * the activity.
     */
    @JvmField var reviewManager: ReviewManager? = null
    /**
     * True from onResume until onPause; the ad callback reads it to decide whether to bind the ad
     * now or leave it for onResume.
     */
    var resumed = false
    /**
     * Set when an ad arrives and cleared once it is bound, either in the load callback or in
     * onResume, so the same ad is bound once per arrival.
     */
    var adPending = false
    /**
     * Latest loaded ad; kept so it can be bound after a pause and destroyed when replaced or in
     * releaseResources.
     */
    var nativeAd: NativeAd? = null
    /**
     * Both lateinit fields are assigned in initAdsHelper; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adManager: AdManager
    lateinit var iOther: AssetsHelper
    override fun getTabKey(): String
        = "setting_fragment"

    override fun initFlags() {}
    override fun refreshContent() {}
    override fun initAdsHelper() {
        adManager = AdManager.Companion.getInstance(baseActivity)
        iOther = AssetsHelper.Companion.getInstance(
            baseActivity
        )
    }

    /**
     * The three preference rows share this fragment's onClick, which tells them apart by view id;
     * each app-store view gets its own listener object holding this fragment.
     */
    override fun setupListeners() {
        binding!!.preFeedback.setOnClickListener(this)
        binding!!.preRateApp.setOnClickListener(this)
        binding!!.prePolicy.setOnClickListener(this)
        binding!!.appRgbKeyboard.setOnClickListener(KeyboardShareListener(this))
        binding!!.appMessage.setOnClickListener(MessengerShareListener(this))
    }

    /**
     * Starts a load only when the shared manager's ready flag is false, then applies that flag to
     * the ad view and creates the review manager. Example: with the flag true, no load starts, the
     * ad view is hidden and true is written back to adManager.
     */
    override fun setupAdapter() {
        val nativeReady = AdManager.getInstance(baseActivity).isNativeReady
        if (!nativeReady) {
            AdManager.loadNativeAd(adManager, object : NativeAdListener {
                override fun onNativeAdLoaded(ad: NativeAd) {
                    // Any earlier ad gets destroy() before the reference is replaced, the same call
                    // releaseResources makes.
                    if (nativeAd != null) {
                        nativeAd!!.destroy()
                    }
                    nativeAd = ad
                    adPending = true
                    // Show the ad now only while the fragment is resumed, otherwise in onResume
                    if (!resumed) return
                    adPending = false
                    binding!!.progressCircular.visibility = View.GONE
                    binding!!.nativeViewAd.setNativeAd(ad)
                }

                // A failed load leaves nativeAd and adPending unchanged and only hides the ad
                // view.
                override fun onAdLoadFailed(error: LoadAdError) {
                    binding!!.nativeViewAd.visibility = View.GONE
                }

                // Hides the ad view whatever format is reported.
                override fun onAdShown(format: AdFormat) {
                    binding!!.nativeViewAd.visibility = View.GONE
                }
            })
        }
        // Runs whether or not a load was started; with false it does nothing, so the ad view keeps
        // its layout visibility until an ad is bound.
        updateAdVisibility(nativeReady)
        val app = baseActivity.applicationContext
        reviewManager = ReviewManagerFactory.create(app ?: baseActivity)
    }

    override fun initPresenter() {}

    /**
     * Acts only on true, hiding the ad view and storing the flag on adManager; false is a no-op,
     * so this method never shows the view again.
     */
    fun updateAdVisibility(isNativeReady: Boolean) {
        if (isNativeReady) {
            binding!!.nativeViewAd.visibility = View.GONE
            adManager.isNativeReady = isNativeReady
        }
    }

    /**
     * Each lookup is preceded by setting missingId, so the first child that is absent is the one
     * named in the exception. Example: if app_message and app_rgb_keyboard exist but itv_title
     * does not, missingId is still R.id.itv_title when the lookups stop, and the message names
     * that resource. itv_title, txt_about_us and txt_our_app are only checked for presence and are
     * not kept in the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        var missingId = R.id.app_message
        val appMessage = ViewFinder.findChildViewById(R.id.app_message, view) as MyAppStoreView?
        if (appMessage != null) {
            missingId = R.id.app_rgb_keyboard
            val appRgbKeyboard = ViewFinder.findChildViewById(R.id.app_rgb_keyboard, view) as MyAppStoreView?
            if (appRgbKeyboard != null) {
                missingId = R.id.itv_title
                if (ViewFinder.findChildViewById(R.id.itv_title, view) as ITextView? != null) {
                    missingId = R.id.native_view_ad
                    val nativeViewAd = ViewFinder.findChildViewById(R.id.native_view_ad, view) as SmallNativeView?
                    if (nativeViewAd != null) {
                        missingId = R.id.pre_feedback
                        val preFeedback = ViewFinder.findChildViewById(R.id.pre_feedback, view) as PreSettingView?
                        if (preFeedback != null) {
                            missingId = R.id.pre_policy
                            val prePolicy = ViewFinder.findChildViewById(R.id.pre_policy, view) as PreSettingView?
                            if (prePolicy != null) {
                                missingId = R.id.pre_rate_app
                                val preRateApp = ViewFinder.findChildViewById(R.id.pre_rate_app, view) as PreSettingView?
                                if (preRateApp != null) {
                                    missingId = R.id.progress_circular
                                    val progressCircular = ViewFinder.findChildViewById(R.id.progress_circular, view) as ProgressBar?
                                    if (progressCircular != null) {
                                        missingId = R.id.txt_about_us
                                        if (ViewFinder.findChildViewById(R.id.txt_about_us, view) as ITextView? != null) {
                                            missingId = R.id.txt_our_app
                                            if (ViewFinder.findChildViewById(R.id.txt_our_app, view) as ITextView? != null) {
                                                missingId = R.id.view_about
                                                val viewAbout = ViewFinder.findChildViewById(R.id.view_about, view)
                                                if (viewAbout != null) {
                                                    missingId = R.id.view_our_app
                                                    val viewOurApp = ViewFinder.findChildViewById(R.id.view_our_app, view)
                                                    if (viewOurApp != null) {
                                                        // The root must be a ConstraintLayout; any other
                                                        // root type throws ClassCastException here.
                                                        val root = view as ConstraintLayout
                                                        binding = SettingsBinding(
                                                            root, appMessage, appRgbKeyboard,
                                                            nativeViewAd, preFeedback, prePolicy, preRateApp,
                                                            progressCircular, viewAbout, viewOurApp
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the id into
        // its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Destroys the held ad if there is one; the nativeAd reference itself is left in place.
     */
    override fun releaseResources() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // With this false, an ad that loads while the fragment is paused waits for onResume
        // instead of being bound.
        resumed = false
    }

    /**
     * Binds an ad that arrived while the fragment was paused, then applies the manager's current
     * ready flag. Example: an ad loads during a pause, so adPending is true; here the spinner is
     * hidden, the ad is bound and adPending becomes false, and a true flag then hides the ad view.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (adPending && nativeAd != null) {
            adPending = false
            binding!!.progressCircular.visibility = View.GONE
            binding!!.nativeViewAd.setNativeAd(nativeAd!!)
        }
        updateAdVisibility(AdManager.getInstance(baseActivity).isNativeReady)
    }

    /**
     * Dispatches on view id among the three rows registered in setupListeners; a null view or any
     * other id does nothing. Feedback sends the email string resource through iOther, policy wraps
     * the policy link in an ACTION_VIEW intent for iOther, and rating opens the dialog.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            val id = v.id
            if (id == R.id.pre_feedback) {
                val email = getString(R.string.email_developer)
                iOther.sendEmail(email)
            } else if (id == R.id.pre_policy) {
                val url = getString(R.string.link_policy)
                val webpage = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                iOther.openIntent(intent)
            } else if (id == R.id.pre_rate_app) {
                showRatingDialog()
            }
        }
    }

    /**
     * Inflates the rating layout with no parent and checks its views in the same first-missing-id
     * way as onCreateView, then builds an AlertDialog around the root. OK gets a
     * RatingSubmitListener with the binding, context, dialog and this fragment; Cancel gets a
     * listener holding only the dialog; the rating bar gets a listener with the binding and
     * context.
     */
    private fun showRatingDialog() {
        val context = baseActivity
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.dialog_rate, null)
        var missingId = R.id.btn_cancel
        val btnCancel = ViewFinder.findChildViewById(R.id.btn_cancel, layout) as ITextView?
        if (btnCancel != null) {
            missingId = R.id.btn_ok
            val btnOk = ViewFinder.findChildViewById(R.id.btn_ok, layout) as ITextView?
            if (btnOk != null) {
                missingId = R.id.img_icon_app
                if (ViewFinder.findChildViewById(R.id.img_icon_app, layout) as ImageView? != null) {
                    missingId = R.id.ratingBar
                    val ratingBar = ViewFinder.findChildViewById(R.id.ratingBar, layout) as RatingBar?
                    if (ratingBar != null) {
                        missingId = R.id.txt_name_app
                        if (ViewFinder.findChildViewById(R.id.txt_name_app, layout) as ITextView? != null) {
                            missingId = R.id.txt_title
                            if (ViewFinder.findChildViewById(R.id.txt_title, layout) as ITextView? != null) {
                                val root = layout as LinearLayout
                                // This local binding shadows the fragment's field and holds only
                                // the dialog's root, buttons and rating bar.
                                val binding = RatingBinding(root, btnCancel, btnOk, ratingBar)

                                val alertDialogBuilder = AlertDialog.Builder(context)
                                alertDialogBuilder.setView(root)

                                // The dialog is created before the listeners so that each of them
                                // can hold this instance.
                                val alertDialog = alertDialogBuilder.create()
                                btnOk.setOnClickListener(RatingSubmitListener(binding, context, alertDialog, this))
                                btnCancel.setOnClickListener(DialogDismissListener(alertDialog))
                                ratingBar.onRatingBarChangeListener =
                                    RatingBarChangeListener(binding, context)

                                // Window settings are applied after create() and before show();
                                // the safe calls skip them if the window is null. The background
                                // becomes transparent and the dialog sits at the bottom of the
                                // screen with the up animation style.
                                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                alertDialog.window?.attributes?.gravity = Gravity.BOTTOM
                                alertDialog.window?.attributes?.windowAnimations = R.style.style_anim_up
                                alertDialog.show()
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a dialog view is missing; the message names the first absent id.
        val resourceName = layout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
