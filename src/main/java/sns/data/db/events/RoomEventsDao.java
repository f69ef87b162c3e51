/*
 * Stores and reads client events in the client_events table of a Room database, as the concrete
 * EventsDao. Each write runs inside a begin, mark-successful and end transaction, so a thrown
 * exception rolls it back. The write paths are the insert adapter, the uuid-keyed update adapter,
 * the shared statements and one IN-list statement built per call. Reads are observables that run
 * their query again whenever client_events changes. The is_ongoing column splits rows: getEvents
 * returns rows where it is 0, getOngoingEvents rows where it is 1, and flushOngoingEvents turns 1
 * into 0 for one user.
 */
package sns.data.db.events;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import sns.data.db.internal.SnsDatabase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class RoomEventsDao extends EventsDao {
  /**
   * Every adapter and statement below is compiled against this database, and every transaction is
   * opened on it.
   */
  private final RoomDatabase database;

  /**
   * Used only on the write path, to turn an event body into its stored text.
   */
  private final EventsDao.Converters eventsConverters = new EventsDao.Converters();

  /**
   * Handles timestamp and uuid text on writes, and body and timestamp parsing on reads.
   */
  private final SnsDatabase.Converters snsConverters = new SnsDatabase.Converters();

  /**
   * Because of INSERT OR ABORT, a constraint violation throws instead of replacing the row, and
   * the caller's transaction then rolls back.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Matches rows by their stored uuid text, so only a row whose uuid converts to the same string
   * is changed.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Shared statements are compiled once and handed out through acquire and release, so each use
   * must release in a finally block.
   */
  private final SharedSQLiteStatement flushOngoingStatement;

  private final SharedSQLiteStatement deleteForUserStatement;

  private final SharedSQLiteStatement clearAllStatement;

  public RoomEventsDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SnsClientEventEntity>(database) {
      @Override
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 7 below; reordering one without the other
        // stores values in the wrong columns.
        return "INSERT OR ABORT INTO `client_events` (`user_id`,`body`,`timestamp`,`uuid`,`schema_name`,`schema_version`,`is_ongoing`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SnsClientEventEntity value) {
        // A null string field is bound as SQL NULL rather than passed to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }

        final String _tmp;
        // A body that the converter turns into null is stored as NULL, the same as a missing body.
        _tmp = eventsConverters.fromTmgEventBody(value.getBody());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }

        final String _tmp_1;
        _tmp_1 = snsConverters.fromDate(value.getTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }

        final String _tmp_2;
        _tmp_2 = snsConverters.fromUUID(value.getUuid());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }

        if (value.getSchemaName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchemaName());
        }

        // The schema version is bound directly, so a missing value cannot become NULL here.
        stmt.bindLong(6, value.getSchemaVersion());

        final int _tmp_3;
        // The flag is stored as 1 or 0, which the bare "is_ongoing" and "NOT is_ongoing" tests in
        // the queries read as true and false.
        _tmp_3 = value.isOngoing() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);

      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SnsClientEventEntity>(database) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, uuid included, but it is set to the same value it is matched
        // on, so the key never changes. If no row has that uuid, nothing is updated and handle
        // reports 0.
        return "UPDATE OR ABORT `client_events` SET `user_id` = ?,`body` = ?,`timestamp` = ?,`uuid` = ?,`schema_name` = ?,`schema_version` = ?,`is_ongoing` = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SnsClientEventEntity value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }

        final String _tmp;
        _tmp = eventsConverters.fromTmgEventBody(value.getBody());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }

        final String _tmp_1;
        _tmp_1 = snsConverters.fromDate(value.getTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }

        final String _tmp_2;
        _tmp_2 = snsConverters.fromUUID(value.getUuid());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }

        if (value.getSchemaName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchemaName());
        }

        stmt.bindLong(6, value.getSchemaVersion());

        final int _tmp_3;
        _tmp_3 = value.isOngoing() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);

        // Key for the WHERE clause
        final String _tmp_4;
        // The uuid is converted again with the same converter, so parameter 8 equals parameter 4
        // and the row keeps its key.
        _tmp_4 = snsConverters.fromUUID(value.getUuid());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }

      }
    };
    this.flushOngoingStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only rows of this user that are still marked ongoing change. After the update they match
        // getEvents and no longer match getOngoingEvents, so both observables emit again.
        final String _query = "UPDATE client_events SET is_ongoing = 0 WHERE user_id = ? AND is_ongoing";
        return _query;
      }
    };
    this.deleteForUserStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row of one user whatever its ongoing flag.
        final String _query = "DELETE FROM client_events WHERE user_id = ?";
        return _query;
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row of every user.
        final String _query = "DELETE FROM client_events";
        return _query;
      }
    };
  }

  /**
   * Nothing is inserted until the Completable is subscribed, and it runs on whatever thread
   * subscribes. An insert failure rolls back the transaction and reaches the subscriber as an
   * error.
   */
  @Override
  public Completable addEvent(final SnsClientEventEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(entity);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Inserts on the calling thread. Room's assertNotSuspendingTransaction check runs first, before
   * the transaction is opened.
   */
  @Override
  public void addEventSync$belranix(final SnsClientEventEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * All entities go into a single transaction, so one aborted insert rolls back the whole batch.
   * An empty array inserts nothing and completes.
   */
  @Override
  public Completable addEvents(final SnsClientEventEntity... entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        database.beginTransaction();
        try {
          insertAdapter.insert(entities);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Wraps the superclass logic in one transaction, so the DAO calls it makes commit together or
   * not at all. Room transactions nest, so inner begin and end calls join this outer one.
   */
  @Override
  public void addOrUpdateEventSync$belranix(final SnsClientEventEntity entity) {
    database.beginTransaction();
    try {
      super.addOrUpdateEventSync$belranix(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Emits the number of rows deleted, which is 0 on an empty table.
   */
  @Override
  public Single clearEvents() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        // The outer finally block releases the shared statement even if beginning or ending the
        // transaction throws. Without it, later acquire calls could not reuse the statement.
        final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          clearAllStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits how many rows were deleted. A null userId binds NULL, and "user_id = NULL" is never true
   * in SQL, so a null id deletes nothing and emits 0.
   */
  @Override
  public Single clearEventsForUser(final String userId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        final SupportSQLiteStatement _stmt = deleteForUserStatement.acquire();
        // The id is bound before the transaction starts; the shared statement keeps this binding
        // only until it is released.
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        try {
          database.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteForUserStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the number of rows whose flag changed. For example, a user with three ongoing rows and
   * two finished rows gets 3, and all five rows then appear in getEvents. A null userId matches no
   * row.
   */
  @Override
  public Single flushOngoingEvents(final String userId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        final SupportSQLiteStatement _stmt = flushOngoingStatement.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        try {
          database.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          flushOngoingStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns up to limit finished events of one user and emits again after every change to
   * client_events. The query has no ORDER BY, so which rows fill the limit is left to SQLite. In
   * SQLite a negative LIMIT means no upper bound.
   */
  @Override
  public Observable getEvents(final String userId, final int limit) {
    final String _sql = "SELECT * FROM client_events WHERE user_id = ? AND NOT is_ongoing LIMIT ?";
    // The query object is acquired and bound once, when getEvents is called, and reused each time
    // the observable runs it again. It goes back to Room's pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // The false flag runs the query outside a transaction. The table array is what Room's
    // invalidation tracker watches to trigger a rerun.
    return RxRoom.createObservable(database, false, new String[]{"client_events"}, new Callable<List>() {
      @Override
      public List call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSchemaName = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_name");
          final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_version");
          // The list is presized to the row count, so it does not need to grow while rows are
          // added.
          final List<JsonClientEvent> _result = new ArrayList<JsonClientEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JsonClientEvent _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final JsonElement _tmpBody;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBody);
            }
            // Body text is parsed back with snsConverters even though it was written with
            // eventsConverters, so the two formats must agree. A NULL column is passed to the
            // converter as null.
            _tmpBody = snsConverters.toJsonElement(_tmp);
            final Date _tmpTimestamp;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = snsConverters.toDate(_tmp_1);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpSchemaName;
            if (_cursor.isNull(_cursorIndexOfSchemaName)) {
              _tmpSchemaName = null;
            } else {
              _tmpSchemaName = _cursor.getString(_cursorIndexOfSchemaName);
            }
            final int _tmpSchemaVersion;
            // The is_ongoing column is not read. The query's filter already fixes its value, and
            // JsonClientEvent carries no such field.
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
            _item = new JsonClientEvent(_tmpUserId,_tmpBody,_tmpTimestamp,_tmpUuid,_tmpSchemaName,_tmpSchemaVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage-collected, since each rerun of
      // the observable needs the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every ongoing event of one user, with no limit, and emits again after each change to
   * client_events. A null userId yields an empty list.
   */
  @Override
  public Observable getOngoingEvents(final String userId) {
    final String _sql = "SELECT * FROM client_events WHERE user_id = ? AND is_ongoing";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createObservable(database, false, new String[]{"client_events"}, new Callable<List>() {
      @Override
      public List call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSchemaName = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_name");
          final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_version");
          final List<JsonClientEvent> _result = new ArrayList<JsonClientEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JsonClientEvent _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final JsonElement _tmpBody;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBody);
            }
            _tmpBody = snsConverters.toJsonElement(_tmp);
            final Date _tmpTimestamp;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = snsConverters.toDate(_tmp_1);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpSchemaName;
            if (_cursor.isNull(_cursorIndexOfSchemaName)) {
              _tmpSchemaName = null;
            } else {
              _tmpSchemaName = _cursor.getString(_cursorIndexOfSchemaName);
            }
            final int _tmpSchemaVersion;
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
            _item = new JsonClientEvent(_tmpUserId,_tmpBody,_tmpTimestamp,_tmpUuid,_tmpSchemaName,_tmpSchemaVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one placeholder per uuid; for example, three uuids give "DELETE FROM client_events
   * WHERE uuid IN (?,?,?)" bound at indexes 1 to 3. The statement is compiled on each call instead
   * of shared, because its text depends on the list size. Emits the number of rows deleted. The
   * uuids must be strings in the same text form that the uuid converter writes.
   */
  @Override
  public Single removeEvents(final List uuids) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM client_events WHERE uuid IN (");
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Each element is cast to String as it is read, so an element of any other type throws
        // ClassCastException before the delete runs.
        for (String _item : (List<String>) uuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the number of rows updated. That is 1 when a stored row has the entity's uuid and 0
   * otherwise, since the update does not insert.
   */
  @Override
  public Single updateEvent$belranix(final SnsClientEventEntity entity) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        database.beginTransaction();
        try {
          int _total = updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Updates on the calling thread and returns the count from the update adapter, 0 when no row has
   * the uuid. Room's assertNotSuspendingTransaction check runs before the transaction opens.
   */
  @Override
  public int updateEventSync$belranix(SnsClientEventEntity entity) {
    int total = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      total += updateAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return total;
  }

  /**
   * Works like the limited getEvents but returns every finished event of the user, and emits again
   * whenever client_events changes.
   */
  @Override
  public Observable getEvents(final String userId) {
    final String _sql = "SELECT * FROM client_events WHERE user_id = ? AND NOT is_ongoing";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createObservable(database, false, new String[]{"client_events"}, new Callable<List>() {
      @Override
      public List call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSchemaName = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_name");
          final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schema_version");
          final List<JsonClientEvent> _result = new ArrayList<JsonClientEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JsonClientEvent _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final JsonElement _tmpBody;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBody);
            }
            _tmpBody = snsConverters.toJsonElement(_tmp);
            final Date _tmpTimestamp;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = snsConverters.toDate(_tmp_1);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpSchemaName;
            if (_cursor.isNull(_cursorIndexOfSchemaName)) {
              _tmpSchemaName = null;
            } else {
              _tmpSchemaName = _cursor.getString(_cursorIndexOfSchemaName);
            }
            final int _tmpSchemaVersion;
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
            _item = new JsonClientEvent(_tmpUserId,_tmpBody,_tmpTimestamp,_tmpUuid,_tmpSchemaName,_tmpSchemaVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that no extra type converter classes are needed; the converter objects above are
   * created directly as fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
