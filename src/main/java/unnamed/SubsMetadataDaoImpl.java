/*
 * Room data access for the subs_metadata table, whose rows hold user_id, key and value strings.
 * Single and list inserts, updates and the superclass insertOrUpdate each run in their own
 * database transaction, which commits only when the body finishes without throwing. Inserts skip
 * conflicting rows rather than failing, updates locate rows by user_id and key, and metadata
 * returns an Observable that re-runs its query whenever Room reports the table changed.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import sns.data.db.subs.SubsMetadataDao;
import sns.data.db.subs.SubsMetadataEntity;
import io.reactivex.Observable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubsMetadataDaoImpl extends SubsMetadataDao {
  // Database that owns the transactions and the table-change tracking every method here relies on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubsMetadataEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubsMetadataEntity;

  public SubsMetadataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 3 follow the column list in the INSERT; a null field is bound as SQL
    // NULL rather than skipped.
    this.__insertionAdapterOfSubsMetadataEntity = new EntityInsertionAdapter<SubsMetadataEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes a conflicting row a silent no-op, for which insertAndReturnId yields -1
        // instead of a row id.
        return "INSERT OR IGNORE INTO `subs_metadata` (`user_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SubsMetadataEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    // Binds the entity twice: once for the new column values and once, at positions 4 and 5, for
    // the WHERE clause.
    this.__updateAdapterOfSubsMetadataEntity = new EntityDeletionOrUpdateAdapter<SubsMetadataEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, so the surrounding transaction rolls back.
        return "UPDATE OR ABORT `subs_metadata` SET `user_id` = ?,`key` = ?,`value` = ? WHERE `user_id` = ? AND `key` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SubsMetadataEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        // Positions 4 and 5 repeat the user_id and key just bound, so an update cannot move a row
        // to another user or key. For example, an entity (u1, theme, dark) runs SET user_id='u1',
        // key='theme', value='dark' WHERE user_id='u1' AND key='theme', changing only the value.
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
      }
    };
  }

  // No type converters are needed, since all three columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(SubsMetadataEntity entity) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // an exception from the insert rolls it back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSubsMetadataEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(SubsMetadataEntity entity) {
    // The superclass's insertOrUpdate runs inside this one transaction, so whatever inserts and
    // updates it issues commit together or roll back together.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SubsMetadataEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows that handle returns is discarded; an entity matching no row
      // changes nothing and raises no error.
      __updateAdapterOfSubsMetadataEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<SubsMetadataEntity>> metadata(String userId, String key) {
    // Binding a null argument compares the column with NULL, which never matches in SQL, so a null
    // userId or key yields an empty list.
    final String _sql = "SELECT * FROM subs_metadata WHERE user_id = ? AND key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Room re-runs the callable each time subs_metadata is invalidated, so subscribers get a fresh
    // full list after every change rather than a diff.
    return RxRoom.createObservable(__db, false, new String[]{"subs_metadata"}, new Callable<List<SubsMetadataEntity>>() {
      @Override
      public List<SubsMetadataEntity> call() throws Exception {
        // The cursor is closed in finally even if reading a column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the result lacks one of the expected columns, instead of returning -1 and
          // failing later.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // Presized to the row count, so the list does not grow while it is filled.
          final List<SubsMetadataEntity> _result = new ArrayList<SubsMetadataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubsMetadataEntity _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item = new SubsMetadataEntity(_tmpUserId,_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is reused by every re-query, so it is released only when the callable
      // itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> insert(List entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per entity in list order, with -1 for each row skipped by OR IGNORE; the
      // whole batch is one transaction.
      List<Long> _result = __insertionAdapterOfSubsMetadataEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(List entities) {
    __db.beginTransaction();
    try {
      super.insertOrUpdate(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple updates each entity with the same statement inside the single transaction,
      // so one failure rolls back the entire list.
      __updateAdapterOfSubsMetadataEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
