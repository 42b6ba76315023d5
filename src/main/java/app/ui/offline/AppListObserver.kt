package app.ui.offline

import java.util.ArrayList

/**
 * Receives the results of the background load started in AppListPresenter.loadApps.
 */
class AppListObserver(val presenter: AppListPresenter) : qb.b_2<ArrayList<Any>> {
    override fun a(d: sb.b_2) {
        presenter.disposable.b(d)
    }

    override fun b(apps: ArrayList<Any>) {
        presenter.view?.showApps(apps)
    }

    /**
     * Errors reach the view only as text through onResult, and no list is shown.
     */
    override fun onError(e: Throwable) {
        presenter.view?.onResult(e.toString())
    }
}
