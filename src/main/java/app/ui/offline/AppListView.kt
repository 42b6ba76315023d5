package app.ui.offline

import app.base.presenter.ResultCallback
import java.util.ArrayList

interface AppListView : ResultCallback {
    /**
     * apps is nullable here, though AppListObserver always passes a non-null list.
     */
    fun showApps(apps: ArrayList<Any>?)
}
