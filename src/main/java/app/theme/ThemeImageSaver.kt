/*
 * Presenter that writes a theme bitmap to storage off the main thread and reports back to its
 * ThemeImageListener view. A ThemeImageCallable does the write under a name built from the theme
 * id, and the subscription is added to scope.
 */
package app.theme

import android.content.Context
import android.graphics.Bitmap
import app.base.presenter.BasePresenter
import app.storage.ThemeImageCallable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ThemeImageSaver : BasePresenter<ThemeImageListener>() {

    fun saveThemeImage(context: Context, bitmap: Bitmap, iid: String) {
        // An id of abc gives the file name theme_abc.
        val fileName = "theme_$iid"
        // Save on the io scheduler, deliver the result on the main thread
        val single = Single.fromCallable(ThemeImageCallable(bitmap, fileName, context))
            .subscribeOn(Schedulers.io())
        single.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    scope.add(d)
                }

                override fun onSuccess(path: String) {
                    // When view is null, the path is dropped.
                    view?.onImageSaved(path)
                }

                override fun onError(e: Throwable) {
                    view?.onResult(e.toString())
                }
            })
    }


}
