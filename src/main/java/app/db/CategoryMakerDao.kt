/*
 * Declares the batch insert, full read and delete-all operations that CategoryMakerDaoImpl runs
 * against category_maker.
 */
package app.db

import app.theme.model.ThemeTag
import java.util.ArrayList

interface CategoryMakerDao {
    /**
     * vararg accepts zero items and null elements, so implementations must tolerate both.
     */
    fun addAll(vararg items: ThemeTag?)
    fun getAll(): ArrayList<ThemeTag?>?
    fun clear()
}
