/*
 * Supplies the UPDATE statement that update runs for one SliderConfig. createQuery gives SQL that
 * rewrites all 27 columns of the row matching an id. bind fills them from the entity in the same
 * order as the insertion adapter, then adds the id once more for the WHERE clause.
 */
package app.db;

import app.theme.model.SliderConfig;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds every column of a SliderConfig into an UPDATE keyed on its id. Positions 1 to 27 follow
 * the SET list in createQuery, and position 28 is the WHERE id.
 */
public final class ThemeMakerUpdateAdapter extends EntityDeletionOrUpdateAdapter<SliderConfig> {
   public ThemeMakerUpdateAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // UPDATE OR ABORT stops the statement on a constraint failure and undoes its change, and
      // unlike the insert path it never removes a clashing row. Setting id to the value it is
      // matched on leaves the key unchanged: an entity with id 7 binds 7 at position 1 and again
      // at position 28.
      return "UPDATE OR ABORT `theme_maker` SET `id` = ?,`iid` = ?,`name` = ?,`is_default` = ?,`is_local` = ?,`create_time` = ?,`time_use` = ?,`is_favourite` = ?,`tag` = ?,`thumb` = ?,`border_colors` = ?,`speed` = ?,`space` = ?,`degree` = ?,`type_slider` = ?,`style_icon` = ?,`thickness` = ?,`height` = ?,`radius` = ?,`type_thumb` = ?,`thumb_size` = ?,`thumb_outline_size` = ?,`outline_thumb` = ?,`background` = ?,`is_outline` = ?,`outline_thickness` = ?,`outline_radius` = ? WHERE `id` = ?";
   }

   public final void bind(SupportSQLiteStatement statement, SliderConfig entity) {
      // Position 1 takes the raw id with no nullif, so here an id of 0 is written as 0, not NULL.
      statement.bindLong(1, entity.getId());
      if (entity.getIid() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.getIid());
      }

      if (entity.getName() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.getName());
      }

      // Flags go in as 1 or 0, so updated rows still match the exact-1 filters in getFavourites
      // and deleteDefaultLocal.
      statement.bindLong(4, entity.isDefault() ? 1L : 0L);
      statement.bindLong(5, entity.isLocal() ? 1L : 0L);
      statement.bindLong(6, entity.getCreateTime());
      statement.bindLong(7, entity.getTimeUse());
      statement.bindLong(8, entity.isFavourite() ? 1L : 0L);
      if (entity.getTag() == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, entity.getTag());
      }

      if (entity.getThumb() == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.getThumb());
      }

      if (entity.getBorderColors() == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, entity.getBorderColors());
      }

      statement.bindDouble(12, entity.getSpeed());
      statement.bindDouble(13, entity.getSpace());
      statement.bindDouble(14, entity.getDegree());
      if (entity.getTypeSlider() == null) {
         statement.bindNull(15);
      } else {
         statement.bindString(15, entity.getTypeSlider());
      }

      if (entity.getStyleIcon() == null) {
         statement.bindNull(16);
      } else {
         statement.bindString(16, entity.getStyleIcon());
      }

      statement.bindDouble(17, entity.getThickness());
      statement.bindDouble(18, entity.getHeight());
      statement.bindDouble(19, entity.getRadius());
      if (entity.getTypeThumb() == null) {
         statement.bindNull(20);
      } else {
         statement.bindString(20, entity.getTypeThumb());
      }

      statement.bindDouble(21, entity.getThumbSize());
      statement.bindDouble(22, entity.getThumbOutlineSize());
      if (entity.getOutlineThumb() == null) {
         statement.bindNull(23);
      } else {
         statement.bindString(23, entity.getOutlineThumb());
      }

      if (entity.getBackground() == null) {
         statement.bindNull(24);
      } else {
         statement.bindString(24, entity.getBackground());
      }

      statement.bindLong(25, entity.isOutline() ? 1L : 0L);
      statement.bindDouble(26, entity.getOutlineThickness());
      statement.bindDouble(27, entity.getOutlineRadius());
      // Must be the same getId() value as position 1. A different value here would make the
      // statement look for one id while writing another into the id column.
      statement.bindLong(28, entity.getId());
   }
}
