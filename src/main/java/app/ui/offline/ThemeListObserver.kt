package app.ui.offline

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

/**
 * Receives the results of the background load started in ThemeListPresenter.loadThemes.
 */
class ThemeListObserver(val presenter: ThemeListPresenter) : SingleObserver<ArrayList<Any>> {
    override fun onSubscribe(d: Disposable) {
        presenter.disposable.add(d)
    }

    override fun onSuccess(themes: ArrayList<Any>) {
        presenter.view?.showThemes(themes)
    }

    /**
     * Errors reach the view only as text through onResult, and no list is shown.
     */
    override fun onError(e: Throwable) {
        presenter.view?.onResult(e.toString())
    }
}
