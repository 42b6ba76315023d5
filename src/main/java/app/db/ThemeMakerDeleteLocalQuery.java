package app.db;

import n1.v_2;
import n1.z_2;

/**
 * A fixed DELETE with no parameters that removes only rows where is_default and is_local are both
 * 1.
 */
public final class ThemeMakerDeleteLocalQuery extends z_2 {
   public ThemeMakerDeleteLocalQuery(v_2 database) {
      super(database);
   }

   @Override
   public final String b() {
      return "DELETE FROM theme_maker WHERE is_default = 1 AND is_local = 1";
   }
}
