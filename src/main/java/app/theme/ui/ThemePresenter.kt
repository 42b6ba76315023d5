/*
 * Presenter for the theme screen; it reuses BasePresenter with ResultCallback views.
 */
package app.theme.ui

import app.base.presenter.BasePresenter
import app.base.presenter.ResultCallback

class ThemePresenter : BasePresenter<ResultCallback>()
