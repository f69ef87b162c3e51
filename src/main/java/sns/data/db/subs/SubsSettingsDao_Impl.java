/*
 * Persists and observes per-user subscription settings in subs_settings through Room. The
 * constructor builds two statement adapters, an INSERT OR IGNORE and an UPDATE matched on user_id,
 * and the insert and update methods run them inside their own transactions. insertOrUpdate wraps
 * the superclass's logic in one outer transaction. settings re-emits the matching rows whenever
 * subs_settings changes. settingsWithThemes also watches subs_themes: it reads the settings rows,
 * collects their theme ids, fetches those themes in batched IN queries, and then pairs each row
 * with its theme.
 */
package sns.data.db.subs;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room's implementation of {@link SubsSettingsDao} over the subs_settings table, with each row's
 * theme read from subs_themes by its theme_id (the form its annotation processor generates).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubsSettingsDao_Impl extends SubsSettingsDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads. OR IGNORE means a row that
  // hits a table constraint is dropped silently rather than replacing the stored one.
  private final EntityInsertionAdapter<SubsSettingsEntity> __insertionAdapterOfSubsSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<SubsSettingsEntity> __updateAdapterOfSubsSettingsEntity;

  public SubsSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubsSettingsEntity = new EntityInsertionAdapter<SubsSettingsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nine placeholders are filled by position in bind below, so this column list and the
        // bind indices must change together.
        return "INSERT OR IGNORE INTO `subs_settings` (`user_id`,`theme_id`,`group_name`,`group_name_updated_at`,`emojis`,`emojis_updated_at`,`note`,`heart_emoji`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubsSettingsEntity entity) {
        // Nullable fields bind an explicit SQL NULL because bindString does not accept null.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getThemeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getThemeId());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGroupName());
        }
        if (entity.getGroupNameUpdatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getGroupNameUpdatedAt());
        }
        if (entity.getEmojis() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmojis());
        }
        if (entity.getEmojisUpdatedAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEmojisUpdatedAt());
        }
        if (entity.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNote());
        }
        if (entity.getHeartEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getHeartEmoji());
        }
        // updatedAt is a primitive long, so it is always bound and never stored as NULL by this
        // adapter.
        statement.bindLong(9, entity.getUpdatedAt());
      }
    };
    // Shared by both update overloads. Each call overwrites every column of the row whose user_id
    // matches the entity's.
    this.__updateAdapterOfSubsSettingsEntity = new EntityDeletionOrUpdateAdapter<SubsSettingsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement. Setting user_id to
        // the same value it is matched on leaves the row's key unchanged.
        return "UPDATE OR ABORT `subs_settings` SET `user_id` = ?,`theme_id` = ?,`group_name` = ?,`group_name_updated_at` = ?,`emojis` = ?,`emojis_updated_at` = ?,`note` = ?,`heart_emoji` = ?,`updated_at` = ? WHERE `user_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubsSettingsEntity entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getThemeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getThemeId());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGroupName());
        }
        if (entity.getGroupNameUpdatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getGroupNameUpdatedAt());
        }
        if (entity.getEmojis() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmojis());
        }
        if (entity.getEmojisUpdatedAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getEmojisUpdatedAt());
        }
        if (entity.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNote());
        }
        if (entity.getHeartEmoji() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getHeartEmoji());
        }
        statement.bindLong(9, entity.getUpdatedAt());
        // Parameter 10 is the WHERE key, taken from the same entity. An entity whose user_id has
        // no stored row therefore updates nothing and raises no error.
        if (entity.getUserId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUserId());
        }
      }
    };
  }

  @Override
  public long insert(final SubsSettingsEntity obj) {
    // Room check that throws if this blocking call is made from inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Android reports -1 as the row id when OR IGNORE skipped the row, so callers can detect an
      // existing row that way.
      final long _result = __insertionAdapterOfSubsSettingsEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends SubsSettingsEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in input order. All rows share one transaction, so an
      // exception part way through rolls back the rows already inserted.
      final List<Long> _result = __insertionAdapterOfSubsSettingsEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SubsSettingsEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; that count is discarded here.
      __updateAdapterOfSubsSettingsEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends SubsSettingsEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated inside the single transaction opened above, so a failure on one
      // undoes the others.
      __updateAdapterOfSubsSettingsEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final SubsSettingsEntity obj) {
    // The superclass logic runs between begin and end. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back everything it wrote. Any transactions opened by the
    // insert and update calls it makes nest inside this one.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<? extends SubsSettingsEntity> objList) {
    // Same wrapping for the list form, so the whole list is written or none of it is.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<SubsSettingsEntity>> settings(final String userId) {
    final String _sql = "SELECT * FROM subs_settings WHERE user_id = ?";
    // The statement is taken from Room's shared pool. It is kept for the observable's lifetime so
    // each re-run can reuse its binding, and it is returned to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The false means the query runs outside a transaction. Room runs the callable on subscribe
    // and again each time subs_settings is invalidated by a write, emitting a fresh list each
    // time.
    return RxRoom.createObservable(__db, false, new String[] {"subs_settings"}, new Callable<List<SubsSettingsEntity>>() {
      @Override
      public List<SubsSettingsEntity> call() throws Exception {
        // The false disables DBUtil's copying of a multi-window cursor into memory, since the rows
        // are read in a single forward pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name and throw if absent, so a schema lacking a column fails
          // here rather than reading the wrong one.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfGroupNameUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name_updated_at");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
          final int _cursorIndexOfEmojisUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis_updated_at");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfHeartEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_emoji");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final List<SubsSettingsEntity> _result = new ArrayList<SubsSettingsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubsSettingsEntity _item;
            final String _tmpUserId;
            // The isNull checks are needed mainly for the Long columns: getLong returns 0 for
            // NULL, and without the check a missing timestamp would come back as 0 instead of
            // null.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpThemeId;
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
              _tmpThemeId = null;
            } else {
              _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final Long _tmpGroupNameUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfGroupNameUpdatedAt)) {
              _tmpGroupNameUpdatedAt = null;
            } else {
              _tmpGroupNameUpdatedAt = _cursor.getLong(_cursorIndexOfGroupNameUpdatedAt);
            }
            final String _tmpEmojis;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmpEmojis = null;
            } else {
              _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
            }
            final Long _tmpEmojisUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfEmojisUpdatedAt)) {
              _tmpEmojisUpdatedAt = null;
            } else {
              _tmpEmojisUpdatedAt = _cursor.getLong(_cursorIndexOfEmojisUpdatedAt);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpHeartEmoji;
            if (_cursor.isNull(_cursorIndexOfHeartEmoji)) {
              _tmpHeartEmoji = null;
            } else {
              _tmpHeartEmoji = _cursor.getString(_cursorIndexOfHeartEmoji);
            }
            final long _tmpUpdatedAt;
            // No null check is made here, so a NULL updated_at would read as 0.
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new SubsSettingsEntity(_tmpUserId, _tmpThemeId, _tmpGroupName, _tmpGroupNameUpdatedAt, _tmpEmojis, _tmpEmojisUpdatedAt, _tmpNote, _tmpHeartEmoji, _tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the bound statement stays alive so the next invalidation
          // can re-run it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the callable is garbage-collected, returning the pooled statement.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<SubsSettingsAndTheme>> settingsWithThemes(final String userId) {
    final String _sql = "SELECT * FROM subs_settings WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The true runs the read in a transaction. Both tables are listed, so a change to a theme
    // re-emits the combined list even when no settings row changed.
    return RxRoom.createObservable(__db, true, new String[] {"subs_themes","subs_settings"}, new Callable<List<SubsSettingsAndTheme>>() {
      @Override
      public List<SubsSettingsAndTheme> call() throws Exception {
        // Reading settings and themes in one transaction keeps them from one consistent database
        // state across the two queries.
        __db.beginTransaction();
        try {
          // The true lets DBUtil copy a result too large for one cursor window into memory,
          // because this cursor is read twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupNameUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name_updated_at");
            final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
            final int _cursorIndexOfEmojisUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis_updated_at");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfHeartEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_emoji");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            // Theme ids are collected as map keys with null placeholder values. Duplicates
            // collapse, so rows with themes a, a, b produce keys {a, b}, and each theme is fetched
            // only once.
            final ArrayMap<String, SubsThemeEntity> _collectionTheme = new ArrayMap<String, SubsThemeEntity>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // No isNull check here, so a NULL theme_id is stored as a null key.
              _tmpKey = _cursor.getString(_cursorIndexOfThemeId);
              _collectionTheme.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second loop starts again at row 0.
            _cursor.moveToPosition(-1);
            // Replaces placeholder values with the themes found in subs_themes. Ids with no theme
            // row keep null.
            __fetchRelationshipsubsThemesAssnsDataDbSubsSubsThemeEntity(_collectionTheme);
            final List<SubsSettingsAndTheme> _result = new ArrayList<SubsSettingsAndTheme>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SubsSettingsAndTheme _item;
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpThemeId;
              if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null;
              } else {
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
              }
              final String _tmpGroupName;
              if (_cursor.isNull(_cursorIndexOfGroupName)) {
                _tmpGroupName = null;
              } else {
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
              }
              final Long _tmpGroupNameUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfGroupNameUpdatedAt)) {
                _tmpGroupNameUpdatedAt = null;
              } else {
                _tmpGroupNameUpdatedAt = _cursor.getLong(_cursorIndexOfGroupNameUpdatedAt);
              }
              final String _tmpEmojis;
              if (_cursor.isNull(_cursorIndexOfEmojis)) {
                _tmpEmojis = null;
              } else {
                _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
              }
              final Long _tmpEmojisUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfEmojisUpdatedAt)) {
                _tmpEmojisUpdatedAt = null;
              } else {
                _tmpEmojisUpdatedAt = _cursor.getLong(_cursorIndexOfEmojisUpdatedAt);
              }
              final String _tmpNote;
              if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null;
              } else {
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
              }
              final String _tmpHeartEmoji;
              if (_cursor.isNull(_cursorIndexOfHeartEmoji)) {
                _tmpHeartEmoji = null;
              } else {
                _tmpHeartEmoji = _cursor.getString(_cursorIndexOfHeartEmoji);
              }
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              final SubsSettingsEntity _tmpSettings = new SubsSettingsEntity(_tmpUserId, _tmpThemeId, _tmpGroupName, _tmpGroupNameUpdatedAt, _tmpEmojis, _tmpEmojisUpdatedAt, _tmpNote, _tmpHeartEmoji, _tmpUpdatedAt);
              final SubsThemeEntity _tmpTheme;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfThemeId);
              _tmpTheme = _collectionTheme.get(_tmpKey_1);
              // A settings row whose theme_id has no matching subs_themes row throws. The
              // exception escapes the callable, so the observable ends with an error instead of
              // emitting a partial list.
              if (_tmpTheme == null) {
                throw new IllegalStateException("Relationship item 'theme' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'theme_id' and entityColumn named 'theme_id'.");
              }
              _item = new SubsSettingsAndTheme(_tmpSettings, _tmpTheme);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been paired with its
            // theme.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Neither entity read or written here needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map's values in place. The caller supplies the keys with null values, and on return
  // each value is the matching theme or null when no row was found.
  private void __fetchRelationshipsubsThemesAssnsDataDbSubsSubsThemeEntity(
      @NonNull final ArrayMap<String, SubsThemeEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys, no query is built or run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys would exceed SQLite's bind-parameter limit in one IN clause. The keys are
    // therefore split into chunks of MAX_BIND_PARAMETER_CNT (999 in Room), so 2,100 keys are
    // fetched as 999, 999 and 102. Each chunk goes through a recursive call that stays under the
    // limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      final ArrayMap<String, SubsThemeEntity> _tmpInnerMap = new ArrayMap<String, SubsThemeEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full, it is fetched and merged into _map. The inner map is then cleared
        // for reuse, and putAll overwrites the null placeholders of that chunk's keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsubsThemesAssnsDataDbSubsSubsThemeEntity(_tmpInnerMap);
          _map.putAll((java.util.Map<String, SubsThemeEntity>) _tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial chunk left after the loop.
      if (_tmpIndex > 0) {
        __fetchRelationshipsubsThemesAssnsDataDbSubsSubsThemeEntity(_tmpInnerMap);
        _map.putAll((java.util.Map<String, SubsThemeEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order is fixed, because the row mapping below reads columns 0 to 4 by position.
    _stringBuilder.append("SELECT `theme_id`,`light_color_surface_hex`,`light_color_on_surface_hex`,`dark_color_surface_hex`,`dark_color_on_surface_hex` FROM `subs_themes` WHERE `theme_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated ? per key, so two keys give IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set order starting at index 1, matching the placeholders just
    // appended.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Unlike getColumnIndexOrThrow, this returns -1 for a missing column. In that case the
      // method returns with every value still null, and the caller's non-null check then throws.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "theme_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose theme_id was not requested are skipped.
        if (_map.containsKey(_tmpKey)) {
          final SubsThemeEntity _item_1;
          final String _tmpId;
          if (_cursor.isNull(0)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(0);
          }
          final SubsThemeColorEntity _tmpLight;
          final String _tmpColorSurfaceHex;
          if (_cursor.isNull(1)) {
            _tmpColorSurfaceHex = null;
          } else {
            _tmpColorSurfaceHex = _cursor.getString(1);
          }
          final String _tmpColorOnSurfaceHex;
          if (_cursor.isNull(2)) {
            _tmpColorOnSurfaceHex = null;
          } else {
            _tmpColorOnSurfaceHex = _cursor.getString(2);
          }
          // The light colors are always built, so a theme with both light columns NULL still gets
          // an object holding two null hex strings.
          _tmpLight = new SubsThemeColorEntity(_tmpColorSurfaceHex, _tmpColorOnSurfaceHex);
          final SubsThemeColorEntity _tmpDark;
          // The dark colors are built only when at least one of the two dark columns is non-null.
          // With both NULL, the theme's dark value is null; with only the surface NULL, it is an
          // object whose surface hex is null.
          if (!(_cursor.isNull(3) && _cursor.isNull(4))) {
            final String _tmpColorSurfaceHex_1;
            if (_cursor.isNull(3)) {
              _tmpColorSurfaceHex_1 = null;
            } else {
              _tmpColorSurfaceHex_1 = _cursor.getString(3);
            }
            final String _tmpColorOnSurfaceHex_1;
            if (_cursor.isNull(4)) {
              _tmpColorOnSurfaceHex_1 = null;
            } else {
              _tmpColorOnSurfaceHex_1 = _cursor.getString(4);
            }
            _tmpDark = new SubsThemeColorEntity(_tmpColorSurfaceHex_1, _tmpColorOnSurfaceHex_1);
          } else {
            _tmpDark = null;
          }
          _item_1 = new SubsThemeEntity(_tmpId, _tmpLight, _tmpDark);
          // Replaces the null placeholder for this key with the loaded theme.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
