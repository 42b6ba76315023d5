/*
 * Supplies the parameterless DELETE that deleteDefaultLocal runs, removing rows whose default and
 * local flags both equal 1.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThemeMakerDeleteLocalQuery extends SharedSQLiteStatement {
   public ThemeMakerDeleteLocalQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM theme_maker WHERE is_default = 1 AND is_local = 1";
   }
}
