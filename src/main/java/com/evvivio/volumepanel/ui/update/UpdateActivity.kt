package com.evvivio.volumepanel.ui.update

import app.security.SignatureHelper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import app.binding.TextLinearBinding
import app.update.UpdateClickListener

class UpdateActivity : BaseActivity() {

    private lateinit var mBinding: TextLinearBinding

    override fun getRootLayout(): ConstraintLayout
    {
        val view: View = layoutInflater
            .inflate(
                R.layout.activity_upgrade,
                null, false
            )

        // The views are checked in a fixed order, and the first missing one is named in the
        // exception. Image, description, download and title must exist but are not kept. Only the
        // link view and the update row are bound.
        var id = R.id.img
        if ((SignatureHelper.findChildViewById(R.id.img, view) as ImageView?) != null) {
            id = R.id.itv_link
            val linkView = SignatureHelper.findChildViewById(R.id.itv_link, view) as ITextView?
            if (linkView != null) {
                id = R.id.ll_update
                val updateLayout = SignatureHelper.findChildViewById(R.id.ll_update, view) as LinearLayout?
                if (updateLayout != null) {
                    id = R.id.txt_des
                    if ((SignatureHelper.findChildViewById(R.id.txt_des, view) as ITextView?) != null) {
                        id = R.id.txt_download
                        if ((SignatureHelper.findChildViewById(R.id.txt_download, view) as ITextView?) != null) {
                            id = R.id.txt_title
                            if ((SignatureHelper.findChildViewById(R.id.txt_title, view) as ITextView?) != null) {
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
        mBinding.llUpdate.setOnClickListener(UpdateClickListener(this))
    }

    override fun initListeners()
    {
        // The link uses the project package name, not the running packageName. The splash screen
        // sends users here exactly when the two differ.
        mBinding.itvLink.text = getString(
            R.string.link_play_store,
            App.instance.getProjectPackageName()
        )
    }

    override fun loadData()
    {}

    override fun initArguments()
    {}
    override fun initViews() {}

    override fun releaseResources() {}

}
