package background

import app.base.presenter.BasePresenter
import app.base.presenter.ResultCallback

/**
 * Declares no members; the view type is ResultCallback, so any fragment fits.
 */
class BackgroundPresenter: BasePresenter<ResultCallback>()
