/*
 * Reseeds the database from two bundled JSON assets. It decrypts and parses the theme list,
 * collects unique tags from each theme's comma-separated tag field, numbers the themes and stores
 * their count. It then inserts tags and themes, and replaces the whole style table from the second
 * asset.
 */
package theme

import android.content.Context
import app.prefs.AssetsHelper
import app.prefs.PrefsStore
import app.util.AppHelper
import app.theme.model.SliderConfig
import app.theme.model.ThemeItem
import app.theme.model.ThemeTag
import collections.addAll
import com.google.gson.Gson
import com.evvivio.volumepanel.database.AppDatabase
import core.Unit
import java.util.concurrent.Callable

class ThemeSeedTask(val context: Context) : Callable<Unit> {

    override fun call(): Unit {
        val database = AppDatabase.getInstance(context)
        val themeDao = database.getThemeMakerDao()
        val tagDao = database.getCategoryMakerDao()
        // The seeded themes (default and local) and all categories are removed first, so each
        // run reseeds from the assets rather than appending.
        themeDao.deleteDefaultLocal()
        tagDao.clear()

        //E style
        val themes = ArrayList<SliderConfig>()
        val assetsHelper = AssetsHelper.getInstance(context)
        var json = assetsHelper.readAsset("json/etheme.json")
        json = AppHelper.decryptString(json)
        val gson = Gson()
        themes.addAll(gson.fromJson(json, Array<SliderConfig>::class.java))

        val themeTags = ArrayList<ThemeTag>()
        var iid = 0
        for (item in themes) {
            // Splitting "rock,,pop," yields empty pieces between the commas and at the end. Those
            // pieces are skipped, and the lookup by tag adds each tag only once across all themes.
            val tags = item.tag.split(",")
            for (tag in tags) {
                if (tag.isNotEmpty()) {
                    val exists = themeTags.any { it.tag == tag }
                    if (!exists) {
                        themeTags.add(ThemeTag().apply {
                            // The display name is the tag with its first character uppercased,
                            // e.g. "rock" becomes "Rock" while the tag field keeps "rock".
                            name =
                                StringBuilder(tag).apply {
                                    if (isNotEmpty()) {
                                        setCharAt(0, get(0).toString()
                                                .uppercase()[0])
                                    }
                                }.toString()
                            this.tag = tag
                        })
                    }
                }
            }
            // Ids follow file order starting at "1", so the third theme gets "3".
            item.iid = (++iid).toString()
        }
        val prefs = PrefsStore.getInstance(context)
        prefs.putInt("key_count_etheme", themes.size)
        tagDao.addAll(*themeTags.toTypedArray())
        themeDao.insertAll(*themes.toTypedArray())

        //E theme maker
        json = AssetsHelper.getInstance(context).readAsset("json/estyle.json")
        json = AppHelper.decryptString(json)
        val styleList = ArrayList<ThemeItem>()
        styleList.addAll(gson.fromJson(json, Array<ThemeItem>::class.java))
        val styleDao = AppDatabase.getInstance(context).getIconMakerDao()
        //clear style tb
        styleDao.clear()
        styleDao.saveAll(*styleList.toTypedArray())
        return Unit
    }

}
