/*
 * Stores, deletes and watches share data for moments in the moment_share_data table through Room,
 * implementing MomentsDao. The constructor builds two reusable statements on the same database: an
 * insert-or-replace adapter that maps an entity's three string fields to columns, and a
 * delete-by-moment-id statement. The writes are returned as Completables that run their statement
 * inside a transaction only when subscribed. The read is returned as an Observable that RxRoom
 * re-runs whenever the table is invalidated.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;

import io.reactivex.Completable;
import io.reactivex.Observable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sns.data.db.moments.MomentShareDataEntity;
import sns.data.db.moments.MomentsDao;

public final class MomentShareDataDaoImpl extends MomentsDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __deleteStatement;
    private final EntityInsertionAdapter __insertionAdapterOfMomentShareDataEntity;

    public MomentShareDataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Because the query uses INSERT OR REPLACE, a row that clashes with an existing one on a
        // unique or primary key replaces it rather than failing.
        this.__insertionAdapterOfMomentShareDataEntity = new EntityInsertionAdapter<MomentShareDataEntity>(__db) {
            @Override
            protected void bind(final SupportSQLiteStatement supportSQLiteStatement, final MomentShareDataEntity momentShareDataEntity) {
                // Placeholders are 1-based and follow the column list in createQuery: 1 is
                // moment_id, 2 is type, 3 is data; a null field binds SQL NULL because bindString
                // does not accept null.
                if (momentShareDataEntity.getMomentId() == null) {
                    supportSQLiteStatement.bindNull(1);
                }
                else {
                    supportSQLiteStatement.bindString(1, momentShareDataEntity.getMomentId());
                }
                if (momentShareDataEntity.getType() == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, momentShareDataEntity.getType());
                }
                if (momentShareDataEntity.getData() == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, momentShareDataEntity.getData());
                }
            }

            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `moment_share_data` (`moment_id`,`type`,`data`) VALUES (?,?,?)";
            }
        };
        // The compiled delete is shared across calls, so each acquire must be paired with a
        // release, as deleteMomentShareData does in its outer finally.
        this.__deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM moment_share_data WHERE moment_id = ?";
            }
        };
    }

    /**
     * Returns the immutable shared empty list from Collections, so callers must not add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Completable deleteMomentShareData(final String s) {
        // Nothing runs until the Completable is subscribed; each subscription binds the id afresh
        // and deletes the matching rows.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement acquire = MomentShareDataDaoImpl.this.__deleteStatement.acquire();
                final String momentId = s;
                // In SQL, moment_id = NULL is never true, so a null id binds fine but deletes no
                // rows.
                if (momentId == null) {
                    acquire.bindNull(1);
                }
                else {
                    acquire.bindString(1, momentId);
                }
                // The inner finally ends the transaction, which commits only if
                // setTransactionSuccessful was reached and otherwise rolls back; the outer finally
                // returns the statement even when the delete throws.
                try {
                    MomentShareDataDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        MomentShareDataDaoImpl.this.__db.setTransactionSuccessful();
                    }
                    finally {
                        MomentShareDataDaoImpl.this.__db.endTransaction();
                    }
                }
                finally {
                    MomentShareDataDaoImpl.this.__deleteStatement.release(acquire);
                }
                return null;
            }
        });
    }

    @Override
    public Observable getMomentShareData(final String s) {
        // The query is acquired and bound once, when getMomentShareData is called, and that same
        // bound query serves every re-run of the Observable.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM moment_share_data WHERE moment_id = ?", 1);
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        // RxRoom re-invokes the callable each time moment_share_data changes; the false argument
        // means the read is not wrapped in a transaction.
        return RxRoom.createObservable(this.__db, false, new String[] { "moment_share_data" }, new Callable<MomentShareDataEntity>() {
            @Override
            protected void finalize() {
                acquire.release();
            }
            
            @Override
            public MomentShareDataEntity call() {
                final Cursor query = DBUtil.query(MomentShareDataDaoImpl.this.__db, acquire, false, null);
                try {
                    // Columns are looked up by name since SELECT * does not fix their order; a
                    // missing column throws instead of returning -1.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "moment_id");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "data");
                    MomentShareDataEntity momentShareDataEntity;
                    // Only the first row is read; when no row matches the id, the callable returns
                    // null.
                    if (query.moveToFirst()) {
                        String string;
                        // Each column is checked with isNull so a NULL value becomes a null field
                        // on the entity.
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                        }
                        else {
                            string = query.getString(columnIndexOrThrow);
                        }
                        String string2;
                        if (query.isNull(columnIndexOrThrow2)) {
                            string2 = null;
                        }
                        else {
                            string2 = query.getString(columnIndexOrThrow2);
                        }
                        String string3;
                        if (query.isNull(columnIndexOrThrow3)) {
                            string3 = null;
                        }
                        else {
                            string3 = query.getString(columnIndexOrThrow3);
                        }
                        momentShareDataEntity = new MomentShareDataEntity(string, string2, string3);
                    }
                    else {
                        momentShareDataEntity = null;
                    }
                    return momentShareDataEntity;
                }
                finally {
                    // The cursor is closed on every run, including when a column lookup throws.
                    query.close();
                }
            }
        });
    }
    
    @Override
    public Completable insertMomentShareData(final MomentShareDataEntity momentShareDataEntity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The insert commits only if the adapter returns normally; if it throws,
                // endTransaction rolls back and the error reaches the subscriber.
                MomentShareDataDaoImpl.this.__db.beginTransaction();
                try {
                    MomentShareDataDaoImpl.this.__insertionAdapterOfMomentShareDataEntity.insert(momentShareDataEntity);
                    MomentShareDataDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                }
                finally {
                    MomentShareDataDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }
}
