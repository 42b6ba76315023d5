/*
 * Room database that exposes the category, icon and theme maker DAOs through a single, lazily
 * built instance. getDatabase builds it once under a lock, names the database file after the app's
 * package name and allows queries on the main thread. The migrations form a chain from version 1
 * to 4. Each adds columns with defaults so existing rows stay valid, and a version-1 file runs all
 * three in order.
 */
package com.evvivio.volumepanel.database

import android.content.Context
import app.db.ThemeMakerDao
import app.db.CategoryMakerDao
import app.db.IconMakerDao
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun getCategoryMakerDao(): CategoryMakerDao
    abstract fun getIconMakerDao(): IconMakerDao
    abstract fun getThemeMakerDao(): ThemeMakerDao

    companion object {
        /**
         * Volatile so that a thread skipping the lock sees the fully built instance written by
         * another thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Migration from version 1 to 2: adds the columns width, height and path to icon_maker.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Add new columns width, height, path to the icon_maker table
                db.execSQL("ALTER TABLE icon_maker ADD width INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE icon_maker ADD height INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE icon_maker ADD path TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Rows that existed before the upgrade take the column default.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add style_icon column to theme_maker table
                db.execSQL("ALTER TABLE theme_maker ADD style_icon TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Existing theme rows get an outline size of 30.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // add thumb_outline_size column to theme_maker table
                db.execSQL("ALTER TABLE theme_maker ADD thumb_outline_size REAL NOT NULL DEFAULT 30")
            }
        }

        fun getDatabase(context: Context): AppDatabase {
            // Double-checked: once the instance is set, the fast path skips the lock, and the
            // inner check stops two racing callers from both building a database.
            INSTANCE ?: synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE = context.packageName.let {
                        // Throws IllegalArgumentException when the package name is blank.
                        require(!(it == null || it.trim().isEmpty())) { "Cannot build a database with null or empty name." +
                            " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder" }
                        Room.databaseBuilder(
                            context,
                            AppDatabase::class.java,
                            it
                        )
                            .apply {
                                allowMainThreadQueries()
                                // Room fails on open for a file whose version has no path through
                                // these migrations, because no destructive fallback is set.
                                addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            }
                            .build()
                    }
                }
            }

            // Non-null here, because the block above has assigned it.
            return INSTANCE!!
        }

        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }
}
