/*
 * Each call() does a blocking Room read, so it belongs off the main thread; a null result and null
 * entries are dropped, giving a possibly empty ArrayList<Any>.
 */
package app.data

import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.database.AppDatabase
import java.util.concurrent.Callable

/**
 * Loads the themes of one list page: "favourite" gives the favourite themes (the repository's
 * getFavourites), any other tag the themes whose comma-separated tags contain it (findAllByTag).
 */
class AppListCallable(private val activity: BaseActivity?, private val tag: String) : Callable<ArrayList<Any>> {
    override fun call(): ArrayList<Any> {
        // A null activity makes activity!! throw NullPointerException, which a Future reports
        // wrapped in ExecutionException.
        val themeDao = AppDatabase.getInstance(activity!!).getThemeMakerDao()
        // The match is exact and case-sensitive: "Favourite" goes to findAllByTag.
        val themes = if (tag == "favourite") themeDao.getFavourites() else themeDao.findAllByTag(tag)
        val list = ArrayList<Any>()
        themes?.filterNotNullTo(list)
        return list
    }
}
