package app.ui.offline

import app.base.presenter.ResultCallback
import java.util.ArrayList

interface ThemeListView : ResultCallback {
    /**
     * ThemeListObserver always passes a non-null list.
     */
    fun showThemes(themes: ArrayList<Any>)
}
