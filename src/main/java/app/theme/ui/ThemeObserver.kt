package app.theme.ui

import app.rx.disposable.Disposable
import app.rx.observer.Observer

class ThemeObserver(private val presenter: ThemePresenter) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
        presenter.scope.add(d)
    }

    override fun onNext(t: Any) {
        // Unchecked cast; an emission that is not an ArrayList throws ClassCastException here.
        val deals = t as ArrayList<Any>
        (presenter.view as ThemeView?)?.showThemes(deals)
    }

    override fun onError(e: Throwable) {
        (presenter.view as ThemeView?)?.onResult(e.toString())
    }
}
