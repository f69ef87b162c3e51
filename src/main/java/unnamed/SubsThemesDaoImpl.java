/*
 * Persists subscription themes in the subs_themes table through Room and exposes them as a live
 * query. Each entity flattens into five columns: its id, plus surface and on-surface hex strings
 * for a required light palette and an optional dark palette. Writes go through two adapters built
 * once in the constructor. Each write runs in a transaction that commits only after
 * setTransactionSuccessful runs, and otherwise rolls back in the finally block. Reads rebuild
 * entities from named columns, treating a row whose two dark columns are both null as having no
 * dark palette.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.Completable;
import io.reactivex.Observable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sns.data.db.subs.SubsThemeColorEntity;
import sns.data.db.subs.SubsThemeEntity;
import sns.data.db.subs.SubsThemesDao;

public final class SubsThemesDaoImpl extends SubsThemesDao {
    /**
     * Shared by every write transaction and by the observable query, which watches it for changes
     * to subs_themes.
     */
    private final RoomDatabase database;

    /**
     * Binds an entity into the INSERT OR IGNORE statement; when a row with a conflicting key
     * already exists, SQLite skips the new row and the stored one stays unchanged.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Binds an entity into an UPDATE keyed by theme_id; the same id is written back and used in
     * the WHERE clause, so a theme's id cannot be changed through this adapter.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Builds both adapters once against the given database so every later write reuses them.
     */
    public SubsThemesDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `subs_themes` (`theme_id`,`light_color_surface_hex`,`light_color_on_surface_hex`,`dark_color_surface_hex`,`dark_color_on_surface_hex`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bindEntity(statement, (SubsThemeEntity) obj);
            }

            // Placeholder indexes follow the INSERT column list: 1 is the id, 2 and 3 are light
            // surface and on-surface, 4 and 5 are dark surface and on-surface; each null string is
            // bound as SQL NULL.
            protected void bindEntity(SupportSQLiteStatement statement, SubsThemeEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // The light palette is read without a null check, so every entity passed here must
                // carry one.
                SubsThemeColorEntity light = entity.getLight();
                if (light.getColorSurfaceHex() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, light.getColorSurfaceHex());
                }
                if (light.getColorOnSurfaceHex() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, light.getColorOnSurfaceHex());
                }
                SubsThemeColorEntity dark = entity.getDark();
                // A missing dark palette fills both dark columns with NULL, and the read in themes
                // maps that pair back to a null dark palette; a dark palette whose two hex values
                // are both null is stored the same way, so it also comes back as null.
                if (dark != null) {
                    if (dark.getColorSurfaceHex() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, dark.getColorSurfaceHex());
                    }
                    if (dark.getColorOnSurfaceHex() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, dark.getColorOnSurfaceHex());
                    }
                } else {
                    statement.bindNull(4);
                    statement.bindNull(5);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `subs_themes` SET `theme_id` = ?,`light_color_surface_hex` = ?,`light_color_on_surface_hex` = ?,`dark_color_surface_hex` = ?,`dark_color_on_surface_hex` = ? WHERE `theme_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bindEntity(statement, (SubsThemeEntity) obj);
            }

            // Indexes 1 to 5 are bound exactly as for insertion; index 6 fills the WHERE clause
            // with the id again, so a null id binds NULL there and, since NULL never equals a
            // value in SQL, matches no row.
            protected void bindEntity(SupportSQLiteStatement statement, SubsThemeEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                SubsThemeColorEntity light = entity.getLight();
                if (light.getColorSurfaceHex() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, light.getColorSurfaceHex());
                }
                if (light.getColorOnSurfaceHex() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, light.getColorOnSurfaceHex());
                }
                SubsThemeColorEntity dark = entity.getDark();
                if (dark != null) {
                    if (dark.getColorSurfaceHex() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, dark.getColorSurfaceHex());
                    }
                    if (dark.getColorOnSurfaceHex() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, dark.getColorOnSurfaceHex());
                    }
                } else {
                    statement.bindNull(4);
                    statement.bindNull(5);
                }
                if (entity.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getId());
                }
            }
        };
    }

    /**
     * Returns an empty list because every bound value is a plain string, so no type converter is
     * involved.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final SubsThemeEntity entity) {
        // Fails fast if called from a suspending transaction context, before any database work
        // starts.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertAndReturnId;
        try {
            // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in
            // finally rolls the transaction back and nothing is committed.
            insertAndReturnId= this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }

    // Runs the base insert-or-update logic inside one transaction.
    @Override
    public void insertOrUpdate(final SubsThemeEntity entity) {
        // Whatever statements the base method issues commit together or, if one throws, are rolled
        // back together.
        this.database.beginTransaction();
        try {
            super.insertOrUpdate(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final SubsThemeEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An UPDATE that matches no row changes nothing and raises no error; a constraint
            // violation aborts under OR ABORT and throws, leaving the transaction unmarked so it
            // rolls back.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Observable themes(final String str) {
        // The query has one placeholder for the theme id and is bound once here; the same bound
        // query is reused on every re-run of the callable below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM subs_themes WHERE theme_id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // createObservable runs the callable on subscription and again whenever a write
        // invalidates subs_themes, emitting a fresh list each time; false means the read does not
        // open its own transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"subs_themes"}, new Callable<List<SubsThemeEntity>>() {
            @Override
            protected void finalize() {
                // The pooled query goes back to Room only when the callable is garbage-collected,
                // since later re-runs still need its binding.
                acquire.release();
            }

            @Override
            public List<SubsThemeEntity> call() {
                // False tells DBUtil not to copy the cursor into memory first, and null passes no
                // cancellation signal.
                Cursor query = DBUtil.query(SubsThemesDaoImpl.this.database, acquire, false, null);
                try {
                    // Columns are found by name rather than position, so the mapping holds
                    // whatever order SELECT * returns; a missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "theme_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "light_color_surface_hex");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "light_color_on_surface_hex");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dark_color_surface_hex");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "dark_color_on_surface_hex");
                    // The capacity is the row count; when no row has the id, the emitted list is
                    // empty rather than null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        SubsThemeColorEntity subsThemeColorEntity = new SubsThemeColorEntity(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        // Example: dark columns NULL and "#000" yield a dark palette of (null,
                        // "#000"); only when both are NULL is the dark palette itself null.
                        arrayList.add(new SubsThemeEntity(string, subsThemeColorEntity, (query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5)) ? null : new SubsThemeColorEntity(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5))));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or read
                    // throws.
                    query.close();
                }
            }
        });
    }

    @Override
    public List<Long> insert(final List<? extends SubsThemeEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        List<Long> insertAndReturnIdsList;
        try {
            // The adapter returns the row ids as a list; since all inserts share one transaction,
            // an exception on any entity rolls back those already inserted.
            insertAndReturnIdsList = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnIdsList;
    }

    // Runs the base insert-or-update logic inside one transaction.
    @Override
    public void insertOrUpdate(final List<? extends SubsThemeEntity> list) {
        // The whole list commits or rolls back as one unit, not each entity on its own.
        this.database.beginTransaction();
        try {
            super.insertOrUpdate(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final List<? extends SubsThemeEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each entity is matched by its own id within this one transaction; an abort on any of
            // them throws and rolls back the updates already applied.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
