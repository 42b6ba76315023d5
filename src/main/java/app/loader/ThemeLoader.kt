/*
 * Gathers every non-null row from getAll into a new list; a null result from getAll gives an empty
 * list, so call never returns null.
 */
package app.loader

import android.content.Context
import com.evvivio.volumepanel.database.AppDatabase
import java.util.concurrent.Callable

/**
 * Loads the theme categories (ThemeTag rows of category_maker) for the theme tab, one page each.
 */
class ThemeLoader(private val context: Context) : Callable<ArrayList<Any>> {
    override fun call(): ArrayList<Any> {
        val themes = ArrayList<Any>()
        AppDatabase.getDatabase(context).getCategoryMakerDao().getAll()?.filterNotNullTo(themes)
        return themes
    }
}
