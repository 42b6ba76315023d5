package app.db;

import android.database.Cursor;

import app.theme.model.ThemeItem;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import n1.j_2;
import n1.v_2;
import n1.x_2;
import n1.z_2;

import p1.b_2;

import r1.f_2;

public final class IconDao implements NamedItemStore {
    public final IconDeleteAdapter deleteAdapter;
    public final IconInsertAdapter insertAdapter;
    public final v_2 database;

    public IconDao(v_2 database) {
        this.database = database;
        this.insertAdapter = new IconInsertAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAdapter = new IconDeleteAdapter(database);
    }

    @Override
    public ArrayList<ThemeItem> getAll() {
        // At most 36 rows come back, in no guaranteed order; any further rows are left out.
        x_2 query = x_2.s("SELECT * FROM icon_maker LIMIT 36", 0);
        this.database.b();
        Cursor cursor = this.database.l(query);
        try {
            // Column positions are looked up by name once, so reading does not depend on the
            // table's column order.
            int columnIndexId = b_2.a(cursor, "id");
            int columnIndexIid = b_2.a(cursor, "iid");
            int columnIndexName = b_2.a(cursor, "name");
            int columnIndexCategory = b_2.a(cursor, "category");
            int columnIndexIsDefault = b_2.a(cursor, "is_default");
            int columnIndexSize = b_2.a(cursor, "size");
            int columnIndexWidth = b_2.a(cursor, "width");
            int columnIndexHeight = b_2.a(cursor, "height");
            int columnIndexPath = b_2.a(cursor, "path");
            ArrayList<ThemeItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ThemeItem item = new ThemeItem();
                item.setId(cursor.getInt(columnIndexId));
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
            query.z();
        }
    }

    @Override
    public ThemeItem findByIid(String str) {
        x_2 query = x_2.s("SELECT * FROM icon_maker WHERE iid = ?", 1);
        // A null iid binds SQL NULL, and iid = NULL never matches, so a null argument always
        // yields null.
        if (str == null) {
            query.m(1);
        } else {
            query.C(str, 1);
        }
        this.database.b();
        Cursor cursor = this.database.l(query);
        try {
            int columnIndexId = b_2.a(cursor, "id");
            int columnIndexIid = b_2.a(cursor, "iid");
            int columnIndexName = b_2.a(cursor, "name");
            int columnIndexCategory = b_2.a(cursor, "category");
            int columnIndexIsDefault = b_2.a(cursor, "is_default");
            int columnIndexSize = b_2.a(cursor, "size");
            int columnIndexWidth = b_2.a(cursor, "width");
            int columnIndexHeight = b_2.a(cursor, "height");
            int columnIndexPath = b_2.a(cursor, "path");
            ThemeItem item = null;
            // Only the first matching row is used; no match returns null.
            if (cursor.moveToFirst()) {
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
            query.z();
        }
    }

    @Override
    public void saveAll(ThemeItem... items) {
        this.database.b();
        this.database.c();
        try {
            // An empty array inserts nothing; a conflicting row is replaced rather than failing
            // the whole batch.
            this.insertAdapter.f(items);
            this.database.m();
        } finally {
            this.database.j();
        }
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

    public static final class IconInsertAdapter extends j_2 {
        public IconInsertAdapter(v_2 database) {
            super(database);
        }

        @Override
        public final void d(f_2 stmt, Object obj) {
            ThemeItem icon = (ThemeItem) obj;
            // Bind positions 1 to 9 follow the column list in b(); each nullable text is bound as
            // NULL explicitly.
            stmt.r(1, icon.getId());
            if (icon.getIid() == null) {
                stmt.m(2);
            } else {
                stmt.C(icon.getIid(), 2);
            }
            if (icon.getName() == null) {
                stmt.m(3);
            } else {
                stmt.C(icon.getName(), 3);
            }
            if (icon.getCategory() == null) {
                stmt.m(4);
            } else {
                stmt.C(icon.getCategory(), 4);
            }
            // Stored as 1 or 0 to match the nonzero check used when reading.
            stmt.r(5, icon.isDefault() ? 1L : 0L);
            stmt.r(6, icon.getSize());
            stmt.r(7, icon.getWidth());
            stmt.r(8, icon.getHeight());
            if (icon.getPath() == null) {
                stmt.m(9);
            } else {
                stmt.C(icon.getPath(), 9);
            }
        }

        @Override
        public final String b() {
            // nullif turns an id of 0 into NULL, so 0 means no id is supplied.
            return "INSERT OR REPLACE INTO `icon_maker` (`id`,`iid`,`name`,`category`,`is_default`,`size`,`width`,`height`,`path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
    }

    public static final class IconDeleteAdapter extends z_2 {
        public IconDeleteAdapter(v_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            return "DELETE FROM icon_maker";
        }
    }
}
