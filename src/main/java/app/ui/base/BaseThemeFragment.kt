/*
 * Base for theme tab fragments that fixes the setup order once the view exists: presenter, flags,
 * ads helper, adapter, listeners, then content. The order matters because later steps use what
 * earlier ones create. releaseResources runs on every pause. It also resolves a per-tab key from
 * the host activity's saved state.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.ui.main.MainActivity
import app.base.presenter.ResultCallback
import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener

abstract class BaseThemeFragment : Fragment(), ResultCallback {
    var currentKey: String = "base_fragment"
    abstract fun getTabKey(): String

    var listener: OnNewThemeListener? = null

    val baseActivity: BaseActivity
        get() = activity as BaseActivity

    /**
     * Only under MainActivity is currentKey reloaded from the saved bundle under getTabKey(). A
     * missing entry yields "base_fragment", and then getTabKey() itself is returned.
     */
    val fragmentKey: String
        get() {
            if (isMainActivity) {
                val key = getTabKey()
                currentKey = (baseActivity.savedInstanceState?.getString(key, "base_fragment")
                    ?: "base_fragment")
            }
            return if (currentKey != "base_fragment") currentKey
            else getTabKey()
        }
    val isMainActivity: Boolean
        get() {
            return activity is MainActivity
        }

    override fun onPause() {
        super.onPause()
        releaseResources()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initPresenter()
        initFlags()
        initAdsHelper()
        setupAdapter()
        setupListeners()
        refreshContent()
    }

    abstract fun initFlags()
    abstract fun refreshContent()
    abstract fun initPresenter()
    abstract fun setupListeners()
    abstract fun setupAdapter()
    abstract fun initAdsHelper()
    abstract fun releaseResources()

    final override fun onResult(message: String) {
    }
}
