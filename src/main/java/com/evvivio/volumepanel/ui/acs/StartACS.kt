/*
 * Sets up the accessibility-service start screen. getRootLayout inflates the layout, checks that
 * each expected view exists and stores the three clickable ones in mBinding. setupObservers then
 * sends back, permission and policy clicks to outside listeners. permissionLauncher is registered
 * at construction time and ignores the result it receives.
 */
package com.evvivio.volumepanel.ui.acs

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.PermissionClickListener
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.binding.ActivityStartAcsBinding
import startacs.BackClickListener
import startacs.PolicyClickListener
import app.util.ViewFinder

class StartACS : BaseActivity() {

    override fun initArguments() {

    }

    override fun getRootLayout(): ConstraintLayout {
        // Inflated with no parent and without attaching, so the caller decides where the returned
        // root goes.
        val view = layoutInflater.inflate(R.layout.activity_start_acs, null, false)
        // Every view of the layout must be present; the id of the first missing one is reported
        var id = R.id.itv_back
        if (ViewFinder.findChildViewById(R.id.itv_back, view) != null) {
            id = R.id.itv_des
            if (ViewFinder.findChildViewById(R.id.itv_des, view) != null) {
                id = R.id.itv_faq
                if (ViewFinder.findChildViewById(R.id.itv_faq, view) != null) {
                    id = R.id.itv_feedback_us
                    if (ViewFinder.findChildViewById(R.id.itv_feedback_us, view) != null) {
                        id = R.id.itv_policy
                        // Of the eleven views checked, only itv_policy, v_back and v_permission
                        // are kept; the rest only need to exist.
                        val itvPolicy = ViewFinder.findChildViewById(R.id.itv_policy, view) as ITextView?
                        if (itvPolicy != null) {
                            id = R.id.iv_back
                            if (ViewFinder.findChildViewById(R.id.iv_back, view) != null) {
                                id = R.id.psv_acs
                                if (ViewFinder.findChildViewById(R.id.psv_acs, view) != null) {
                                    id = R.id.sw_acs
                                    if (ViewFinder.findChildViewById(R.id.sw_acs, view) != null) {
                                        id = R.id.v_acs
                                        if (ViewFinder.findChildViewById(R.id.v_acs, view) != null) {
                                            id = R.id.v_back
                                            val vBack = ViewFinder.findChildViewById(R.id.v_back, view)
                                            if (vBack != null) {
                                                id = R.id.v_permission
                                                val vPermission = ViewFinder.findChildViewById(R.id.v_permission, view)
                                                if (vPermission != null) {
                                                    // The inflated root is cast to ConstraintLayout
                                                    // here, so a layout with another root type fails
                                                    // with ClassCastException.
                                                    mBinding = ActivityStartAcsBinding(
                                                        view as ConstraintLayout, itvPolicy, vBack, vPermission
                                                    )
                                                    return view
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
        // id always holds the view whose check just failed. For example, if itv_faq is absent, the
        // message ends with its full resource name, of the form package:id/itv_faq.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Assigned only in getRootLayout. setupObservers reads it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityStartAcsBinding

    override fun initViews() {

    }


    override fun setupObservers() {
        mBinding.vBack.setOnClickListener(BackClickListener(this))
        mBinding.vPermission.setOnClickListener(PermissionClickListener(1, this))
        mBinding.itvPolicy.setOnClickListener(PolicyClickListener(this))
    }




    override fun releaseResources() {

    }


    override fun loadData() {

    }

    override fun initListeners() {

    }

    companion object {
        const val NO_REQUEST = 0
    }
    /**
     * Registered at construction because launchers must exist before the activity starts; its
     * callback discards any ActivityResult.
     */
    val permissionLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultCallback<ActivityResult> {})
}
