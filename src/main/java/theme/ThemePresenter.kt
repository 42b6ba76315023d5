/*
 * Presenter bound to ThemeView that adds nothing beyond BasePresenter.
 */
package theme

import app.base.presenter.BasePresenter

class ThemePresenter : BasePresenter<ThemeView>()
