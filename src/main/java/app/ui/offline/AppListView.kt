package app.ui.offline

import app.base.presenter.ResultCallback
import java.util.ArrayList

interface AppListView : ResultCallback {
    /**
     * AppListObserver always passes a non-null list.
     */
    fun showApps(apps: ArrayList<Any>)
}
