/*
 * Room database implementation over three SQLite tables: theme_maker, icon_maker and
 * category_maker. createOpenHelper wraps a RoomOpenHelper delegate, and SQLite calls that delegate
 * to create the tables, check their schema against fixed expectations, and record the open
 * database. On open, the database handle is stored in mDatabase, the invalidation tracker is
 * started, and each registered callback in mCallbacks is told. Each DAO getter builds its
 * implementation on first use, passing this database, and caches it in a volatile field.
 * clearAllTables empties the three tables inside one transaction and then compacts the file.
 */
package com.evvivio.volumepanel.database;

import android.content.Context;

import app.db.CategoryMakerDaoImpl;
import app.db.IconMakerDaoImpl;
import app.db.ThemeMakerDao;
import app.db.CategoryMakerDao;
import app.db.IconMakerDao;
import app.db.ThemeMakerDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Every table name used here must appear in four places: createAllTables, dropAllTables,
 * onValidateSchema and the invalidation tracker's list.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so that the unlocked null check in the getters below never returns
   * a partly built instance seen from another thread.
   */
  public volatile ThemeMakerDaoImpl themeMakerDao;

  public volatile IconMakerDaoImpl iconMakerDao;

  public volatile CategoryMakerDaoImpl categoryMakerDao;

  /**
   * Room builds the tracker once, and it watches only the listed tables. A table added elsewhere
   * but missing from this list would not notify observers when its rows change.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // Both maps are empty because there are no shadow tables or views. The three names must match
    // the tables created in createAllTables and validated in onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "theme_maker", "icon_maker", "category_maker");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version. The two hash strings after the delegate
    // are the identity hash and a legacy hash, and Room compares them with the value stored in
    // room_master_table when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // These column definitions must match the expected column maps built in onValidateSchema
        // exactly, down to type and NOT NULL. Otherwise validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iid` TEXT NOT NULL, `name` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `is_local` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `time_use` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `tag` TEXT NOT NULL, `thumb` TEXT NOT NULL, `border_colors` TEXT NOT NULL, `speed` REAL NOT NULL, `space` REAL NOT NULL, `degree` REAL NOT NULL, `type_slider` TEXT NOT NULL, `style_icon` TEXT NOT NULL, `thickness` REAL NOT NULL, `height` REAL NOT NULL, `radius` REAL NOT NULL, `type_thumb` TEXT NOT NULL, `thumb_size` REAL NOT NULL, `thumb_outline_size` REAL NOT NULL, `outline_thumb` TEXT NOT NULL, `background` TEXT NOT NULL, `is_outline` INTEGER NOT NULL, `outline_thickness` REAL NOT NULL, `outline_radius` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `icon_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iid` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `path` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `tag` TEXT NOT NULL)");
        // room_master_table keeps the identity hash so a later open can tell whether the schema on
        // disk matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, even if this runs again. The
        // hash literal must equal the first hash argument given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f26d9daf3c8e2f461057c70378bd11a1')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // IF EXISTS keeps the drop from failing when a table was never created. Only the three
        // entity tables are dropped, and room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `theme_maker`");
        _db.execSQL("DROP TABLE IF EXISTS `icon_maker`");
        _db.execSQL("DROP TABLE IF EXISTS `category_maker`");
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is set up and the callbacks
        // run, so code reached from them already sees it.
        AppDatabase_Impl.this.mDatabase = _db;
        // The tracker is started before the callbacks' onOpen runs, so writes made from a callback
        // are already tracked.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Runs before any migration step, so no FTS sync trigger is left over when the tables are
        // altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each expected table definition with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The initial capacity, 27, is the column count of theme_maker. In each Column, true means
        // NOT NULL, and the next value is the primary key position: 1 for id, 0 for every other
        // column.
        final HashMap<String, TableInfo.Column> _columnsThemeMaker = new HashMap<String, TableInfo.Column>(27);
        _columnsThemeMaker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsThemeMaker.put("iid", new TableInfo.Column("iid", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
        _columnsThemeMaker.put("is_local", new TableInfo.Column("is_local", "INTEGER", true, 0, null, 1));
        _columnsThemeMaker.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsThemeMaker.put("time_use", new TableInfo.Column("time_use", "INTEGER", true, 0, null, 1));
        _columnsThemeMaker.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
        _columnsThemeMaker.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("border_colors", new TableInfo.Column("border_colors", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("space", new TableInfo.Column("space", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("degree", new TableInfo.Column("degree", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("type_slider", new TableInfo.Column("type_slider", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("style_icon", new TableInfo.Column("style_icon", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("thickness", new TableInfo.Column("thickness", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("height", new TableInfo.Column("height", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("type_thumb", new TableInfo.Column("type_thumb", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("thumb_size", new TableInfo.Column("thumb_size", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("thumb_outline_size", new TableInfo.Column("thumb_outline_size", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("outline_thumb", new TableInfo.Column("outline_thumb", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, 1));
        _columnsThemeMaker.put("is_outline", new TableInfo.Column("is_outline", "INTEGER", true, 0, null, 1));
        _columnsThemeMaker.put("outline_thickness", new TableInfo.Column("outline_thickness", "REAL", true, 0, null, 1));
        _columnsThemeMaker.put("outline_radius", new TableInfo.Column("outline_radius", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysThemeMaker = new HashSet<>(0);
        final HashSet _indicesThemeMaker = new HashSet<>(0);
        final TableInfo _infoThemeMaker = new TableInfo("theme_maker", _columnsThemeMaker, _foreignKeysThemeMaker, _indicesThemeMaker);
        // TableInfo.read reads the actual table from the open database. A mismatch returns a
        // failed result that holds both descriptions, and that failed result makes the open fail.
        final TableInfo _existingThemeMaker = TableInfo.read(_db, "theme_maker");
        // Checking stops at the first table that differs, so an error in theme_maker hides any
        // error in the two tables checked after it.
        if (!_infoThemeMaker.equals(_existingThemeMaker)) {
          return new RoomOpenHelper.ValidationResult(false, "theme_maker(com.evvivio.volumepanel.database.entities.ThemeEntity).\n"
                  + " Expected:\n" + _infoThemeMaker + "\n"
                  + " Found:\n" + _existingThemeMaker);
        }
        // Same pattern with 9 columns. Here height is INTEGER, while theme_maker's height is REAL.
        final HashMap<String, TableInfo.Column> _columnsIconMaker = new HashMap<String, TableInfo.Column>(9);
        _columnsIconMaker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsIconMaker.put("iid", new TableInfo.Column("iid", "TEXT", true, 0, null, 1));
        _columnsIconMaker.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsIconMaker.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsIconMaker.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
        _columnsIconMaker.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsIconMaker.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsIconMaker.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsIconMaker.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysIconMaker = new HashSet<>(0);
        final HashSet _indicesIconMaker = new HashSet<>(0);
        final TableInfo _infoIconMaker = new TableInfo("icon_maker", _columnsIconMaker, _foreignKeysIconMaker, _indicesIconMaker);
        final TableInfo _existingIconMaker = TableInfo.read(_db, "icon_maker");
        if (!_infoIconMaker.equals(_existingIconMaker)) {
          return new RoomOpenHelper.ValidationResult(false, "icon_maker(com.evvivio.volumepanel.database.entities.IconEntity).\n"
                  + " Expected:\n" + _infoIconMaker + "\n"
                  + " Found:\n" + _existingIconMaker);
        }
        // The capacity of 3 matches id, name and tag.
        final HashMap<String, TableInfo.Column> _columnsCategoryMaker = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryMaker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategoryMaker.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategoryMaker.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCategoryMaker = new HashSet<>(0);
        final HashSet _indicesCategoryMaker = new HashSet<>(0);
        final TableInfo _infoCategoryMaker = new TableInfo("category_maker", _columnsCategoryMaker, _foreignKeysCategoryMaker, _indicesCategoryMaker);
        final TableInfo _existingCategoryMaker = TableInfo.read(_db, "category_maker");
        if (!_infoCategoryMaker.equals(_existingCategoryMaker)) {
          return new RoomOpenHelper.ValidationResult(false, "category_maker(com.evvivio.volumepanel.database.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryMaker + "\n"
                  + " Found:\n" + _existingCategoryMaker);
        }
        // Reached only when all three tables match what is expected.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after a migration.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }
    }, "f26d9daf3c8e2f461057c70378bd11a1", "45739621227ec0741ed2be4d7ae177bf");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A missing context is rejected here, before any SQLite helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The name comes straight from the configuration, and a null name gives an in-memory database.
    // The callback links SQLite's lifecycle events back to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory in the configuration decides which SQLite helper implementation is used.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(ThemeMakerDao.class, Collections.emptyList());
    _typeConverters.put(IconMakerDao.class, Collections.emptyList());
    _typeConverters.put(CategoryMakerDao.class, Collections.emptyList());
    return _typeConverters;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration spec is needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final List getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The specs map is ignored, and an empty list is returned because no auto-migrations are
    // declared.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since deleting every row blocks.
    super.assertNotMainThread();
    // The writable database is fetched first because it is needed again in the finally block for
    // the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so the tables are emptied together or not at
      // all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `theme_maker`");
      _db.execSQL("DELETE FROM `icon_maker`");
      _db.execSQL("DELETE FROM `category_maker`");
      super.setTransactionSuccessful();
    } finally {
      // If any DELETE threw, setTransactionSuccessful was skipped and ending the transaction rolls
      // back all three deletes. The checkpoint still runs afterward.
      super.endTransaction();
      // A FULL checkpoint writes the WAL contents into the main database file. The returned cursor
      // is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the VACUUM is skipped while an enclosing
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The DAO getters below create their instance once, double-checked under the database lock.
  @Override
  public final IconMakerDao getIconMakerDao() {
    // Fast path: once set, the instance is returned without taking the lock.
    if (iconMakerDao != null) {
      return iconMakerDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check still
        // create only one instance.
        if(iconMakerDao == null) {
          iconMakerDao = new IconMakerDaoImpl(this);
        }
        return iconMakerDao;
      }
    }
  }

  @Override
  public final ThemeMakerDao getThemeMakerDao() {
    // Same lazy pattern, giving one ThemeMakerDaoImpl per database.
    if (themeMakerDao != null) {
      return themeMakerDao;
    } else {
      synchronized(this) {
        if(themeMakerDao == null) {
          themeMakerDao = new ThemeMakerDaoImpl(this);
        }
        return themeMakerDao;
      }
    }
  }

  @Override
  public final CategoryMakerDao getCategoryMakerDao() {
    // Same lazy pattern, giving one CategoryMakerDaoImpl per database.
    if (categoryMakerDao != null) {
      return categoryMakerDao;
    } else {
      synchronized(this) {
        if(categoryMakerDao == null) {
          categoryMakerDao = new CategoryMakerDaoImpl(this);
        }
        return categoryMakerDao;
      }
    }
  }
}
