/*
 * Deletes a theme_maker row by id. createQuery supplies the DELETE, and bind writes the entity's
 * id into its single placeholder each time delete acquires, binds, runs and releases the
 * statement.
 */
package app.db;

import app.theme.model.SliderConfig;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThemeMakerDeletionAdapter extends EntityDeletionOrUpdateAdapter<SliderConfig> {
   public ThemeMakerDeletionAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `theme_maker` WHERE `id` = ?";
   }

   public final void bind(SupportSQLiteStatement statement, SliderConfig entity) {
      statement.bindLong(1, entity.getId());
   }
}
