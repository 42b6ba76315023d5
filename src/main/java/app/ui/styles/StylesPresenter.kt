/*
 * Adds no members; StylesFragment only sets its view and calls release.
 */
package app.ui.styles

import app.base.presenter.BasePresenter
import app.base.presenter.ResultCallback

class StylesPresenter : BasePresenter<ResultCallback>() {
}
