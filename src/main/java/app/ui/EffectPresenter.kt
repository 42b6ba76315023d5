package app.ui

import app.base.presenter.BasePresenter
import app.base.presenter.ResultCallback

/**
 * Carries no behaviour of its own; its view is typed as ResultCallback.
 */
class EffectPresenter : BasePresenter<ResultCallback>()
