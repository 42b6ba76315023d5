/*
 * Previews one stored theme. initArguments opens the theme DAO and the preference store,
 * getRootLayout inflates and binds the layout, and loadData looks the theme up by the iid extra
 * and installs it as the default theme of the shared VolumeSettings. initListeners fills the
 * panel's five volume bars with fixed sample levels. The lifecycle hooks switch
 * VolumeSettings.enabled on while the screen is resumed and off when it pauses or is released.
 * Clicks on back, favourite, edit and apply go to outside listeners, and edit results come back
 * through editThemeLauncher.
 */
package com.evvivio.volumepanel.ui.detail

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.EditThemeResultCallback
import clicks.ConfirmClickListener
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.database.AppDatabase
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.db.ThemeMakerDao
import app.binding.MainPanelBinding
import app.binding.VolumePanelBinding
import app.volumepanel.VolumeSettings
import app.prefs.PrefsStore
import app.theme.model.SliderConfig
import app.ui.listeners.ApplyThemeClickListener
import app.ui.listeners.EditThemeClickListener
import app.ui.listeners.ThemeFavouriteClickListener
import app.util.ViewFinder

class DetailThemeActivity : BaseActivity() {

    /**
     * Assigned in initArguments and used by loadData to find the theme by iid.
     */
    lateinit var themeDao: ThemeMakerDao
    companion object {
        const val NO_REQUEST = 0
    }
    /**
     * Registered when the activity is constructed, as launchers must be, with results passed to
     * EditThemeResultCallback.
     */
    @JvmField val editThemeLauncher = registerForActivityResult(StartActivityForResult(), EditThemeResultCallback(this))

    override fun initArguments() {
        themeDao = AppDatabase.getInstance(this).getThemeMakerDao()
        prefs = PrefsStore.get(this)
    }

    override fun loadData() {
        // A missing extra falls back to the iid "0". If findByIid returns null the block below
        // is skipped and the views keep their layout defaults.
        val iid = intent.getStringExtra("key_current_theme_iid")?:"0"
        // themeDao comes from initArguments and mBinding from getRootLayout, so both must run
        // before loadData.
        currentTheme = themeDao.findByIid(iid)
        // initialized is cleared before the theme becomes the default and computeFactors runs.
        // Toggling key_config_preview_change changes that stored value on every load, whether it
        // was true or false.
        currentTheme?.run {
            val settings = VolumeSettings.getInstance()
            if (!settings.enabled) {
                settings.enabled = true
            }
            this.initialized = false
            settings.defaultTheme = this
            this.computeFactors()
            settings.toggleBoolean("key_config_preview_change")
            // ic_favorite_ac marks a favourite and ic_favorite marks every other theme.
            mBinding.ivFavourite.setImageResource(if (this.isFavourite) R.drawable.ic_favorite_ac else R.drawable.ic_favorite)
            mBinding.title.text = this.name

        }
    }

    /**
     * Null until loadData runs, and still null afterwards when no theme matches the iid.
     */
    @JvmField var currentTheme: SliderConfig? = null
    @JvmField var notifyFavouriteChange = true
    override fun getRootLayout(): ConstraintLayout {
        val view = layoutInflater.inflate(R.layout.activity_detail_theme, null, false)
        // Every view of the layout must be present; the id of the first missing one is reported
        var id = R.id.itv_text
        val itvText = ViewFinder.findChildViewById(R.id.itv_text, view) as ITextView?
        if (itvText != null) {
            id = R.id.iv_back
            if (ViewFinder.findChildViewById(R.id.iv_back, view) != null) {
                id = R.id.iv_edit
                val ivEdit = ViewFinder.findChildViewById(R.id.iv_edit, view) as ImageView?
                if (ivEdit != null) {
                    id = R.id.iv_favourite
                    val ivFavourite = ViewFinder.findChildViewById(R.id.iv_favourite, view) as ImageView?
                    if (ivFavourite != null) {
                        id = R.id.panel_customize
                        // panel_customize is a nested layout, so it is bound with
                        // VolumePanelBinding and stored as the panel binding rather than as a bare
                        // view.
                        val panelCustomizeView = ViewFinder.findChildViewById(R.id.panel_customize, view)
                        if (panelCustomizeView != null) {
                            val panelCustomize = VolumePanelBinding.bind(panelCustomizeView)
                            id = R.id.txt_apply
                            val txtApply = ViewFinder.findChildViewById(R.id.txt_apply, view) as ITextView?
                            if (txtApply != null) {
                                id = R.id.v_back
                                val vBack = ViewFinder.findChildViewById(R.id.v_back, view)
                                if (vBack != null) {
                                    id = R.id.v_panel_customize
                                    val vPanelCustomize = ViewFinder.findChildViewById(R.id.v_panel_customize, view)
                                    if (vPanelCustomize != null) {
                                        mBinding = MainPanelBinding(
                                            view as ConstraintLayout, itvText, ivEdit, ivFavourite, panelCustomize,
                                            txtApply, vBack, vPanelCustomize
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
        // id names the view whose check failed, so the exception reports the first absent one;
        // iv_back is checked but never stored.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    lateinit var mBinding: MainPanelBinding

    /**
     * Together with onResume, onPause and releaseResources, this sets VolumeSettings.enabled on
     * when the screen is entered or resumed and off when it is paused or released. The flag is
     * held by a shared instance, so every reader of it sees the change.
     */
    override fun initViews() {
        VolumeSettings.getInstance().enabled = true
    }



    override fun setupObservers() {
        // mBinding must be assigned by getRootLayout before these listeners are attached.
        mBinding.vBack.setOnClickListener(ConfirmClickListener(1, this))
        mBinding.ivFavourite.setOnClickListener(ThemeFavouriteClickListener(0, this))
        mBinding.ivEdit.setOnClickListener(EditThemeClickListener(this))
        mBinding.txtApply.setOnClickListener(ApplyThemeClickListener(0, this))
    }

    override fun releaseResources() {
        VolumeSettings.getInstance().enabled = false
    }


    override fun onPause() {
        super.onPause()
        VolumeSettings.getInstance().enabled = false
    }

    override fun onResume() {
        super.onResume()
        VolumeSettings.getInstance().enabled = true
    }

    override fun initListeners() {
        // Each of the five bars gets the range 0 to 100 and a step of 10, then sample progress
        // falling from 80 to 40 in steps of 10; mBinding must already be assigned.
        mBinding.panel.volumeBar1.setRange(0f, 100f)
        mBinding.panel.volumeBar1.setStepEqz(10)
        mBinding.panel.volumeBar1.setProgress(80f)
        mBinding.panel.volumeBar2.setRange(0f, 100f)
        mBinding.panel.volumeBar2.setStepEqz(10)
        mBinding.panel.volumeBar2.setProgress(70f)
        mBinding.panel.volumeBar3.setRange(0f, 100f)
        mBinding.panel.volumeBar3.setStepEqz(10)
        mBinding.panel.volumeBar3.setProgress(60f)
        mBinding.panel.volumeBar4.setRange(0f, 100f)
        mBinding.panel.volumeBar4.setStepEqz(10)
        mBinding.panel.volumeBar4.setProgress(50f)
        mBinding.panel.volumeBar5.setRange(0f, 100f)
        mBinding.panel.volumeBar5.setStepEqz(10)
        mBinding.panel.volumeBar5.setProgress(40f)
    }

    /**
     * Assigned in initArguments; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: PrefsStore
}
