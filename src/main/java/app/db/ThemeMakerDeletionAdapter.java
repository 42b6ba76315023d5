package app.db;

import app.theme.model.SliderConfig;
import n1.i_2;
import n1.v_2;
import r1.f_2;

/**
 * Deletes by id alone. Every other field of the entity is ignored, and an id that matches no row
 * deletes nothing.
 */
public final class ThemeMakerDeletionAdapter extends i_2<SliderConfig> {
   public ThemeMakerDeletionAdapter(v_2 database) {
      super(database);
   }

   @Override
   public final String b() {
      return "DELETE FROM `theme_maker` WHERE `id` = ?";
   }

   public final void d(f_2 statement, SliderConfig entity) {
      statement.r(1, entity.getId());
   }
}
