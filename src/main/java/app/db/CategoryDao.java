package app.db;

import android.database.Cursor;

import app.theme.model.ThemeTag;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import n1.j_2;
import n1.v_2;
import n1.x_2;
import n1.z_2;

import p1.b_2;

import r1.f_2;

public final class CategoryDao implements ItemStore {
    public final CategoryDeleteAdapter deleteAdapter;
    public final CategoryInsertAdapter insertAdapter;
    public final v_2 database;

    public CategoryDao(v_2 database) {
        this.database = database;
        this.insertAdapter = new CategoryInsertAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAdapter = new CategoryDeleteAdapter(database);
    }

    @Override
    public void clear() {
        this.database.b();
        // The statement taken from the delete adapter is always handed back to it in finally, even
        // when execution throws.
        f_2 statement = this.deleteAdapter.a();
        this.database.c();
        try {
            statement.j();
            this.database.m();
        } finally {
            this.database.j();
            this.deleteAdapter.c(statement);
        }
    }

    @Override
    public void addAll(ThemeTag... categories) {
        this.database.b();
        this.database.c();
        try {
            // An empty array inserts nothing; a conflicting row is replaced rather than failing
            // the whole batch.
            this.insertAdapter.f(categories);
            this.database.m();
        } finally {
            this.database.j();
        }
    }

    @Override
    public ArrayList<ThemeTag> getAll() {
        // Returns every row in no guaranteed order; an empty table gives an empty list, never
        // null.
        x_2 query = x_2.s("SELECT * FROM category_maker", 0);
        this.database.b();
        Cursor cursor = this.database.l(query);
        try {
            // Column positions are looked up by name once, so the loop does not depend on the
            // table's column order.
            int columnIndexId = b_2.a(cursor, "id");
            int columnIndexName = b_2.a(cursor, "name");
            int columnIndexTag = b_2.a(cursor, "tag");
            ArrayList<ThemeTag> arrayList = new ArrayList<>(cursor.getCount());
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
            query.z();
        }
    }

    public static final class CategoryInsertAdapter extends j_2 {
        public CategoryInsertAdapter(v_2 database) {
            super(database);
        }

        @Override
        public final void d(f_2 stmt, Object obj) {
            ThemeTag category = (ThemeTag) obj;
            // Bind positions are 1-based and follow the column list in b(); null text is bound as
            // NULL explicitly.
            stmt.r(1, category.getId());
            if (category.getName() == null) {
                stmt.m(2);
            } else {
                stmt.C(category.getName(), 2);
            }
            if (category.getTag() == null) {
                stmt.m(3);
            } else {
                stmt.C(category.getTag(), 3);
            }
        }

        @Override
        public final String b() {
            // nullif turns an id of 0 into NULL, so 0 means no id is supplied.
            return "INSERT OR REPLACE INTO `category_maker` (`id`,`name`,`tag`) VALUES (nullif(?, 0),?,?)";
        }
    }

    public static final class CategoryDeleteAdapter extends z_2 {
        public CategoryDeleteAdapter(v_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            return "DELETE FROM category_maker";
        }
    }
}
