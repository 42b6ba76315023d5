package app.db

import app.theme.model.SliderConfig
import java.util.ArrayList

interface ItemRepository {
    fun save(config: SliderConfig?)
    fun update(config: SliderConfig?)
    fun delete(config: SliderConfig?)
    fun deleteAll(vararg configs: SliderConfig?)
    fun getAll(): ArrayList<SliderConfig?>?
    fun findAllByTag(tag: String?): ArrayList<SliderConfig?>?
    fun findByName(name: String?): SliderConfig?
    fun clear()

    /**
     * Unlike the other getters, getCurrent is non-null, so implementations must always return a
     * config.
     */
    fun getCurrent(): SliderConfig
}
