package app.ui.offline

import app.base.presenter.BasePresenter
import app.data.AppListCallable
import com.evvivio.volumepanel.base.BaseActivity

class AppListPresenter : BasePresenter<AppListView>() {
    /**
     * activity may be null and is passed unchecked to AppListCallable. Each call starts a new
     * load.
     */
    fun loadApps(activity: BaseActivity?, currentTag: String) {
        // Load in the background, deliver the result on the main thread
        val subscribed = vb.a_2(AppListCallable(activity, currentTag))
            .g(lc.a_2.a)
        vb.b_2(subscribed, rb.a_2.a())
            .d(AppListObserver(this))
    }
}
