package app.db

import app.theme.model.SliderConfig
import java.util.ArrayList

interface ThemeMakerDao {
    fun save(config: SliderConfig?)
    fun update(config: SliderConfig?)
    fun delete(config: SliderConfig?)
    fun deleteAll(vararg configs: SliderConfig?)
    fun getAll(): ArrayList<SliderConfig?>?
    fun findAllByTag(tag: String?): ArrayList<SliderConfig?>?
    fun findByName(name: String?): SliderConfig?
    fun clear()

    /**
     * Returns null when the table is empty.
     */
    fun getCurrent(): SliderConfig?
}
