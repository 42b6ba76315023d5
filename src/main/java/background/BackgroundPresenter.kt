package background

import app.base.presenter.BasePresenter

/**
 * Declares no members; the view type is Any, so any view fits.
 */
class BackgroundPresenter: BasePresenter<Any>()
