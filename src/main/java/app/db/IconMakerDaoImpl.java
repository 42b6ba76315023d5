/*
 * Implements IconMakerDao on a RoomDatabase with fixed SQL for the icon_maker table. Writes go
 * through an insert adapter and a delete statement holder that are built once in the constructor
 * and reused across calls, and saveAll and clear wrap their write in an explicit transaction.
 * getAll and getIcon run pooled SELECT queries and turn rows into new ThemeItem objects with the
 * same column-by-column mapping. Every method first checks that it is not inside a suspending Room
 * transaction.
 */
package app.db;

import android.database.Cursor;

import app.theme.model.ThemeItem;

import java.util.ArrayList;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class IconMakerDaoImpl implements IconMakerDao {
    public final IconDeleteAdapter deleteAdapter;
    public final IconInsertAdapter insertAdapter;
    public final RoomDatabase database;

    public IconMakerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new IconInsertAdapter(database);
        this.deleteAdapter = new IconDeleteAdapter(database);
    }

    @Override
    public ArrayList<ThemeItem> getAll() {
        // At most 36 rows come back, in no guaranteed order; any further rows are left out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM icon_maker LIMIT 36", 0);
        // Example: with 40 saved icons, four are missing from the result, and which four is not
        // fixed because the query has no ORDER BY.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up by name once, so reading does not depend on the
            // table's column order.
            int columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexIid = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int columnIndexIsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "is_default");
            int columnIndexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int columnIndexWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int columnIndexHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int columnIndexPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            // Sized to the row count, at most 36 here, so the list does not regrow.
            ArrayList<ThemeItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ThemeItem item = new ThemeItem();
                // Every row yields a fresh ThemeItem, so the returned items share no state.
                item.setId(cursor.getInt(columnIndexId));
                // Nullable text columns are checked with isNull first, so a SQL NULL reaches the
                // item as null.
                item.setIid(cursor.isNull(columnIndexIid) ? null : cursor.getString(columnIndexIid));
                item.setName(cursor.isNull(columnIndexName) ? null : cursor.getString(columnIndexName));
                item.setCategory(cursor.isNull(columnIndexCategory) ? null : cursor.getString(columnIndexCategory));
                // is_default is stored as 1 or 0 and read back as true for any nonzero value.
                item.setDefault(cursor.getInt(columnIndexIsDefault) != 0);
                item.setSize(cursor.getInt(columnIndexSize));
                item.setWidth(cursor.getInt(columnIndexWidth));
                item.setHeight(cursor.getInt(columnIndexHeight));
                item.setPath(cursor.isNull(columnIndexPath) ? null : cursor.getString(columnIndexPath));
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            // Cursor and query are released in finally, so a failed read does not leak either.
            cursor.close();
            // release hands the query back to Room's pool for later acquire calls.
            query.release();
        }
    }

    @Override
    public ThemeItem getIcon(String iid) {
        // One placeholder, so the pooled query is acquired with room for one argument, which is
        // bound at position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM icon_maker WHERE iid = ?", 1);
        // A null iid binds SQL NULL, and iid = NULL never matches, so a null argument always
        // yields null.
        if (iid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, iid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            int columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexIid = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int columnIndexIsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "is_default");
            int columnIndexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int columnIndexWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int columnIndexHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int columnIndexPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            // With several rows sharing an iid, which one is returned is not fixed, since the
            // query has no ORDER BY.
            ThemeItem item = null;
            // Only the first matching row is used; no match returns null.
            if (cursor.moveToFirst()) {
                // Adding a column to icon_maker means reading it here and in getAll, and binding
                // it in IconInsertAdapter.
                ThemeItem item2 = new ThemeItem();
                item2.setId(cursor.getInt(columnIndexId));
                item2.setIid(cursor.isNull(columnIndexIid) ? null : cursor.getString(columnIndexIid));
                item2.setName(cursor.isNull(columnIndexName) ? null : cursor.getString(columnIndexName));
                item2.setCategory(cursor.isNull(columnIndexCategory) ? null : cursor.getString(columnIndexCategory));
                item2.setDefault(cursor.getInt(columnIndexIsDefault) != 0);
                item2.setSize(cursor.getInt(columnIndexSize));
                item2.setWidth(cursor.getInt(columnIndexWidth));
                item2.setHeight(cursor.getInt(columnIndexHeight));
                item2.setPath(cursor.isNull(columnIndexPath) ? null : cursor.getString(columnIndexPath));
                item = item2;
            }
            return item;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void saveAll(ThemeItem... items) {
        // Room throws here if this blocking write is called inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An empty array inserts nothing; a conflicting row is replaced rather than failing
            // the whole batch.
            this.insertAdapter.insert(items);
            // Example: if the fourth of five icons fails, this line is skipped and endTransaction
            // rolls back the first three as well.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement taken from the delete adapter is always handed back to it in finally, even
        // when execution throws.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Deletes all rows; the returned count is ignored, so an empty table is cleared
            // without error.
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the deletion back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing lets a later clear() reuse this compiled statement.
            this.deleteAdapter.release(statement);
        }
    }

    /**
     * Executes one INSERT per ThemeItem through one compiled statement, which bind fills before
     * each run; the bind positions must follow the column order in createQuery.
     */
    public static final class IconInsertAdapter extends EntityInsertionAdapter<ThemeItem> {
        public IconInsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final void bind(SupportSQLiteStatement stmt, ThemeItem icon) {
            // Bind positions 1 to 9 follow the column list in createQuery(); each nullable text is
            // bound as NULL explicitly.
            stmt.bindLong(1, icon.getId());
            if (icon.getIid() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, icon.getIid());
            }
            if (icon.getName() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, icon.getName());
            }
            if (icon.getCategory() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, icon.getCategory());
            }
            // Stored as 1 or 0 to match the nonzero check used when reading.
            stmt.bindLong(5, icon.isDefault() ? 1L : 0L);
            // The int size, width and height widen without loss to the long that bindLong takes.
            stmt.bindLong(6, icon.getSize());
            stmt.bindLong(7, icon.getWidth());
            stmt.bindLong(8, icon.getHeight());
            if (icon.getPath() == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindString(9, icon.getPath());
            }
        }

        @Override
        public final String createQuery() {
            // nullif turns an id of 0 into NULL, so 0 means no id is supplied.
            return "INSERT OR REPLACE INTO `icon_maker` (`id`,`iid`,`name`,`category`,`is_default`,`size`,`width`,`height`,`path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Its DELETE has no placeholders and no WHERE clause, so clear() runs it without binding and
     * it removes every row.
     */
    public static final class IconDeleteAdapter extends SharedSQLiteStatement {
        public IconDeleteAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM icon_maker";
        }
    }
}
