/*
 * Shows the update screen that SplashActivity opens when the installed package name differs from
 * the project package name. getRootLayout inflates the layout and checks that six child views
 * exist, but keeps only the link text and the update row in the binding. initListeners fills the
 * link text with a string formatted with the project package name, and setupObservers routes
 * clicks on the update row to UpdateClickListener.
 */
package com.evvivio.volumepanel.ui.update

import app.util.ViewFinder
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import app.binding.TextLinearBinding
import app.update.UpdateClickListener

class UpdateActivity : BaseActivity() {

    /**
     * Assigned only in getRootLayout. The later hooks read it.
     */
    private lateinit var mBinding: TextLinearBinding

    override fun getRootLayout(): ConstraintLayout
    {
        val view: View = layoutInflater
            .inflate(
                R.layout.activity_upgrade,
                null, false
            )

        // The views are checked in this order: img, itv_link, ll_update, txt_des, txt_download,
        // txt_title. The id is updated before each check, so the exception names the first missing
        // view. Views that are only checked are discarded after the test.
        var id = R.id.img
        if (ViewFinder.findChildViewById(R.id.img, view) != null) {
            id = R.id.itv_link
            val linkView = ViewFinder.findChildViewById(R.id.itv_link, view) as ITextView?
            if (linkView != null) {
                id = R.id.ll_update
                val updateLayout = ViewFinder.findChildViewById(R.id.ll_update, view) as LinearLayout?
                if (updateLayout != null) {
                    id = R.id.txt_des
                    if (ViewFinder.findChildViewById(R.id.txt_des, view) != null) {
                        id = R.id.txt_download
                        if (ViewFinder.findChildViewById(R.id.txt_download, view) != null) {
                            id = R.id.txt_title
                            if (ViewFinder.findChildViewById(R.id.txt_title, view) != null) {
                                // Assumes the layout root is a ConstraintLayout. Any other root
                                // type throws ClassCastException.
                                val rootView = view as ConstraintLayout
                                mBinding = TextLinearBinding(rootView, linkView, updateLayout)
                                return rootView
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun setupObservers()
    {
        // The listener receives this activity, so the whole update row acts as one click target.
        mBinding.llUpdate.setOnClickListener(UpdateClickListener(this))
    }

    override fun initListeners()
    {
        // The project package name fills the placeholder in the link_play_store string.
        mBinding.itvLink.text = getString(
            R.string.link_play_store,
            App.instance.getProjectPackageName()
        )
    }

    /**
     * The remaining hooks have no work to do for this screen.
     */
    override fun loadData()
    {}

    override fun initArguments()
    {}
    override fun initViews() {}

    override fun releaseResources() {}

}
