/*
 * View contract whose onThemeChanged is called by ThemeSeedObserver after seeding succeeds or
 * fails.
 */
package theme

import app.base.presenter.ResultCallback

interface ThemeView : ResultCallback {
    fun onThemeChanged()
}
