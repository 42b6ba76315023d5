/*
 * Routes the result of the theme-loading Single to the presenter's view. The subscription joins
 * presenter.scope, a result list goes to showThemes, and an error string goes to onResult; nothing
 * happens while view is null.
 */
package app.theme.ui

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

class ThemeObserver(private val presenter: ThemePresenter) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        presenter.scope.add(d)
    }

    override fun onSuccess(t: Any) {
        val themes = t as ArrayList<Any>
        (presenter.view as ThemeView?)?.showThemes(themes)
    }

    override fun onError(e: Throwable) {
        (presenter.view as ThemeView?)?.onResult(e.toString())
    }
}
