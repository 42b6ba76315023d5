package app.base.presenter

import app.security.SecurityToken
import sb.a_2

open class BasePresenter<V>
where
    V : ResultCallback {
    val disposable = SecurityToken()

    val scope = a_2()

    var view: V? = null

    /** Clears the held subscriptions and detaches the view. */
    fun release() {
        val disposables = scope
        run clear@{
            // Checked before the lock and again inside it. The held value is detached under the
            // lock, so it reaches a_2.c only once.
            if (disposables.q) return@clear
            val resources = synchronized(disposables) {
                if (disposables.q) return@clear
                val resources = disposables.p
                disposables.p = null
                resources
            }
            a_2.c(resources)
        }
        view = null
    }
}
