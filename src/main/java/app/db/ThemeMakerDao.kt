/*
 * Declares the data access calls on stored SliderConfig rows: update, delete and insert of one or
 * several, lookups of favourites, by tag, by iid and by highest iid, and deleteDefaultLocal.
 */
package app.db

import app.theme.model.SliderConfig
import java.util.ArrayList

interface ThemeMakerDao {
    fun update(config: SliderConfig?)
    fun delete(config: SliderConfig?)
    fun insert(config: SliderConfig?)
    fun insertAll(vararg configs: SliderConfig?)
    fun getFavourites(): ArrayList<SliderConfig?>?
    fun findAllByTag(tag: String?): ArrayList<SliderConfig?>?
    fun findByIid(iid: String?): SliderConfig?
    fun deleteDefaultLocal()

    /**
     * Returns null when the table is empty.
     */
    fun findByHighestIid(): SliderConfig?
}
