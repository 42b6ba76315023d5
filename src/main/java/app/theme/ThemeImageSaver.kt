package app.theme

import android.content.Context
import android.graphics.Bitmap
import app.base.presenter.BasePresenter
import app.storage.ThemeImageCallable

class ThemeImageSaver : BasePresenter<ThemeImageListener>() {

    fun saveThemeImage(context: Context, bitmap: Bitmap, iid: String) {
        // For example, iid "blue" is saved under the name "theme_blue".
        val fileName = "theme_$iid"
        // Save on the io scheduler, deliver the result on the main thread
        val single = vb.a_2(ThemeImageCallable(bitmap, fileName, context))
            .g(lc.a_2.a)
        vb.b_2(single, rb.a_2.a())
            .d(object : qb.b_2<String> {
                override fun a(d: sb.b_2) {
                    // Keep the subscription in scope so it can be disposed later.
                    scope.add(d)
                }

                override fun b(path: String) {
                    // The view may be detached by now, so a null view drops the result.
                    view?.onImageSaved(path)
                }

                override fun onError(e: Throwable) {
                    view?.onResult(e.toString())
                }
            })
    }


}
