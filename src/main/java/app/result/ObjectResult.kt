package app.result

import app.base.presenter.BasePresenter
import app.base.presenter.ResultCallback

/**
 * Presenter whose view is any ResultCallback, so view callbacks go through onResult only.
 */
class ObjectResult : BasePresenter<ResultCallback>()
