/*
 * Reads and writes SliderConfig rows in the theme_maker table through Room. Each write runs one
 * adapter or shared statement, all built on the same RoomDatabase, inside a begin, mark-successful
 * and end sequence. Each read borrows a RoomSQLiteQuery, runs it directly, copies every column of
 * each cursor row into a new SliderConfig, and then closes the cursor and returns the query. The
 * column-to-setter mapping is written out once in each of the four readers and must agree with the
 * column order in the insertion and update adapters, so a schema change needs edits in all six
 * places.
 */
package app.db;

import android.database.Cursor;

import java.util.ArrayList;

import app.theme.model.SliderConfig;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements ThemeMakerDao over the theme_maker table. insert and insertAll write rows through
 * INSERT OR REPLACE. delete removes a row by id. update runs UPDATE OR ABORT. deleteDefaultLocal
 * removes rows that are both default and local. getFavourites returns favourites only.
 */
public final class ThemeMakerDaoImpl implements ThemeMakerDao {
   /**
    * The one database every statement here runs on. Write methods open and end transactions on it,
    * while read methods query it without starting a transaction of their own.
    */
   public final RoomDatabase __db;
   /**
    * insert and insertAll hand their rows to this adapter and never touch its statement
    * themselves.
    */
   public final ThemeMakerInsertionAdapter __insertionAdapterOfThemeMaker;
   /**
    * Used only by delete, which binds the row's id into the adapter's DELETE and must release
    * every statement it acquires.
    */
   public final ThemeMakerDeletionAdapter __deletionAdapterOfThemeMaker;
   /**
    * Used only by update. Its bind fills 28 positions, and the last one is the WHERE id.
    */
   public final ThemeMakerUpdateAdapter __updateAdapterOfThemeMaker;
   /**
    * Carries the DELETE that deleteDefaultLocal runs. That SQL has no placeholders, so nothing is
    * bound before it executes.
    */
   public final ThemeMakerDeleteLocalQuery __preparedStmtOfDeleteDefaultLocal;

   /**
    * All four adapters get the same RoomDatabase, so every adapter statement runs on the database
    * whose transactions the methods below begin and end.
    */
   public ThemeMakerDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfThemeMaker = new ThemeMakerInsertionAdapter(__db);
      this.__deletionAdapterOfThemeMaker = new ThemeMakerDeletionAdapter(__db);
      this.__updateAdapterOfThemeMaker = new ThemeMakerUpdateAdapter(__db);
      this.__preparedStmtOfDeleteDefaultLocal = new ThemeMakerDeleteLocalQuery(__db);
   }

   /**
    * Writes one row through INSERT OR REPLACE. A row that clashes with an existing one on a unique
    * or primary key replaces it instead of failing. An id of 0 reaches the table as NULL because
    * of the adapter's nullif(?, 0).
    */
   @Override
   public final void insert(SliderConfig dto) {
      // Every write path here and in deleteDefaultLocal calls assertNotSuspendingTransaction before
      // beginTransaction. Keep that order when adding methods.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      // setTransactionSuccessful sits after the write inside try, and endTransaction sits in
      // finally. If insert throws, the write is never marked successful, but the transaction still
      // ends.
      try {
         // The adapter binds all 27 columns from dto and executes the statement. Any SQLite error
         // propagates from here, before the transaction is marked successful.
         this.__insertionAdapterOfThemeMaker.insert(dto);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Works like insert for several rows. All of them go through one insert inside one transaction,
    * so a throw on any row leaves the whole batch unmarked as successful.
    */
   @Override
   public final void insertAll(SliderConfig... dto) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Rows are written one after another in array order, so if two elements clash on a unique
         // key, the later one is what remains. With no arguments the array is empty, nothing is
         // written, and the empty transaction is still marked successful and ended.
         this.__insertionAdapterOfThemeMaker.insert(dto);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Deletes by id alone and ignores dto's other fields, so a dto carrying only the right id is
    * enough. If the id matches no row, nothing is deleted and nothing is thrown. The row count
    * from executeUpdateDelete is discarded, so callers cannot tell the two cases apart.
    */
   @Override
   public final void delete(SliderConfig dto) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         ThemeMakerDeletionAdapter adapter = this.__deletionAdapterOfThemeMaker;
         SupportSQLiteStatement stmt = adapter.acquire();

         // release(stmt) sits in the inner finally, so the statement goes back to the adapter even
         // when binding or executeUpdateDelete throws. The outer finally then ends the transaction
         // without setTransactionSuccessful having been reached.
         try {
            // Only position 1, the id, is bound. Each call rebinds that same position, so the
            // value left over from an earlier call is overwritten.
            adapter.bind(stmt, dto);
            stmt.executeUpdateDelete();
         } finally {
            adapter.release(stmt);
         }

         // Reached whenever executeUpdateDelete returns, even when it removed zero rows, so a
         // delete that matches nothing still commits.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Runs UPDATE OR ABORT keyed on dto.getId(). A dto whose id matches no row is not inserted, and
    * the call changes nothing. A constraint failure throws out of executeUpdateDelete, which skips
    * setTransactionSuccessful.
    */
   @Override
   public final void update(SliderConfig dto) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         ThemeMakerUpdateAdapter adapter = this.__updateAdapterOfThemeMaker;
         SupportSQLiteStatement stmt = adapter.acquire();

         try {
            // bind fills all 28 positions. Position 1 sets id to the same getId() value that
            // position 28 matches, so the row keeps its key.
            adapter.bind(stmt, dto);
            stmt.executeUpdateDelete();
         } finally {
            adapter.release(stmt);
         }

         // As in delete, an update that touched zero rows still arrives here and commits an
         // unchanged database.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Removes only rows whose is_default and is_local both equal exactly 1. The readers below treat
    * any nonzero flag as true, so a row holding is_default = 2 reads back as default yet survives
    * this delete. The adapters in this package write only 0 or 1.
    */
   @Override
   public final void deleteDefaultLocal() {
      this.__db.assertNotSuspendingTransaction();
      // The statement is taken from __preparedStmtOfDeleteDefaultLocal before beginTransaction and
      // handed back after endTransaction in the same finally, so it stays held for the whole
      // transaction.
      SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteDefaultLocal.acquire();
      this.__db.beginTransaction();

      try {
         // The number of deleted rows is ignored, so a table with no matching rows still ends in a
         // successful transaction.
         stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteDefaultLocal.release(stmt);
      }
   }

   /**
    * Returns the first row whose iid equals the argument, or null when none does. The query has no
    * ORDER BY, so when several rows share an iid, SQLite does not fix which one comes back.
    */
   @Override
   public final SliderConfig findByIid(String iid) {
      // Stays null unless moveToFirst finds a row. That null is the not-found result the caller
      // receives.
      SliderConfig _found = null;
      String _sql = "SELECT * FROM theme_maker WHERE iid = ?  LIMIT 1";
      // Borrowed from Room's shared query pool with room for one argument. The finally block
      // returns it, and it must not be used after that.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // Bound before the query runs. The SQL has a single placeholder, at position 1.
      _statement.bindString(1, iid);

      this.__db.assertNotSuspendingTransaction();
      // The finally block closes this cursor on every path, including a throw from a missing
      // column further down.
      Cursor _cursor = this.__db.query(_statement);

      try {
         // Each index is looked up by name once, before any row is read. If the table lacks any of
         // these 27 columns, getColumnIndexOrThrow throws, and the finally block still closes the
         // cursor and releases the query.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
         int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         int _cursorIndexOfTimeUse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_use");
         int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
         int _cursorIndexOfBorderColors = CursorUtil.getColumnIndexOrThrow(_cursor, "border_colors");
         int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
         int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
         int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "degree");
         int _cursorIndexOfTypeSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "type_slider");
         int _cursorIndexOfStyleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "style_icon");
         int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
         int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
         int _cursorIndexOfTypeThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_thumb");
         int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_size");
         int _cursorIndexOfThumbOutlineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_outline_size");
         int _cursorIndexOfOutlineThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thumb");
         int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
         int _cursorIndexOfIsOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outline");
         int _cursorIndexOfOutlineThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thickness");
         int _cursorIndexOfOutlineRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_radius");
         // moveToFirst returns false on an empty result, which skips the whole copy and leaves
         // _found null. LIMIT 1 keeps the result to at most one row.
         if (_cursor.moveToFirst()) {
            SliderConfig _result = new SliderConfig();
            // id and the other numeric columns are read with no isNull check, so what a stored
            // NULL turns into is left to the cursor's getter.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            String _tmpIid;
            // Text columns check isNull first, so a SQL NULL reaches the setter as a Java null.
            // This mirrors the adapters, which write null strings with bindNull.
            if (_cursor.isNull(_cursorIndexOfIid)) {
               _tmpIid = null;
            } else {
               _tmpIid = _cursor.getString(_cursorIndexOfIid);
            }

            _result.setIid(_tmpIid);
            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _result.setName(_tmpName);
            // One boolean is reused for all five flag columns. Each stored integer becomes true
            // when it is nonzero: 1 gives true, 0 gives false, and 2 would also give true.
            boolean _tmpFlag;
            if (_cursor.getInt(_cursorIndexOfIsDefault) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setDefault(_tmpFlag);
            if (_cursor.getInt(_cursorIndexOfIsLocal) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setLocal(_tmpFlag);
            // create_time is read as a long and time_use as an int, matching the bindLong calls at
            // positions 6 and 7 in the adapters.
            _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _result.setTimeUse(_cursor.getInt(_cursorIndexOfTimeUse));
            if (_cursor.getInt(_cursorIndexOfIsFavourite) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setFavourite(_tmpFlag);
            String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
               _tmpTag = null;
            } else {
               _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }

            _result.setTag(_tmpTag);
            String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
               _tmpThumb = null;
            } else {
               _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }

            _result.setThumb(_tmpThumb);
            String _tmpBorderColors;
            if (_cursor.isNull(_cursorIndexOfBorderColors)) {
               _tmpBorderColors = null;
            } else {
               _tmpBorderColors = _cursor.getString(_cursorIndexOfBorderColors);
            }

            _result.setBorderColors(_tmpBorderColors);
            // The adapters store these float fields with bindDouble, and they are read back here
            // with getFloat. Widening a float to double and narrowing it again returns the same
            // float, so a stored 0.1f reads back as exactly 0.1f.
            _result.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
            _result.setSpace(_cursor.getFloat(_cursorIndexOfSpace));
            _result.setDegree(_cursor.getFloat(_cursorIndexOfDegree));
            String _tmpTypeSlider;
            if (_cursor.isNull(_cursorIndexOfTypeSlider)) {
               _tmpTypeSlider = null;
            } else {
               _tmpTypeSlider = _cursor.getString(_cursorIndexOfTypeSlider);
            }

            _result.setTypeSlider(_tmpTypeSlider);
            String _tmpStyleIcon;
            if (_cursor.isNull(_cursorIndexOfStyleIcon)) {
               _tmpStyleIcon = null;
            } else {
               _tmpStyleIcon = _cursor.getString(_cursorIndexOfStyleIcon);
            }

            _result.setStyleIcon(_tmpStyleIcon);
            _result.setThickness(_cursor.getFloat(_cursorIndexOfThickness));
            _result.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            _result.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
            String _tmpTypeThumb;
            if (_cursor.isNull(_cursorIndexOfTypeThumb)) {
               _tmpTypeThumb = null;
            } else {
               _tmpTypeThumb = _cursor.getString(_cursorIndexOfTypeThumb);
            }

            _result.setTypeThumb(_tmpTypeThumb);
            _result.setThumbSize(_cursor.getFloat(_cursorIndexOfThumbSize));
            _result.setThumbOutlineSize(_cursor.getFloat(_cursorIndexOfThumbOutlineSize));
            String _tmpOutlineThumb;
            if (_cursor.isNull(_cursorIndexOfOutlineThumb)) {
               _tmpOutlineThumb = null;
            } else {
               _tmpOutlineThumb = _cursor.getString(_cursorIndexOfOutlineThumb);
            }

            _result.setOutlineThumb(_tmpOutlineThumb);
            String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
               _tmpBackground = null;
            } else {
               _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }

            _result.setBackground(_tmpBackground);
            if (_cursor.getInt(_cursorIndexOfIsOutline) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setOutline(_tmpFlag);
            _result.setOutlineThickness(_cursor.getFloat(_cursorIndexOfOutlineThickness));
            _result.setOutlineRadius(_cursor.getFloat(_cursorIndexOfOutlineRadius));
            // Only a fully populated object is published. If any getter throws partway through,
            // _found is still null and the exception leaves the method.
            _found = _result;
         }

         return _found;
      } finally {
         // Both cleanups run whether the method returns a row, returns null or throws.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Lists favourites with the highest id first: ids 3, 7 and 5 come back as 7, 5, 3. Only an
    * is_favourite of exactly 1 matches, although the mapping below treats any nonzero value as a
    * favourite. With no favourites the result is an empty list, never null.
    */
   @Override
   public final ArrayList<SliderConfig> getFavourites() {
      String _sql = "SELECT * FROM theme_maker WHERE is_favourite = 1 ORDER BY id DESC";
      // Acquired with zero arguments, so nothing is bound before the query runs.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = this.__db.query(_statement);

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
         int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         int _cursorIndexOfTimeUse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_use");
         int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
         int _cursorIndexOfBorderColors = CursorUtil.getColumnIndexOrThrow(_cursor, "border_colors");
         int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
         int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
         int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "degree");
         int _cursorIndexOfTypeSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "type_slider");
         int _cursorIndexOfStyleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "style_icon");
         int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
         int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
         int _cursorIndexOfTypeThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_thumb");
         int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_size");
         int _cursorIndexOfThumbOutlineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_outline_size");
         int _cursorIndexOfOutlineThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thumb");
         int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
         int _cursorIndexOfIsOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outline");
         int _cursorIndexOfOutlineThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thickness");
         int _cursorIndexOfOutlineRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_radius");
         // Pre-sized to the cursor's row count, so appending every row never has to grow the list.
         ArrayList<SliderConfig> _result = new ArrayList<>(_cursor.getCount());

         // The cursor starts before the first row, so the first moveToNext lands on row one and
         // the loop stops after the last row. An empty cursor skips the loop entirely.
         while(_cursor.moveToNext()) {
            SliderConfig _item = new SliderConfig();
            // Each pass builds a fresh SliderConfig, so no two list items are the same object, and
            // changing one leaves the others as they were.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            String _tmpIid;
            if (_cursor.isNull(_cursorIndexOfIid)) {
               _tmpIid = null;
            } else {
               _tmpIid = _cursor.getString(_cursorIndexOfIid);
            }

            _item.setIid(_tmpIid);
            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.setName(_tmpName);
            boolean _tmpFlag;
            if (_cursor.getInt(_cursorIndexOfIsDefault) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setDefault(_tmpFlag);
            if (_cursor.getInt(_cursorIndexOfIsLocal) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setLocal(_tmpFlag);
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setTimeUse(_cursor.getInt(_cursorIndexOfTimeUse));
            // Every row here already matched is_favourite = 1, so in this method the check always
            // yields true.
            if (_cursor.getInt(_cursorIndexOfIsFavourite) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setFavourite(_tmpFlag);
            String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
               _tmpTag = null;
            } else {
               _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }

            _item.setTag(_tmpTag);
            String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
               _tmpThumb = null;
            } else {
               _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }

            _item.setThumb(_tmpThumb);
            String _tmpBorderColors;
            if (_cursor.isNull(_cursorIndexOfBorderColors)) {
               _tmpBorderColors = null;
            } else {
               _tmpBorderColors = _cursor.getString(_cursorIndexOfBorderColors);
            }

            _item.setBorderColors(_tmpBorderColors);
            _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
            _item.setSpace(_cursor.getFloat(_cursorIndexOfSpace));
            _item.setDegree(_cursor.getFloat(_cursorIndexOfDegree));
            String _tmpTypeSlider;
            if (_cursor.isNull(_cursorIndexOfTypeSlider)) {
               _tmpTypeSlider = null;
            } else {
               _tmpTypeSlider = _cursor.getString(_cursorIndexOfTypeSlider);
            }

            _item.setTypeSlider(_tmpTypeSlider);
            String _tmpStyleIcon;
            if (_cursor.isNull(_cursorIndexOfStyleIcon)) {
               _tmpStyleIcon = null;
            } else {
               _tmpStyleIcon = _cursor.getString(_cursorIndexOfStyleIcon);
            }

            _item.setStyleIcon(_tmpStyleIcon);
            _item.setThickness(_cursor.getFloat(_cursorIndexOfThickness));
            _item.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            _item.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
            String _tmpTypeThumb;
            if (_cursor.isNull(_cursorIndexOfTypeThumb)) {
               _tmpTypeThumb = null;
            } else {
               _tmpTypeThumb = _cursor.getString(_cursorIndexOfTypeThumb);
            }

            _item.setTypeThumb(_tmpTypeThumb);
            _item.setThumbSize(_cursor.getFloat(_cursorIndexOfThumbSize));
            _item.setThumbOutlineSize(_cursor.getFloat(_cursorIndexOfThumbOutlineSize));
            String _tmpOutlineThumb;
            if (_cursor.isNull(_cursorIndexOfOutlineThumb)) {
               _tmpOutlineThumb = null;
            } else {
               _tmpOutlineThumb = _cursor.getString(_cursorIndexOfOutlineThumb);
            }

            _item.setOutlineThumb(_tmpOutlineThumb);
            String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
               _tmpBackground = null;
            } else {
               _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }

            _item.setBackground(_tmpBackground);
            if (_cursor.getInt(_cursorIndexOfIsOutline) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setOutline(_tmpFlag);
            _item.setOutlineThickness(_cursor.getFloat(_cursorIndexOfOutlineThickness));
            _item.setOutlineRadius(_cursor.getFloat(_cursorIndexOfOutlineRadius));
            // Items are appended in cursor order, and the ORDER BY id DESC in the SQL fixes that
            // order.
            _result.add(_item);
         }

         // The list holds only values copied out of the cursor, so closing the cursor in finally
         // leaves the returned items intact.
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Finds rows whose tag contains the argument anywhere, because the SQL wraps it in % on both
    * sides: "dark" matches "dark", "darkblue" and "my_dark". SQLite's LIKE ignores ASCII case by
    * default, so "Dark" matches too. A % or _ inside the argument acts as a wildcard rather than a
    * literal character. Rows with a NULL tag never match, and with no ORDER BY the result order is
    * not fixed.
    */
   @Override
   public final ArrayList<SliderConfig> findAllByTag(String tag) {
      String _sql = "SELECT * FROM theme_maker WHERE tag LIKE '%' || ? || '%'";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // Bound as a parameter and joined to the % signs inside SQL. An empty string yields the
      // pattern %%, which matches every row whose tag is not NULL.
      _statement.bindString(1, tag);

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = this.__db.query(_statement);

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
         int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         int _cursorIndexOfTimeUse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_use");
         int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
         int _cursorIndexOfBorderColors = CursorUtil.getColumnIndexOrThrow(_cursor, "border_colors");
         int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
         int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
         int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "degree");
         int _cursorIndexOfTypeSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "type_slider");
         int _cursorIndexOfStyleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "style_icon");
         int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
         int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
         int _cursorIndexOfTypeThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_thumb");
         int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_size");
         int _cursorIndexOfThumbOutlineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_outline_size");
         int _cursorIndexOfOutlineThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thumb");
         int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
         int _cursorIndexOfIsOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outline");
         int _cursorIndexOfOutlineThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thickness");
         int _cursorIndexOfOutlineRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_radius");
         // Capacity equals the number of matches, so 12 matching rows give a list of capacity 12
         // that holds 12 items after the loop.
         ArrayList<SliderConfig> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            SliderConfig _item = new SliderConfig();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            String _tmpIid;
            if (_cursor.isNull(_cursorIndexOfIid)) {
               _tmpIid = null;
            } else {
               _tmpIid = _cursor.getString(_cursorIndexOfIid);
            }

            _item.setIid(_tmpIid);
            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _item.setName(_tmpName);
            boolean _tmpFlag;
            if (_cursor.getInt(_cursorIndexOfIsDefault) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setDefault(_tmpFlag);
            if (_cursor.getInt(_cursorIndexOfIsLocal) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setLocal(_tmpFlag);
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setTimeUse(_cursor.getInt(_cursorIndexOfTimeUse));
            // This query does not filter on is_favourite, so rows with either flag value can
            // appear here.
            if (_cursor.getInt(_cursorIndexOfIsFavourite) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setFavourite(_tmpFlag);
            String _tmpTag;
            // The full stored tag, in its original case, is copied back, not just the fragment
            // that matched the search.
            if (_cursor.isNull(_cursorIndexOfTag)) {
               _tmpTag = null;
            } else {
               _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }

            _item.setTag(_tmpTag);
            String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
               _tmpThumb = null;
            } else {
               _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }

            _item.setThumb(_tmpThumb);
            String _tmpBorderColors;
            if (_cursor.isNull(_cursorIndexOfBorderColors)) {
               _tmpBorderColors = null;
            } else {
               _tmpBorderColors = _cursor.getString(_cursorIndexOfBorderColors);
            }

            _item.setBorderColors(_tmpBorderColors);
            _item.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
            _item.setSpace(_cursor.getFloat(_cursorIndexOfSpace));
            _item.setDegree(_cursor.getFloat(_cursorIndexOfDegree));
            String _tmpTypeSlider;
            if (_cursor.isNull(_cursorIndexOfTypeSlider)) {
               _tmpTypeSlider = null;
            } else {
               _tmpTypeSlider = _cursor.getString(_cursorIndexOfTypeSlider);
            }

            _item.setTypeSlider(_tmpTypeSlider);
            String _tmpStyleIcon;
            if (_cursor.isNull(_cursorIndexOfStyleIcon)) {
               _tmpStyleIcon = null;
            } else {
               _tmpStyleIcon = _cursor.getString(_cursorIndexOfStyleIcon);
            }

            _item.setStyleIcon(_tmpStyleIcon);
            _item.setThickness(_cursor.getFloat(_cursorIndexOfThickness));
            _item.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            _item.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
            String _tmpTypeThumb;
            if (_cursor.isNull(_cursorIndexOfTypeThumb)) {
               _tmpTypeThumb = null;
            } else {
               _tmpTypeThumb = _cursor.getString(_cursorIndexOfTypeThumb);
            }

            _item.setTypeThumb(_tmpTypeThumb);
            _item.setThumbSize(_cursor.getFloat(_cursorIndexOfThumbSize));
            _item.setThumbOutlineSize(_cursor.getFloat(_cursorIndexOfThumbOutlineSize));
            String _tmpOutlineThumb;
            if (_cursor.isNull(_cursorIndexOfOutlineThumb)) {
               _tmpOutlineThumb = null;
            } else {
               _tmpOutlineThumb = _cursor.getString(_cursorIndexOfOutlineThumb);
            }

            _item.setOutlineThumb(_tmpOutlineThumb);
            String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
               _tmpBackground = null;
            } else {
               _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }

            _item.setBackground(_tmpBackground);
            if (_cursor.getInt(_cursorIndexOfIsOutline) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _item.setOutline(_tmpFlag);
            _item.setOutlineThickness(_cursor.getFloat(_cursorIndexOfOutlineThickness));
            _item.setOutlineRadius(_cursor.getFloat(_cursorIndexOfOutlineRadius));
            _result.add(_item);
         }

         // A search with no matches returns this list empty, never null.
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns the row whose iid is largest as a number, or null for an empty table. Adding 0 makes
    * SQLite compare numerically: as text, '9' sorts above '10' in descending order, but as numbers
    * 10 wins. Text with no leading digits counts as 0, so 'abc' ties with '0'. A NULL iid stays
    * NULL and sorts last in descending order. Among ties, which row is returned is not fixed.
    */
   @Override
   public final SliderConfig findByHighestIid() {
      SliderConfig _found = null;
      String _sql = "SELECT * FROM theme_maker ORDER BY iid + 0 DESC LIMIT 1";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = this.__db.query(_statement);

      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
         int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         int _cursorIndexOfTimeUse = CursorUtil.getColumnIndexOrThrow(_cursor, "time_use");
         int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
         int _cursorIndexOfBorderColors = CursorUtil.getColumnIndexOrThrow(_cursor, "border_colors");
         int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
         int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
         int _cursorIndexOfDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "degree");
         int _cursorIndexOfTypeSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "type_slider");
         int _cursorIndexOfStyleIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "style_icon");
         int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "thickness");
         int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
         int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
         int _cursorIndexOfTypeThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "type_thumb");
         int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_size");
         int _cursorIndexOfThumbOutlineSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_outline_size");
         int _cursorIndexOfOutlineThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thumb");
         int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
         int _cursorIndexOfIsOutline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_outline");
         int _cursorIndexOfOutlineThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_thickness");
         int _cursorIndexOfOutlineRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "outline_radius");
         // LIMIT 1 keeps this to one row at most, and an empty table skips the block and leaves
         // _found null.
         if (_cursor.moveToFirst()) {
            SliderConfig _result = new SliderConfig();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            String _tmpIid;
            if (_cursor.isNull(_cursorIndexOfIid)) {
               _tmpIid = null;
            } else {
               _tmpIid = _cursor.getString(_cursorIndexOfIid);
            }

            // iid keeps its stored text. The numeric form used for ordering exists only inside the
            // query and is never written into the object.
            _result.setIid(_tmpIid);
            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            _result.setName(_tmpName);
            boolean _tmpFlag;
            if (_cursor.getInt(_cursorIndexOfIsDefault) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setDefault(_tmpFlag);
            if (_cursor.getInt(_cursorIndexOfIsLocal) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setLocal(_tmpFlag);
            _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _result.setTimeUse(_cursor.getInt(_cursorIndexOfTimeUse));
            if (_cursor.getInt(_cursorIndexOfIsFavourite) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setFavourite(_tmpFlag);
            String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
               _tmpTag = null;
            } else {
               _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }

            _result.setTag(_tmpTag);
            String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
               _tmpThumb = null;
            } else {
               _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }

            _result.setThumb(_tmpThumb);
            String _tmpBorderColors;
            if (_cursor.isNull(_cursorIndexOfBorderColors)) {
               _tmpBorderColors = null;
            } else {
               _tmpBorderColors = _cursor.getString(_cursorIndexOfBorderColors);
            }

            _result.setBorderColors(_tmpBorderColors);
            _result.setSpeed(_cursor.getFloat(_cursorIndexOfSpeed));
            _result.setSpace(_cursor.getFloat(_cursorIndexOfSpace));
            _result.setDegree(_cursor.getFloat(_cursorIndexOfDegree));
            String _tmpTypeSlider;
            if (_cursor.isNull(_cursorIndexOfTypeSlider)) {
               _tmpTypeSlider = null;
            } else {
               _tmpTypeSlider = _cursor.getString(_cursorIndexOfTypeSlider);
            }

            _result.setTypeSlider(_tmpTypeSlider);
            String _tmpStyleIcon;
            if (_cursor.isNull(_cursorIndexOfStyleIcon)) {
               _tmpStyleIcon = null;
            } else {
               _tmpStyleIcon = _cursor.getString(_cursorIndexOfStyleIcon);
            }

            _result.setStyleIcon(_tmpStyleIcon);
            _result.setThickness(_cursor.getFloat(_cursorIndexOfThickness));
            _result.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            _result.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
            String _tmpTypeThumb;
            if (_cursor.isNull(_cursorIndexOfTypeThumb)) {
               _tmpTypeThumb = null;
            } else {
               _tmpTypeThumb = _cursor.getString(_cursorIndexOfTypeThumb);
            }

            _result.setTypeThumb(_tmpTypeThumb);
            _result.setThumbSize(_cursor.getFloat(_cursorIndexOfThumbSize));
            _result.setThumbOutlineSize(_cursor.getFloat(_cursorIndexOfThumbOutlineSize));
            String _tmpOutlineThumb;
            if (_cursor.isNull(_cursorIndexOfOutlineThumb)) {
               _tmpOutlineThumb = null;
            } else {
               _tmpOutlineThumb = _cursor.getString(_cursorIndexOfOutlineThumb);
            }

            _result.setOutlineThumb(_tmpOutlineThumb);
            String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
               _tmpBackground = null;
            } else {
               _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }

            _result.setBackground(_tmpBackground);
            if (_cursor.getInt(_cursorIndexOfIsOutline) != 0) {
               _tmpFlag = true;
            } else {
               _tmpFlag = false;
            }

            _result.setOutline(_tmpFlag);
            _result.setOutlineThickness(_cursor.getFloat(_cursorIndexOfOutlineThickness));
            _result.setOutlineRadius(_cursor.getFloat(_cursorIndexOfOutlineRadius));
            _found = _result;
         }

         // null here can only mean the table was empty. On any non-empty table, LIMIT 1 returns
         // one row even when every iid is NULL or non-numeric.
         return _found;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
