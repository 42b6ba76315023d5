/*
 * View callback that also receives the saved theme image's file path.
 */
package app.theme

import app.base.presenter.ResultCallback

interface ThemeImageListener : ResultCallback {
    fun onImageSaved(path: String)
}
