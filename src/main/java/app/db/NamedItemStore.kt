package app.db

import app.theme.model.ThemeItem
import java.util.ArrayList

interface NamedItemStore {
    fun saveAll(vararg items: ThemeItem?)
    /**
     * Both the returned list and its elements may be null.
     */
    fun getAll(): ArrayList<ThemeItem?>?
    fun findByName(name: String?): ThemeItem?
    fun clear()
}
