package app.result

import app.base.presenter.BasePresenter
import app.base.presenter.ResultCallback

/**
 * The main screen's presenter; its view is any ResultCallback, so view callbacks go through
 * onResult only.
 */
class MainPresenter : BasePresenter<ResultCallback>()
