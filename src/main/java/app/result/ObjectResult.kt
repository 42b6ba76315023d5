package app.result

import app.base.presenter.BasePresenter

/**
 * Presenter whose view type is Any, so view callbacks are untyped.
 */
class ObjectResult : BasePresenter<Any>()
