/*
 * Receives the single result of the app-list load, registering its subscription with the presenter
 * and forwarding the list or the error text to the attached view.
 */
package app.ui.offline

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

class AppListObserver(val presenter: AppListPresenter) : SingleObserver<ArrayList<Any>> {
    override fun onSubscribe(d: Disposable) {
        presenter.disposable.add(d)
    }

    override fun onSuccess(apps: ArrayList<Any>) {
        // With no view attached, the safe call drops the result.
        presenter.view?.showApps(apps)
    }

    override fun onError(e: Throwable) {
        presenter.view?.onResult(e.toString())
    }
}
