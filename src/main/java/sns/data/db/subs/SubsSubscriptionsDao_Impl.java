/*
 * Maps SubsSubscriptionEntity objects to and from rows of the subs_subscriptions table. It does
 * this through Room adapters and a shared statement, all built once in the constructor and run on
 * the one RoomDatabase. Every write runs inside a transaction that commits only if no exception
 * escapes. The single-row and list insert and update methods and the deletes first assert they are
 * not inside a suspending transaction; insertOrUpdate does not. Reads either return a List
 * straight away or an Rx Observable that re-runs its query when the table changes. The type column
 * holds the enum constant's name ("STREAMER"), produced by the two private converters at the end,
 * not SubsType.value.
 */
package sns.data.db.subs;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sns.live.subs.data.SubsType;

/**
 * Room's implementation of {@link SubsSubscriptionsDao} over the subs_subscriptions table (the
 * form its annotation processor generates); the type column holds the {@link SubsType} name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubsSubscriptionsDao_Impl extends SubsSubscriptionsDao {
  // Every adapter, statement, query and transaction below goes through this database, so all
  // methods share its transaction state.
  private final RoomDatabase __db;

  // INSERT OR IGNORE skips a row that would break a uniqueness constraint instead of replacing it,
  // and the insert then reports -1 as that row's id.
  private final EntityInsertionAdapter<SubsSubscriptionEntity> __insertionAdapterOfSubsSubscriptionEntity;

  // Matches rows by user_id and sku, so those two values pick the row an update overwrites; UPDATE
  // OR ABORT ends the statement on a constraint failure.
  private final EntityDeletionOrUpdateAdapter<SubsSubscriptionEntity> __updateAdapterOfSubsSubscriptionEntity;

  // Compiled once and handed out by acquire(); every acquire must be paired with release() so the
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTypeForUser;

  public SubsSubscriptionsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubsSubscriptionEntity = new EntityInsertionAdapter<SubsSubscriptionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `subs_subscriptions` (`user_id`,`streamer_id`,`sku`,`expires_at`,`type`,`canceled`,`renewable`,`badge_type`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubsSubscriptionEntity entity) {
        // Placeholders 1 to 9 follow the column list in createQuery, so a new column must be added
        // in the same position in both places; nullable strings are bound as SQL NULL.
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
        if (entity.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSku());
        }
        // expiresAt and duration are bound as plain longs with no null branch.
        statement.bindLong(4, entity.getExpiresAt());
        // Stores the constant's name, e.g. PREMIUM is written as "PREMIUM", which
        // __SubsType_stringToEnum turns back into the constant.
        statement.bindString(5, __SubsType_enumToString(entity.getType()));
        // Booleans are stored as 1 or 0; reads treat any non-zero value as true.
        final int _tmp_6 = entity.getCanceled() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        final int _tmp_7 = entity.getRenewable() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        if (entity.getBadgeType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBadgeType());
        }
        statement.bindLong(9, entity.getDuration());
      }
    };
    this.__updateAdapterOfSubsSubscriptionEntity = new EntityDeletionOrUpdateAdapter<SubsSubscriptionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `subs_subscriptions` SET `user_id` = ?,`streamer_id` = ?,`sku` = ?,`expires_at` = ?,`type` = ?,`canceled` = ?,`renewable` = ?,`badge_type` = ?,`duration` = ? WHERE `user_id` = ? AND `sku` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubsSubscriptionEntity entity) {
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
        if (entity.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSku());
        }
        statement.bindLong(4, entity.getExpiresAt());
        statement.bindString(5, __SubsType_enumToString(entity.getType()));
        final int _tmp_6 = entity.getCanceled() ? 1 : 0;
        statement.bindLong(6, _tmp_6);
        final int _tmp_7 = entity.getRenewable() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        if (entity.getBadgeType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBadgeType());
        }
        statement.bindLong(9, entity.getDuration());
        // Placeholders 10 and 11 repeat userId and sku for the WHERE clause, so the entity's own
        // key selects the row, and SET rewrites those two columns to the same values.
        if (entity.getUserId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserId());
        }
        if (entity.getSku() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSku());
        }
      }
    };
    this.__preparedStmtOfDeleteTypeForUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The type argument is bound as the enum name, the same form the insert adapter writes.
        final String _query = "DELETE from subs_subscriptions WHERE user_id = ? AND type  = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SubsSubscriptionEntity obj) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSubsSubscriptionEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends SubsSubscriptionEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction; the ids come back in input order, with -1 for each
      // row the IGNORE clause skipped.
      final List<Long> _result = __insertionAdapterOfSubsSubscriptionEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SubsSubscriptionEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is not returned, so updating an entity whose user_id and sku
      // match no row does nothing and raises no error.
      __updateAdapterOfSubsSubscriptionEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends SubsSubscriptionEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubsSubscriptionEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final SubsSubscriptionEntity obj) {
    // The superclass logic runs inside this transaction, so any inserts or updates it makes open
    // nested transactions and commit or roll back together with it.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<? extends SubsSubscriptionEntity> objList) {
    __db.beginTransaction();
    try {
      super.insertOrUpdate(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTypeForUser(final String userId, final SubsType type) {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally block even if binding or execution fails, so the shared
    // statement is never held past this call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTypeForUser.acquire();
    int _argIndex = 1;
    // A null userId is bound as NULL, and because "user_id = NULL" is never true in SQL, the
    // delete then removes no rows.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __SubsType_enumToString(type));
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTypeForUser.release(_stmt);
    }
  }

  @Override
  public Observable<List<SubsSubscriptionEntity>> subscriptions(final String userId) {
    // The argument is bound once, here; every later run of the observable reuses the same bound
    // statement.
    final String _sql = "SELECT * FROM subs_subscriptions WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room watches the listed table, so any write to subs_subscriptions makes call() run again and
    // emit a fresh list; false means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[] {"subs_subscriptions"}, new Callable<List<SubsSubscriptionEntity>>() {
      @Override
      public List<SubsSubscriptionEntity> call() throws Exception {
        // Runs on each emission and looks each column up by name, so the reads do not depend on
        // column order in the schema.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfStreamerId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamer_id");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfRenewable = CursorUtil.getColumnIndexOrThrow(_cursor, "renewable");
          final int _cursorIndexOfBadgeType = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_type");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final List<SubsSubscriptionEntity> _result = new ArrayList<SubsSubscriptionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubsSubscriptionEntity _item;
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
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final long _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            final SubsType _tmpType;
            // A stored type that is neither "STREAMER" nor "PREMIUM" throws
            // IllegalArgumentException here, and the observable reports it as an error.
            _tmpType = __SubsType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpCanceled;
            final int _tmp_canceled;
            _tmp_canceled = _cursor.getInt(_cursorIndexOfCanceled);
            // Turns the stored integer back into a boolean, so 1 or any other non-zero value reads
            // as true.
            _tmpCanceled = _tmp_canceled != 0;
            final boolean _tmpRenewable;
            final int _tmp_renewable;
            _tmp_renewable = _cursor.getInt(_cursorIndexOfRenewable);
            _tmpRenewable = _tmp_renewable != 0;
            final String _tmpBadgeType;
            if (_cursor.isNull(_cursorIndexOfBadgeType)) {
              _tmpBadgeType = null;
            } else {
              _tmpBadgeType = _cursor.getString(_cursorIndexOfBadgeType);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            // Constructor arguments follow the table's column order.
            _item = new SubsSubscriptionEntity(_tmpUserId, _tmpStreamerId, _tmpSku, _tmpExpiresAt, _tmpType, _tmpCanceled, _tmpRenewable, _tmpBadgeType, _tmpDuration);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is shared by every emission, so it is released only when this Callable
        // is garbage-collected rather than after each run.
        _statement.release();
      }
    });
  }

  @Override
  public List<String> streamerIds(final String userId, final SubsType type) {
    // Runs synchronously on the calling thread and returns the rows present at that moment; it is
    // not observed for changes.
    final String _sql = "SELECT streamer_id FROM subs_subscriptions WHERE user_id = ? AND type  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SubsType_enumToString(type));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is streamer_id, the only column selected.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and then releasing the query in finally returns both resources even
      // when reading throws.
      _statement.release();
    }
  }

  @Override
  public void deleteByStreamerIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from subs_subscriptions WHERE streamer_id in (");
    // The SQL is rebuilt on every call because the placeholder count depends on the list size,
    // e.g. three ids give "in (?,?,?)". A null list gets one placeholder bound to NULL, which
    // matches no rows.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call and not cached, because its text varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (ids == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : ids) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        // Each id takes the next placeholder, in list order, starting at 1.
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void deleteByStreamerIdsForUser(final String userId, final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from subs_subscriptions WHERE user_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND streamer_id in (");
    // ids must be non-null: size() is called on it with no null branch, unlike
    // deleteByStreamerIds.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // userId takes placeholder 1 and the streamer ids take 2 onward, e.g. two ids give "user_id =
    // ? AND streamer_id in (?,?)" with three arguments.
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only rows that match both the user and one of the listed streamers are removed, in one
    // transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This DAO needs no Room type converters, since it converts SubsType itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // These names are the values stored in the type column, so renaming a constant would make rows
  // already written under the old name throw when read.
  private String __SubsType_enumToString(@NonNull final SubsType _value) {
    switch (_value) {
      case STREAMER: return "STREAMER";
      case PREMIUM: return "PREMIUM";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Exact, case-sensitive match on the stored text, e.g. "premium" is rejected even though it is
  // PREMIUM.value.
  private SubsType __SubsType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "STREAMER": return SubsType.STREAMER;
      case "PREMIUM": return SubsType.PREMIUM;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
