/*
 * Base presenter holding an optional view bound to ResultCallback and two Rx subscription
 * containers.
 */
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
        run clear@{
            // Skip clearing once disposed; the view is still detached.
            if (scope.isDisposed) return@clear
            scope.clear()
        }
        view = null
    }
}
