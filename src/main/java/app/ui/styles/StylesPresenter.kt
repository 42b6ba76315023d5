package app.ui.styles

import app.base.presenter.BasePresenter

/**
 * Adds no behaviour of its own; everything comes from BasePresenter.
 */
class StylesPresenter : BasePresenter<Any>() {
}
