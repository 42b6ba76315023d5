/*
 * Implements CategoryMakerDao on a RoomDatabase with fixed SQL for the category_maker table. The
 * constructor builds an insert adapter and a delete statement holder once, and later calls reuse
 * their compiled statements. addAll and clear each run their one write inside an explicit
 * transaction, while getAll runs a pooled SELECT and maps every row to a new ThemeTag. Each method
 * first checks that it is not inside a suspending Room transaction.
 */
package app.db;

import android.database.Cursor;

import app.theme.model.ThemeTag;

import java.util.ArrayList;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryMakerDaoImpl implements CategoryMakerDao {
    public final CategoryDeleteAdapter deleteAdapter;
    public final CategoryInsertAdapter insertAdapter;
    public final RoomDatabase database;

    public CategoryMakerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CategoryInsertAdapter(database);
        this.deleteAdapter = new CategoryDeleteAdapter(database);
    }

    @Override
    public void clear() {
        // Room throws here if this blocking call is made inside a suspending transaction, instead
        // of running it there.
        this.database.assertNotSuspendingTransaction();
        // The statement taken from the delete adapter is always handed back to it in finally, even
        // when execution throws.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row; the returned count is ignored, so clearing an empty table
            // succeeds without error.
            statement.executeUpdateDelete();
            // endTransaction commits only a transaction marked this way; if the delete throws,
            // this line is skipped and the deletion is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing lets the next clear() reuse the same compiled statement.
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public void addAll(ThemeTag... categories) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An empty array inserts nothing; a conflicting row is replaced rather than failing
            // the whole batch.
            this.insertAdapter.insert(categories);
            // Example: if the second of three tags fails, this line is never reached and
            // endTransaction rolls back the first as well, so the batch lands whole or not at all.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArrayList<ThemeTag> getAll() {
        // Returns every row in no guaranteed order; an empty table gives an empty list, never
        // null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category_maker", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up by name once, so the loop does not depend on the
            // table's column order.
            int columnIndexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexTag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            // Sized to the row count so the list does not regrow while it fills.
            ArrayList<ThemeTag> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so an empty result skips the loop.
            while (cursor.moveToNext()) {
                ThemeTag item = new ThemeTag();
                item.setId(cursor.getInt(columnIndexId));
                item.setName(cursor.isNull(columnIndexName) ? null : cursor.getString(columnIndexName));
                item.setTag(cursor.isNull(columnIndexTag) ? null : cursor.getString(columnIndexTag));
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            // Cursor and query are released in finally, so a failed read does not leak either.
            cursor.close();
            // Returns the query object to Room's pool; it must not be used after this.
            query.release();
        }
    }

    /**
     * Runs one INSERT per ThemeTag through a statement compiled once from createQuery, calling
     * bind before each execution.
     */
    public static final class CategoryInsertAdapter extends EntityInsertionAdapter<ThemeTag> {
        public CategoryInsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final void bind(SupportSQLiteStatement stmt, ThemeTag category) {
            // Bind positions are 1-based and follow the column list in createQuery(); null text is
            // bound as NULL explicitly.
            stmt.bindLong(1, category.getId());
            if (category.getName() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, category.getName());
            }
            if (category.getTag() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, category.getTag());
            }
        }

        @Override
        public final String createQuery() {
            // nullif turns an id of 0 into NULL, so 0 means no id is supplied.
            return "INSERT OR REPLACE INTO `category_maker` (`id`,`name`,`tag`) VALUES (nullif(?, 0),?,?)";
        }
    }

    /**
     * The DELETE has no placeholders and no WHERE clause, so clear() executes it without binding
     * and it removes every row.
     */
    public static final class CategoryDeleteAdapter extends SharedSQLiteStatement {
        public CategoryDeleteAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM category_maker";
        }
    }
}
