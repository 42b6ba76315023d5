package app.base.presenter

import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BasePresenter<V>
where
    V : ResultCallback {
    val disposable = CompositeDisposable()

    val scope = CompositeDisposable()

    var view: V? = null

    /** Clears the held subscriptions and detaches the view. */
    fun release() {
        val disposables = scope
        run clear@{
            if (disposables.isDisposed) return@clear
            disposables.clear()
        }
        view = null
    }
}
