/*
 * Turns a SliderConfig into the parameters of a reusable INSERT OR REPLACE on theme_maker.
 * createQuery fixes the SQL, and bind fills its placeholders from one entity each time insert or
 * insertAll writes a row. Booleans go in as 1 or 0, floats as doubles, and null strings as SQL
 * NULL.
 */
package app.db;

import app.theme.model.SliderConfig;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a SliderConfig into one INSERT OR REPLACE on theme_maker. The 27 columns listed in
 * createQuery and the 27 bind positions in bind must stay in the same order.
 */
public final class ThemeMakerInsertionAdapter extends EntityInsertionAdapter<SliderConfig> {
   public ThemeMakerInsertionAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so an object whose id is 0 is inserted
      // without an explicit id, while any other id is written as given. Under OR REPLACE, a row
      // that clashes with an existing row on a unique key removes that row first. If id is the
      // table's key, inserting id 4 twice leaves one row holding the second object's values.
      return "INSERT OR REPLACE INTO `theme_maker` (`id`,`iid`,`name`,`is_default`,`is_local`,`create_time`,`time_use`,`is_favourite`,`tag`,`thumb`,`border_colors`,`speed`,`space`,`degree`,`type_slider`,`style_icon`,`thickness`,`height`,`radius`,`type_thumb`,`thumb_size`,`thumb_outline_size`,`outline_thumb`,`background`,`is_outline`,`outline_thickness`,`outline_radius`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, SliderConfig entity) {
      // The raw id goes into position 1. The nullif in the SQL, not this code, decides whether a 0
      // becomes NULL.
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

      // Booleans are stored as 1 or 0, the exact values that deleteDefaultLocal and getFavourites
      // compare against.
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

      // Float getters are widened to double here, and the DAO reads them back with getFloat, which
      // restores the same float value.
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
   }
}
