/*
 * Callbacks the theme screen's view receives: loaded themes and policy acceptance.
 */
package app.theme.ui

import app.base.presenter.ResultCallback

interface ThemeView : ResultCallback {
    fun showThemes(themes: ArrayList<Any>)
    fun acceptPolicy()
}
