/*
 * Declares the icon_maker operations that IconMakerDaoImpl implements with fixed SQL.
 */
package app.db

import app.theme.model.ThemeItem
import java.util.ArrayList

interface IconMakerDao {
    fun saveAll(vararg items: ThemeItem?)
    fun getAll(): ArrayList<ThemeItem>
    fun getIcon(iid: String?): ThemeItem?
    fun clear()
}
