/*
 * Stores and observes one subscribable flag per user_id and streamer_id pair in subs_subscribable
 * through Room. The constructor builds an INSERT OR IGNORE adapter and an UPDATE adapter matched
 * on both ids. The insert and update methods run these inside their own transactions, and
 * insertOrUpdate wraps the superclass's logic in one outer transaction. One observable query
 * returns the rows for a pair and re-emits them whenever the table changes.
 */
package sns.data.db.subs;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of {@link SubsSubscribableDao} over the subs_subscribable table (the form
 * its annotation processor generates).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubsSubscribableDao_Impl extends SubsSubscribableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubsSubscribableEntity> __insertionAdapterOfSubsSubscribableEntity;

  private final EntityDeletionOrUpdateAdapter<SubsSubscribableEntity> __updateAdapterOfSubsSubscribableEntity;

  public SubsSubscribableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubsSubscribableEntity = new EntityInsertionAdapter<SubsSubscribableEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `subs_subscribable` (`user_id`,`streamer_id`,`subscribable`,`updated_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubsSubscribableEntity entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getStreamerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getStreamerId());
        }
        // The boolean is stored as INTEGER 1 or 0 and is read back as true for any nonzero value.
        final int _tmp = entity.getSubscribable() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getUpdatedAt());
      }
    };
    this.__updateAdapterOfSubsSubscribableEntity = new EntityDeletionOrUpdateAdapter<SubsSubscribableEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched on both ids, bound again as parameters 5 and 6. Changing only
        // streamer_id on an entity therefore targets a different row rather than renaming one.
        return "UPDATE OR ABORT `subs_subscribable` SET `user_id` = ?,`streamer_id` = ?,`subscribable` = ?,`updated_at` = ? WHERE `user_id` = ? AND `streamer_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubsSubscribableEntity entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getStreamerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getStreamerId());
        }
        final int _tmp = entity.getSubscribable() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getUpdatedAt());
        // Parameters 5 and 6 come from the same entity as 1 and 2, so the row keeps its key, and a
        // pair with no stored row updates nothing.
        if (entity.getUserId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserId());
        }
        if (entity.getStreamerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStreamerId());
        }
      }
    };
  }

  @Override
  public long insert(final SubsSubscribableEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns -1 when OR IGNORE skipped the row because it conflicted with an existing one.
      final long _result = __insertionAdapterOfSubsSubscribableEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends SubsSubscribableEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per entity in input order, all inside one transaction, so a failure rolls back
      // earlier rows.
      final List<Long> _result = __insertionAdapterOfSubsSubscribableEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SubsSubscribableEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by handle is discarded.
      __updateAdapterOfSubsSubscribableEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends SubsSubscribableEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubsSubscribableEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final SubsSubscribableEntity obj) {
    // If the superclass logic throws, setTransactionSuccessful is skipped and its writes are
    // rolled back; nested transactions from its insert and update calls join this one.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<? extends SubsSubscribableEntity> objList) {
    // Same wrapping for the list form: either every entity is written or none is.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<SubsSubscribableEntity>> subscribableInternal$belranix(final String userId,
      final String streamerId) {
    // Both ids must match. A pair with no stored row emits an empty list rather than nothing.
    final String _sql = "SELECT * FROM subs_subscribable WHERE user_id = ? AND streamer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (streamerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamerId);
    }
    // Emits on subscribe and again after every write that invalidates subs_subscribable, even
    // writes for other pairs, in which case the same rows are emitted again.
    return RxRoom.createObservable(__db, false, new String[] {"subs_subscribable"}, new Callable<List<SubsSubscribableEntity>>() {
      @Override
      public List<SubsSubscribableEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfStreamerId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamer_id");
          final int _cursorIndexOfSubscribable = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribable");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final List<SubsSubscribableEntity> _result = new ArrayList<SubsSubscribableEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubsSubscribableEntity _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpStreamerId;
            if (_cursor.isNull(_cursorIndexOfStreamerId)) {
              _tmpStreamerId = null;
            } else {
              _tmpStreamerId = _cursor.getString(_cursorIndexOfStreamerId);
            }
            final boolean _tmpSubscribable;
            final int _tmp;
            // getInt returns 0 for a NULL column, so a NULL flag reads as false.
            _tmp = _cursor.getInt(_cursorIndexOfSubscribable);
            _tmpSubscribable = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new SubsSubscribableEntity(_tmpUserId, _tmpStreamerId, _tmpSubscribable, _tmpUpdatedAt);
            _result.add(_item);
          }
          // The cursor is closed after each run, while the statement stays bound for the next
          // re-query.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity needs no type converters.
    return Collections.emptyList();
  }
}
