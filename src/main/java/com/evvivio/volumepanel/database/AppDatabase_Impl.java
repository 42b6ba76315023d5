package com.evvivio.volumepanel.database;

import android.content.Context;

import app.db.CategoryDao;
import app.db.IconDao;
import app.db.ItemRepository;
import app.db.ItemStore;
import app.db.NamedItemStore;
import app.db.ThemeMakerDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n1.g_2;
import n1.n_2;
import n1.v_2;
import n1.w_2;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so the unsynchronized first read in each getter sees a fully
   * constructed instance, never a partly built one.
   */
  public volatile ThemeMakerDaoImpl mainDao;

  public volatile IconDao secondaryDao;

  public volatile CategoryDao tertiaryDao;

  @Override
  public final n_2 d() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // Both maps are empty because there are no shadow tables or views. The three names must match
    // the tables created in a and validated in g.
    return new n_2(this, _shadowTablesMap, _viewTables, "theme_maker", "icon_maker", "category_maker");
  }

  @Override
  public final r1.c_2 e(final g_2 configuration) {
    // The first hash must stay identical to the one written into room_master_table on create. Any
    // schema change here needs both hashes and the version 4 updated together.
    final w_2 _openCallback = new w_2(configuration, new w_2.a_2(4) {
      @Override
      public void a(final s1.a_2 _db) {
        // These column definitions must match the expected column maps built in g exactly, down to
        // type and NOT NULL. Otherwise validation fails on the next open.
        _db.h("CREATE TABLE IF NOT EXISTS `theme_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iid` TEXT NOT NULL, `name` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `is_local` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `time_use` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `tag` TEXT NOT NULL, `thumb` TEXT NOT NULL, `border_colors` TEXT NOT NULL, `speed` REAL NOT NULL, `space` REAL NOT NULL, `degree` REAL NOT NULL, `type_slider` TEXT NOT NULL, `style_icon` TEXT NOT NULL, `thickness` REAL NOT NULL, `height` REAL NOT NULL, `radius` REAL NOT NULL, `type_thumb` TEXT NOT NULL, `thumb_size` REAL NOT NULL, `thumb_outline_size` REAL NOT NULL, `outline_thumb` TEXT NOT NULL, `background` TEXT NOT NULL, `is_outline` INTEGER NOT NULL, `outline_thickness` REAL NOT NULL, `outline_radius` REAL NOT NULL)");
        _db.h("CREATE TABLE IF NOT EXISTS `icon_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iid` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `path` TEXT NOT NULL)");
        _db.h("CREATE TABLE IF NOT EXISTS `category_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `tag` TEXT NOT NULL)");
        _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites the
        // hash instead of adding a row.
        _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f26d9daf3c8e2f461057c70378bd11a1')");
      }

      @Override
      public void b(final s1.a_2 _db) {
        // Dropping all three tables discards every stored row. After this only the callbacks run,
        // and no table is recreated here.
        _db.h("DROP TABLE IF EXISTS `theme_maker`");
        _db.h("DROP TABLE IF EXISTS `icon_maker`");
        _db.h("DROP TABLE IF EXISTS `category_maker`");
        final List<v_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Calling getClass only dereferences each entry, so a null entry in the list throws
            // NullPointerException here.
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void c() {
        final List<v_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void d(final s1.a_2 _db) {
        // The open database is stored before k and the callbacks run, so code reached from them
        // already sees it.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.k(_db);
        final List<v_2.b_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(final s1.a_2 _db) {
        p1.c_2.a(_db);
      }

      // Compares each expected table definition with the one found in the database.
      @Override
      public w_2.b_2 g(final s1.a_2 _db) {
        // The capacity equals the 27 columns of theme_maker; the same holds for 9 in icon_maker
        // and 3 in category_maker.
        final HashMap<String, p1.d_2.a_2> _columnsThemeMaker = new HashMap<String, p1.d_2.a_2>(27);
        _columnsThemeMaker.put("id", new p1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsThemeMaker.put("iid", new p1.d_2.a_2(0, 1, "iid", "TEXT", null, true));
        _columnsThemeMaker.put("name", new p1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsThemeMaker.put("is_default", new p1.d_2.a_2(0, 1, "is_default", "INTEGER", null, true));
        _columnsThemeMaker.put("is_local", new p1.d_2.a_2(0, 1, "is_local", "INTEGER", null, true));
        _columnsThemeMaker.put("create_time", new p1.d_2.a_2(0, 1, "create_time", "INTEGER", null, true));
        _columnsThemeMaker.put("time_use", new p1.d_2.a_2(0, 1, "time_use", "INTEGER", null, true));
        _columnsThemeMaker.put("is_favourite", new p1.d_2.a_2(0, 1, "is_favourite", "INTEGER", null, true));
        _columnsThemeMaker.put("tag", new p1.d_2.a_2(0, 1, "tag", "TEXT", null, true));
        _columnsThemeMaker.put("thumb", new p1.d_2.a_2(0, 1, "thumb", "TEXT", null, true));
        _columnsThemeMaker.put("border_colors", new p1.d_2.a_2(0, 1, "border_colors", "TEXT", null, true));
        _columnsThemeMaker.put("speed", new p1.d_2.a_2(0, 1, "speed", "REAL", null, true));
        _columnsThemeMaker.put("space", new p1.d_2.a_2(0, 1, "space", "REAL", null, true));
        _columnsThemeMaker.put("degree", new p1.d_2.a_2(0, 1, "degree", "REAL", null, true));
        _columnsThemeMaker.put("type_slider", new p1.d_2.a_2(0, 1, "type_slider", "TEXT", null, true));
        _columnsThemeMaker.put("style_icon", new p1.d_2.a_2(0, 1, "style_icon", "TEXT", null, true));
        _columnsThemeMaker.put("thickness", new p1.d_2.a_2(0, 1, "thickness", "REAL", null, true));
        _columnsThemeMaker.put("height", new p1.d_2.a_2(0, 1, "height", "REAL", null, true));
        _columnsThemeMaker.put("radius", new p1.d_2.a_2(0, 1, "radius", "REAL", null, true));
        _columnsThemeMaker.put("type_thumb", new p1.d_2.a_2(0, 1, "type_thumb", "TEXT", null, true));
        _columnsThemeMaker.put("thumb_size", new p1.d_2.a_2(0, 1, "thumb_size", "REAL", null, true));
        _columnsThemeMaker.put("thumb_outline_size", new p1.d_2.a_2(0, 1, "thumb_outline_size", "REAL", null, true));
        _columnsThemeMaker.put("outline_thumb", new p1.d_2.a_2(0, 1, "outline_thumb", "TEXT", null, true));
        _columnsThemeMaker.put("background", new p1.d_2.a_2(0, 1, "background", "TEXT", null, true));
        _columnsThemeMaker.put("is_outline", new p1.d_2.a_2(0, 1, "is_outline", "INTEGER", null, true));
        _columnsThemeMaker.put("outline_thickness", new p1.d_2.a_2(0, 1, "outline_thickness", "REAL", null, true));
        _columnsThemeMaker.put("outline_radius", new p1.d_2.a_2(0, 1, "outline_radius", "REAL", null, true));
        final HashSet _foreignKeysThemeMaker = new HashSet<>(0);
        final HashSet _indicesThemeMaker = new HashSet<>(0);
        final p1.d_2 _infoThemeMaker = new p1.d_2("theme_maker", _columnsThemeMaker, _foreignKeysThemeMaker, _indicesThemeMaker);
        final p1.d_2 _existingThemeMaker = p1.d_2.a(_db, "theme_maker");
        // Checking stops at the first mismatching table. The returned message carries both the
        // expected and the found definitions, and later tables are left unchecked.
        if (!_infoThemeMaker.equals(_existingThemeMaker)) {
          return new w_2.b_2("theme_maker(com.evvivio.volumepanel.database.entities.ThemeEntity).\n"
                  + " Expected:\n" + _infoThemeMaker + "\n"
                  + " Found:\n" + _existingThemeMaker, false);
        }
        final HashMap<String, p1.d_2.a_2> _columnsIconMaker = new HashMap<String, p1.d_2.a_2>(9);
        _columnsIconMaker.put("id", new p1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsIconMaker.put("iid", new p1.d_2.a_2(0, 1, "iid", "TEXT", null, true));
        _columnsIconMaker.put("name", new p1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsIconMaker.put("category", new p1.d_2.a_2(0, 1, "category", "TEXT", null, true));
        _columnsIconMaker.put("is_default", new p1.d_2.a_2(0, 1, "is_default", "INTEGER", null, true));
        _columnsIconMaker.put("size", new p1.d_2.a_2(0, 1, "size", "INTEGER", null, true));
        _columnsIconMaker.put("width", new p1.d_2.a_2(0, 1, "width", "INTEGER", null, true));
        _columnsIconMaker.put("height", new p1.d_2.a_2(0, 1, "height", "INTEGER", null, true));
        _columnsIconMaker.put("path", new p1.d_2.a_2(0, 1, "path", "TEXT", null, true));
        final HashSet _foreignKeysIconMaker = new HashSet<>(0);
        final HashSet _indicesIconMaker = new HashSet<>(0);
        final p1.d_2 _infoIconMaker = new p1.d_2("icon_maker", _columnsIconMaker, _foreignKeysIconMaker, _indicesIconMaker);
        final p1.d_2 _existingIconMaker = p1.d_2.a(_db, "icon_maker");
        if (!_infoIconMaker.equals(_existingIconMaker)) {
          return new w_2.b_2("icon_maker(com.evvivio.volumepanel.database.entities.IconEntity).\n"
                  + " Expected:\n" + _infoIconMaker + "\n"
                  + " Found:\n" + _existingIconMaker, false);
        }
        final HashMap<String, p1.d_2.a_2> _columnsCategoryMaker = new HashMap<String, p1.d_2.a_2>(3);
        _columnsCategoryMaker.put("id", new p1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsCategoryMaker.put("name", new p1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsCategoryMaker.put("tag", new p1.d_2.a_2(0, 1, "tag", "TEXT", null, true));
        final HashSet _foreignKeysCategoryMaker = new HashSet<>(0);
        final HashSet _indicesCategoryMaker = new HashSet<>(0);
        final p1.d_2 _infoCategoryMaker = new p1.d_2("category_maker", _columnsCategoryMaker, _foreignKeysCategoryMaker, _indicesCategoryMaker);
        final p1.d_2 _existingCategoryMaker = p1.d_2.a(_db, "category_maker");
        if (!_infoCategoryMaker.equals(_existingCategoryMaker)) {
          return new w_2.b_2("category_maker(com.evvivio.volumepanel.database.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryMaker + "\n"
                  + " Found:\n" + _existingCategoryMaker, false);
        }
        // Reached only when all three tables match their expected definitions.
        return new w_2.b_2(null, true);
      }

      @Override
      public void e() {
      }
    }, "f26d9daf3c8e2f461057c70378bd11a1", "45739621227ec0741ed2be4d7ae177bf");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The context is checked only after the open callback is built. A null context throws
    // IllegalArgumentException before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final r1.c_2.b_2 _sqliteConfig = new r1.c_2.b_2(_context, _name, _openCallback, false);
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    // Each DAO type maps to an empty list, meaning none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(ItemRepository.class, Collections.emptyList());
    _typeConverters.put(NamedItemStore.class, Collections.emptyList());
    _typeConverters.put(ItemStore.class, Collections.emptyList());
    return _typeConverters;
  }

  @Override
  public final Set<Class<? extends o1.a_2>> g() {
    final HashSet<Class<? extends o1.a_2>> _autoMigrationSpecs = new HashSet<Class<? extends o1.a_2>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final List f() {
    // No auto-migrations are declared; Arrays.asList over an empty array gives a fixed-size list
    // that cannot be added to.
    final List<o1.b_2> _autoMigrations = Arrays.asList(new o1.b_2[0]);
    return _autoMigrations;
  }

  // The DAO getters below create their instance once, double-checked under the database lock.
  @Override
  public final NamedItemStore getThemeMakerDao() {
    if (secondaryDao != null) {
      return secondaryDao;
    } else {
      synchronized(this) {
        if(secondaryDao == null) {
          secondaryDao = new IconDao(this);
        }
        return secondaryDao;
      }
    }
  }

  @Override
  public final ItemRepository getStyleDao() {
    if (mainDao != null) {
      return mainDao;
    } else {
      synchronized(this) {
        if(mainDao == null) {
          mainDao = new ThemeMakerDaoImpl(this);
        }
        return mainDao;
      }
    }
  }

  @Override
  public final ItemStore getIconMakerDao() {
    if (tertiaryDao != null) {
      return tertiaryDao;
    } else {
      synchronized(this) {
        if(tertiaryDao == null) {
          tertiaryDao = new CategoryDao(this);
        }
        return tertiaryDao;
      }
    }
  }
}
