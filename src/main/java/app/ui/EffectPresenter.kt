package app.ui

import app.base.presenter.BasePresenter

/**
 * Carries no behaviour of its own; its view is typed as Any.
 */
class EffectPresenter : BasePresenter<Any>()
