/*
 * Holds an AppListView and fills it: loadApps runs AppListCallable on the io scheduler, delivers
 * on the Android main thread, and passes both outcomes to an AppListObserver tied to this
 * presenter. setAppsView should come first, or results reach no view.
 */
package app.ui.offline

import app.base.presenter.BasePresenter
import app.data.AppListCallable
import com.evvivio.volumepanel.base.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AppListPresenter : BasePresenter<AppListView>() {
    fun setAppsView(appsView: AppListView) {
        view = appsView
    }

    fun loadApps(activity: BaseActivity?, currentTag: String) {
        // Load in the background, deliver the result on the main thread
        val subscribed = Single.fromCallable(AppListCallable(activity, currentTag))
            .subscribeOn(Schedulers.io())
        // Each call starts a new subscription, which the observer adds to the presenter's
        // disposable container.
        subscribed.observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppListObserver(this))
    }
}
