package app.db;

import app.theme.model.SliderConfig;
import n1.i_2;
import n1.v_2;
import r1.f_2;

/**
 * Binds every column of a SliderConfig into an UPDATE keyed on its id. Positions 1 to 27 follow
 * the SET list in b, and position 28 is the WHERE id.
 */
public final class ThemeMakerUpdateAdapter extends i_2<SliderConfig> {
   public ThemeMakerUpdateAdapter(v_2 database) {
      super(database);
   }

   @Override
   public final String b() {
      // Under OR ABORT, a constraint failure backs out this statement's changes and throws, while
      // earlier statements in the same transaction are kept. An id that matches no row changes
      // zero rows and raises no error.
      return "UPDATE OR ABORT `theme_maker` SET `id` = ?,`iid` = ?,`name` = ?,`is_default` = ?,`is_local` = ?,`create_time` = ?,`time_use` = ?,`is_favourite` = ?,`tag` = ?,`thumb` = ?,`border_colors` = ?,`speed` = ?,`space` = ?,`degree` = ?,`type_slider` = ?,`style_icon` = ?,`thickness` = ?,`height` = ?,`radius` = ?,`type_thumb` = ?,`thumb_size` = ?,`thumb_outline_size` = ?,`outline_thumb` = ?,`background` = ?,`is_outline` = ?,`outline_thickness` = ?,`outline_radius` = ? WHERE `id` = ?";
   }

   public final void d(f_2 statement, SliderConfig entity) {
      // Positions 1 and 28 both take getId, so the id column is rewritten with its own value. For
      // example, SET id = 5 … WHERE id = 5. This statement never changes a row's id.
      statement.r(1, entity.getId());
      if (entity.getIid() == null) {
         statement.m(2);
      } else {
         statement.C(entity.getIid(), 2);
      }

      if (entity.getName() == null) {
         statement.m(3);
      } else {
         statement.C(entity.getName(), 3);
      }

      statement.r(4, entity.isDefault() ? 1L : 0L);
      statement.r(5, entity.isLocal() ? 1L : 0L);
      statement.r(6, entity.getCreateTime());
      statement.r(7, entity.getTimeUse());
      statement.r(8, entity.isFavourite() ? 1L : 0L);
      if (entity.getTag() == null) {
         statement.m(9);
      } else {
         statement.C(entity.getTag(), 9);
      }

      if (entity.getThumb() == null) {
         statement.m(10);
      } else {
         statement.C(entity.getThumb(), 10);
      }

      if (entity.getBorderColors() == null) {
         statement.m(11);
      } else {
         statement.C(entity.getBorderColors(), 11);
      }

      statement.i(entity.getSpeed(), 12);
      statement.i(entity.getSpace(), 13);
      statement.i(entity.getDegree(), 14);
      if (entity.getTypeSlider() == null) {
         statement.m(15);
      } else {
         statement.C(entity.getTypeSlider(), 15);
      }

      if (entity.getStyleIcon() == null) {
         statement.m(16);
      } else {
         statement.C(entity.getStyleIcon(), 16);
      }

      statement.i(entity.getThickness(), 17);
      statement.i(entity.getHeight(), 18);
      statement.i(entity.getRadius(), 19);
      if (entity.getTypeThumb() == null) {
         statement.m(20);
      } else {
         statement.C(entity.getTypeThumb(), 20);
      }

      statement.i(entity.getThumbSize(), 21);
      statement.i(entity.getThumbOutlineSize(), 22);
      if (entity.getOutlineThumb() == null) {
         statement.m(23);
      } else {
         statement.C(entity.getOutlineThumb(), 23);
      }

      if (entity.getBackground() == null) {
         statement.m(24);
      } else {
         statement.C(entity.getBackground(), 24);
      }

      statement.r(25, entity.isOutline() ? 1L : 0L);
      statement.i(entity.getOutlineThickness(), 26);
      statement.i(entity.getOutlineRadius(), 27);
      statement.r(28, entity.getId());
   }
}
