/*
 * Observes a Single that emits core Unit and adds its subscription to the presenter's scope. On
 * both success and error it asks the view, if one is attached, to handle a theme change.
 */
package theme

import android.content.Context
import app.prefs.PrefsStore
import core.Unit
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

class ThemeSeedObserver(val presenter: ThemePresenter, val context: Context) : SingleObserver<Unit> {
    override fun onSubscribe(d: Disposable) {
        presenter.scope.add(d)
    }

    override fun onSuccess(t: Unit) {
        try {
            val prefsStore: PrefsStore = PrefsStore.getInstance(context)
            // The stored flag is flipped rather than set, so each successful run changes the
            // stored value.
            val updated = prefsStore.getBoolean("key_update_theme", false)
            prefsStore.putBoolean("key_update_theme", !updated)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        presenter.view?.onThemeChanged()
    }

    override fun onError(e: Throwable) {
        presenter.view?.onThemeChanged()
    }
}
