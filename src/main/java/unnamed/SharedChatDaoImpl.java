/*
 * Stores and reads shared chat conversations, their messages and the links between conversations
 * and user ids in a Room-managed SQLite database, and turns query rows into conversation-with-data
 * objects. Writes go through three INSERT OR REPLACE adapters and a set of bulk DELETE and UPDATE
 * statements, each run inside a database transaction. Most writes are wrapped in RxJava
 * Completables that do nothing until subscribed, while the insert methods and
 * deleteAllInboxRequests run at once on the calling thread. Conversation reads walk the cursor
 * twice: the first pass gathers last-message ids and conversation ids, two helper fetchers then
 * load those messages and the profiles joined through shared_chat_user_ref in batched IN queries,
 * and the second pass builds each result from the filled maps. One converter instance, shared by
 * every reader and writer, maps dates, JSON bodies, locations and lists to and from their stored
 * text.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.JsonElement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SearchGender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.profile.LocationEntity;
import sns.data.db.profile.ProfileEntity;
import sns.data.db.profile.ProfilePhotoEntity;
import sns.data.db.profile.RelationsEntity;
import sns.data.db.profile.VerificationBadgeEntity;
import sns.data.db.sharedchat.SharedChatDao;
import sns.data.db.sharedchat.TmgDbSharedChatMessage;
import sns.data.db.sharedchat.TmgSharedChatConversation;
import sns.data.db.sharedchat.TmgSharedChatUserRef;
import sns.data.db.sharedchat.TmgSharedChatWithData;

/**
 * Implements the abstract SharedChatDao on top of one RoomDatabase. The adapters and shared
 * statements held in fields are built once in the constructor and reused on every call. A shared
 * statement hands out one compiled statement at a time and must get it back through release, which
 * is why every use of one below sits in a try/finally.
 */
public final class SharedChatDaoImpl extends SharedChatDao {
    /**
     * Database that every query, transaction and statement in this class runs on. The paged data
     * sources also register on it, so they can tell when the tables they read have changed.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole conversation rows. A row that conflicts on a key with an existing one replaces
     * it instead of failing, so inserting a conversation again updates it in place.
     */
    private final EntityInsertionAdapter<TmgSharedChatConversation> __insertionAdapterOfTmgSharedChatConversation;

    /**
     * Writes message rows with the same replace-on-conflict rule. These rows are later read back
     * by __fetchRelationshipSharedMessages as the last message of a conversation.
     */
    private final EntityInsertionAdapter<TmgDbSharedChatMessage> __insertionAdapterOfTmgDbSharedChatMessage;

    /**
     * Writes conversation-to-user link rows. These links drive the profile join, conversation(id)
     * and every "FromSenders" update or delete.
     */
    private final EntityInsertionAdapter<TmgSharedChatUserRef> __insertionAdapterOfTmgSharedChatUserRef;

    /**
     * Deletes every conversation row. Messages and link rows stay in place, because they live in
     * other tables that have their own delete statements.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllConversations;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossReferences;

    /**
     * Unlike the other three shared deletes, this one has a WHERE clause and removes only rows
     * flagged as requests.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllInboxRequests;

    /**
     * Single converter instance used by both directions of mapping. Bind code calls fromDate and
     * fromJsonElement, and read code calls toDate, toJsonElement, toGender, fromLocation and the
     * list converters.
     */
    private final SnsDatabase.Converters __converters = new SnsDatabase.Converters();

    /**
     * Wires every adapter and shared statement to the same database, so their work joins any
     * transaction the DAO methods open on it.
     */
    public SharedChatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTmgSharedChatConversation = new EntityInsertionAdapter<TmgSharedChatConversation>(__db) {
            @Override
            protected String createQuery() {
                // The nine columns listed here are bound by position as 1 through 9 in bind below,
                // so adding, removing or reordering a column means renumbering every bind call to
                // match.
                return "INSERT OR REPLACE INTO `shared_chat_conversations` (`id`,`name`,`last_message_id`,`timestamp`,`is_request`,`is_read`,`matched`,`message_count`,`for_delete`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TmgSharedChatConversation value) {
                // Android statements reject a null string in bindString, so each nullable string
                // field is checked first and written as SQL NULL instead.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getLastMessageId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastMessageId());
                }
                // The timestamp is stored as whatever text the converter produces. If the
                // converter gives null, the column is set to NULL rather than to an empty value.
                final String _tmp = __converters.fromDate(value.getTimestamp());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                // Booleans are stored as 1 or 0. The readers in this class treat any non-zero
                // value as true, and the list queries filter on exactly 0 or 1 for is_request and
                // for_delete.
                final int _tmp_1 = value.isRequest() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2 = value.isRead() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                final String _tmp_3 = __converters.fromDate(value.getMatched());
                if (_tmp_3 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_3);
                }
                // The message count is written with no null check, because it comes back as a
                // primitive int. It is widened to long only for binding.
                stmt.bindLong(8, value.getMessageCount());
                // The for_delete flag is stored as 1 or 0 like the other booleans. The readers and
                // the list queries all keep only rows where it is 0.
                final int _tmp_4 = value.getForDelete() ? 1 : 0;
                stmt.bindLong(9, _tmp_4);
            }
        };
        this.__insertionAdapterOfTmgDbSharedChatMessage = new EntityInsertionAdapter<TmgDbSharedChatMessage>(__db) {
            @Override
            protected String createQuery() {
                // Column positions 1 to 6 line up with the bind calls below. Note that the
                // entity's last-message timestamp goes into the time_stamp column.
                return "INSERT OR REPLACE INTO `shared_chat_messages` (`message_id`,`conversation_id`,`sender_id`,`type`,`time_stamp`,`body`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TmgDbSharedChatMessage value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getConversationId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getConversationId());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                // The timestamp goes through the same date converter used for conversations, so
                // reads can decode both with toDate.
                final String _tmp = __converters.fromDate(value.getLastMessageTimeStamp());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                // The JSON body is stored as converter text in the body column. toJsonElement
                // turns it back into a JsonElement when __fetchRelationshipSharedMessages reads
                // the row.
                final String _tmp_1 = __converters.fromJsonElement(value.getBody());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
            }
        };
        this.__insertionAdapterOfTmgSharedChatUserRef = new EntityInsertionAdapter<TmgSharedChatUserRef>(__db) {
            @Override
            protected String createQuery() {
                // One row per conversation and user pair. The profile join, conversation(id) and
                // the "FromSenders" methods all look up conversations through this table.
                return "INSERT OR REPLACE INTO `shared_chat_user_ref` (`conversation_id`,`user_id`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TmgSharedChatUserRef value) {
                if (value.getConversationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConversationId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllConversations = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every conversation, whether or not it is a request or is flagged for
                // deletion.
                final String _query = "DELETE FROM shared_chat_conversations";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every message in all conversations. After this, any conversation still
                // pointing at a last_message_id gets a null last message when read.
                final String _query = "DELETE FROM shared_chat_messages";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCrossReferences = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every conversation-to-user link. After this, profile lists come back
                // empty, and the subqueries in the "FromSenders" methods match nothing.
                final String _query = "DELETE FROM shared_chat_user_ref";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllInboxRequests = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Request conversations are those stored with is_request = 1, which are the rows
                // inboxRequests pages through.
                final String _query = "DELETE FROM shared_chat_conversations WHERE is_request = 1";
                return _query;
            }
        };
    }

    /**
     * Maps stored text to SearchGender by exact, case-sensitive match. For example, "FEMALE" gives
     * FEMALE, while "female" or any other text throws IllegalArgumentException. That exception
     * aborts the whole profile fetch and the read that called it. The caller checks the column for
     * NULL first, because a switch on a null string would throw as well.
     */
    private SearchGender __SearchGender_toSearchGender(final String _value) {
        switch(_value) {
            case "MALE": {
                return SearchGender.MALE;
            }
            case "FEMALE": {
                return SearchGender.FEMALE;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Fills a map whose keys are conversation ids and whose values are lists. Every profile linked
     * to a key through shared_chat_user_ref is added to that key's list, so the caller reads
     * results from the map it passed in rather than from a return value. The lists must already
     * exist, since rows whose key has no list are skipped. An empty map returns at once without
     * running a query.
     */
    private void __fetchRelationshipProfiles(final ArrayMap<String, ArrayList<ProfileEntity>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite has a well-known default limit of 999 bound parameters, and each key takes one.
        // Larger maps are handed to RelationUtil, which splits them into smaller maps and calls
        // this method again for each one. The true flag marks the values as collections.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipProfiles(map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The first 35 selected columns are profile fields at indexes 0 to 34, and the junction's
        // conversation_id comes last at index 35. The reads below use these fixed indexes, so any
        // change to this SELECT list must be matched there.
        _stringBuilder.append("SELECT `profiles`.`user_id` AS `user_id`,`profiles`.`network` AS `network`,`profiles`.`first_name` AS `first_name`,`profiles`.`last_name` AS `last_name`,`profiles`.`display_name` AS `display_name`,`profiles`.`age` AS `age`,`profiles`.`height` AS `height`,`profiles`.`birthdate` AS `birthdate`,`profiles`.`gender` AS `gender`,`profiles`.`searchGender` AS `searchGender`,`profiles`.`about` AS `about`,`profiles`.`live_about` AS `live_about`,`profiles`.`interested_in` AS `interested_in`,`profiles`.`location` AS `location`,`profiles`.`profile_photos` AS `profile_photos`,`profiles`.`verification_badges` AS `verification_badges`,`profiles`.`privacy_show_location` AS `privacy_show_location`,`profiles`.`privacy_show_gdpr_data` AS `privacy_show_gdpr_data`,`profiles`.`languages` AS `languages`,`profiles`.`last_seen` AS `last_seen`,`profiles`.`is_official` AS `is_official`,`profiles`.`covid_vax_status` AS `covid_vax_status`,`profiles`.`religion` AS `religion`,`profiles`.`hasChildren` AS `hasChildren`,`profiles`.`smoker` AS `smoker`,`profiles`.`education` AS `education`,`profiles`.`body_types` AS `body_types`,`profiles`.`ethnicity` AS `ethnicity`,`profiles`.`lookingFor` AS `lookingFor`,`profiles`.`interests` AS `interests`,`profiles`.`orientation` AS `orientation`,`profiles`.`online` AS `online`,`profiles`.`relations_user_id` AS `relations_user_id`,`profiles`.`relations_following` AS `relations_following`,`profiles`.`relations_blocked` AS `relations_blocked`,_junction.`conversation_id` FROM `shared_chat_user_ref` AS _junction INNER JOIN `profiles` ON (_junction.`user_id` = `profiles`.`user_id`) WHERE _junction.`conversation_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Adds one "?" per key. For example, three conversation ids produce "... IN (?,?,?)", and
        // the closing parenthesis is appended next.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The keys are the only parameters in this query, so the argument count equals the number
        // of keys.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order to parameters 1 through n. Any order works here, because
        // rows are matched back to keys by value rather than by position.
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
            while (_cursor.moveToNext()) {
                final String _item_1;
                // Index 35 holds the conversation id of the link row. Rows where it is NULL, or
                // where it is not a key in the map, add nothing.
                if (_cursor.isNull(35)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(35);
                }
                if (_item_1 != null) {
                    // This returns the same list object the caller put in the map, so adding to it
                    // fills the caller's result directly.
                    final ArrayList<ProfileEntity> _tmpRelationEntity = _map.get(_item_1);
                    if (_tmpRelationEntity != null) {
                        final String _tmpUserId;
                        if (_cursor.isNull(0)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(0);
                        }
                        final String _tmpNetwork;
                        if (_cursor.isNull(1)) {
                            _tmpNetwork = null;
                        } else {
                            _tmpNetwork = _cursor.getString(1);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(2)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(2);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(3)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(3);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(4)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(4);
                        }
                        final Integer _tmpAge;
                        if (_cursor.isNull(5)) {
                            _tmpAge = null;
                        } else {
                            _tmpAge = _cursor.getInt(5);
                        }
                        final Integer _tmpHeight;
                        if (_cursor.isNull(6)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(6);
                        }
                        final Long _tmpBirthdate;
                        if (_cursor.isNull(7)) {
                            _tmpBirthdate = null;
                        } else {
                            _tmpBirthdate = _cursor.getLong(7);
                        }
                        final Gender _tmpGender;
                        final String _tmp;
                        if (_cursor.isNull(8)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(8);
                        }
                        // The gender converter is given the raw text, even when that text is null,
                        // and its result is used as-is.
                        _tmpGender = __converters.toGender(_tmp);
                        final SearchGender _tmpSearchGender;
                        if (_cursor.isNull(9)) {
                            _tmpSearchGender = null;
                        } else {
                            // Only a non-null search gender reaches the strict enum mapper. Any
                            // unknown text throws there.
                            _tmpSearchGender = __SearchGender_toSearchGender(_cursor.getString(9));
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(10)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(10);
                        }
                        final String _tmpLiveAbout;
                        if (_cursor.isNull(11)) {
                            _tmpLiveAbout = null;
                        } else {
                            _tmpLiveAbout = _cursor.getString(11);
                        }
                        final String _tmpInterestedIn;
                        if (_cursor.isNull(12)) {
                            _tmpInterestedIn = null;
                        } else {
                            _tmpInterestedIn = _cursor.getString(12);
                        }
                        final LocationEntity _tmpLocation;
                        final String _tmp_2;
                        if (_cursor.isNull(13)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(13);
                        }
                        // Location, photos, badges, languages and the csv lists are each decoded
                        // by a converter from a single text column.
                        _tmpLocation = __converters.fromLocation(_tmp_2);
                        final List<ProfilePhotoEntity> _tmpProfile_photos;
                        final String _tmp_3;
                        if (_cursor.isNull(14)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(14);
                        }
                        _tmpProfile_photos = __converters.toProfilePhotos(_tmp_3);
                        final List<VerificationBadgeEntity> _tmpVerification_badges;
                        final String _tmp_4;
                        if (_cursor.isNull(15)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(15);
                        }
                        _tmpVerification_badges = __converters.toVerificationBadge(_tmp_4);
                        final Boolean _tmpPrivacy_show_location;
                        final Integer _tmp_5;
                        if (_cursor.isNull(16)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(16);
                        }
                        // Nullable booleans keep three states: NULL stays null, 0 becomes false,
                        // and any other value becomes true. For example, a stored 2 reads as true.
                        if (_tmp_5 == null) {
                            _tmpPrivacy_show_location = null;
                        } else {
                            _tmpPrivacy_show_location = _tmp_5 != 0;
                        }
                        final Boolean _tmpPrivacy_show_gdpr_data;
                        final Integer _tmp_6;
                        if (_cursor.isNull(17)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(17);
                        }
                        if (_tmp_6 == null) {
                            _tmpPrivacy_show_gdpr_data = null;
                        } else {
                            _tmpPrivacy_show_gdpr_data = _tmp_6 != 0;
                        }
                        final List<Locale> _tmpLanguages;
                        final String _tmp_7;
                        if (_cursor.isNull(18)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(18);
                        }
                        _tmpLanguages = __converters.csvToLocales(_tmp_7);
                        final Long _tmpLast_seen;
                        if (_cursor.isNull(19)) {
                            _tmpLast_seen = null;
                        } else {
                            _tmpLast_seen = _cursor.getLong(19);
                        }
                        final Boolean _tmpIs_official;
                        final Integer _tmp_8;
                        if (_cursor.isNull(20)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(20);
                        }
                        if (_tmp_8 == null) {
                            _tmpIs_official = null;
                        } else {
                            _tmpIs_official = _tmp_8 != 0;
                        }
                        final String _tmpCovid_vax_status;
                        if (_cursor.isNull(21)) {
                            _tmpCovid_vax_status = null;
                        } else {
                            _tmpCovid_vax_status = _cursor.getString(21);
                        }
                        final String _tmpReligion;
                        if (_cursor.isNull(22)) {
                            _tmpReligion = null;
                        } else {
                            _tmpReligion = _cursor.getString(22);
                        }
                        final String _tmpHasChildren;
                        if (_cursor.isNull(23)) {
                            _tmpHasChildren = null;
                        } else {
                            _tmpHasChildren = _cursor.getString(23);
                        }
                        final String _tmpSmoker;
                        if (_cursor.isNull(24)) {
                            _tmpSmoker = null;
                        } else {
                            _tmpSmoker = _cursor.getString(24);
                        }
                        final String _tmpEducation;
                        if (_cursor.isNull(25)) {
                            _tmpEducation = null;
                        } else {
                            _tmpEducation = _cursor.getString(25);
                        }
                        final List<String> _tmpBody_types;
                        final String _tmp_9;
                        if (_cursor.isNull(26)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(26);
                        }
                        _tmpBody_types = __converters.csvToList(_tmp_9);
                        final List<String> _tmpEthnicity;
                        final String _tmp_10;
                        if (_cursor.isNull(27)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(27);
                        }
                        _tmpEthnicity = __converters.csvToList(_tmp_10);
                        final List<String> _tmpLookingFor;
                        final String _tmp_11;
                        if (_cursor.isNull(28)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(28);
                        }
                        _tmpLookingFor = __converters.csvToList(_tmp_11);
                        final List<String> _tmpInterests;
                        final String _tmp_12;
                        if (_cursor.isNull(29)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(29);
                        }
                        _tmpInterests = __converters.csvToList(_tmp_12);
                        final String _tmpOrientation;
                        if (_cursor.isNull(30)) {
                            _tmpOrientation = null;
                        } else {
                            _tmpOrientation = _cursor.getString(30);
                        }
                        final Long _tmpOnline;
                        if (_cursor.isNull(31)) {
                            _tmpOnline = null;
                        } else {
                            _tmpOnline = _cursor.getLong(31);
                        }
                        final RelationsEntity _tmpRelationsEntity;
                        // The relations object is built when at least one of columns 32 to 34 is
                        // non-NULL, and is null only when all three are NULL. For example, a NULL
                        // user id, following = 1 and blocked NULL give RelationsEntity(null, true,
                        // null).
                        if (!(_cursor.isNull(32) && _cursor.isNull(33) && _cursor.isNull(34))) {
                            final String _tmpRelationsUserId;
                            if (_cursor.isNull(32)) {
                                _tmpRelationsUserId = null;
                            } else {
                                _tmpRelationsUserId = _cursor.getString(32);
                            }
                            final Boolean _tmpRelationsFollowing;
                            final Integer _tmp_13;
                            if (_cursor.isNull(33)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getInt(33);
                            }
                            if (_tmp_13 == null) {
                                _tmpRelationsFollowing = null;
                            } else {
                                _tmpRelationsFollowing = _tmp_13 != 0;
                            }
                            final Boolean _tmpRelationsBlocked;
                            final Integer _tmp_14;
                            if (_cursor.isNull(34)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getInt(34);
                            }
                            if (_tmp_14 == null) {
                                _tmpRelationsBlocked = null;
                            } else {
                                _tmpRelationsBlocked = _tmp_14 != 0;
                            }
                            _tmpRelationsEntity = new RelationsEntity(_tmpRelationsUserId, _tmpRelationsFollowing, _tmpRelationsBlocked);
                        }  else  {
                            _tmpRelationsEntity = null;
                        }
                        // The constructor arguments do not follow the column order: relations
                        // comes before orientation and online. Keep this order if either side
                        // changes.
                        final ProfileEntity _item_2 = new ProfileEntity(_tmpUserId,_tmpNetwork,_tmpFirstName,_tmpLastName,_tmpDisplayName,_tmpAge,_tmpHeight,_tmpBirthdate,_tmpGender,_tmpSearchGender,_tmpAbout,_tmpLiveAbout,_tmpInterestedIn,_tmpLocation,_tmpProfile_photos,_tmpVerification_badges,_tmpPrivacy_show_location,_tmpPrivacy_show_gdpr_data,_tmpLanguages,_tmpLast_seen,_tmpIs_official,_tmpCovid_vax_status,_tmpReligion,_tmpHasChildren,_tmpSmoker,_tmpEducation,_tmpBody_types,_tmpEthnicity,_tmpLookingFor,_tmpInterests,_tmpRelationsEntity,_tmpOrientation,_tmpOnline);
                        // A user linked to two conversations produces two separate ProfileEntity
                        // objects, one in each conversation's list.
                        _tmpRelationEntity.add(_item_2);
                    }
                }
            }
        } finally {
            // The cursor is closed even when a converter or the enum mapper throws partway through
            // the rows.
            _cursor.close();
        }
    }

    /**
     * Fills a map whose keys are message ids and whose values start out null. Each key that
     * matches a row in shared_chat_messages gets its message object, while ids with no matching
     * row keep null. That null later becomes the conversation's missing last message. An empty map
     * returns without running a query.
     */
    private void __fetchRelationshipSharedMessages(final ArrayMap<String, TmgDbSharedChatMessage> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // This is the same 999-parameter batching as in the profile fetch. Here the false flag
        // marks the values as single items rather than lists.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipSharedMessages(map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The six columns are read below by the fixed indexes 0 to 5 in this order. Only the key
        // column is looked up by name.
        _stringBuilder.append("SELECT `message_id`,`conversation_id`,`sender_id`,`type`,`time_stamp`,`body` FROM `shared_chat_messages` WHERE `message_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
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
            // If the key column cannot be found, the method returns with every value still null,
            // and the finally block still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final String _item_1;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(_itemKeyIndex);
                }
                if (_item_1 != null) {
                    // Only ids that were requested are stored. put replaces the null placeholder
                    // under an existing key, so the map's size does not change.
                    if (_map.containsKey(_item_1)) {
                        final TmgDbSharedChatMessage _item_2;
                        final String _tmpId;
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }
                        final String _tmpConversationId;
                        if (_cursor.isNull(1)) {
                            _tmpConversationId = null;
                        } else {
                            _tmpConversationId = _cursor.getString(1);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(2)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(2);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(3)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(3);
                        }
                        final Date _tmpLastMessageTimeStamp;
                        final String _tmp;
                        if (_cursor.isNull(4)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(4);
                        }
                        // The stored time_stamp text is decoded with the same converter that
                        // encoded it on insert.
                        _tmpLastMessageTimeStamp = __converters.toDate(_tmp);
                        final JsonElement _tmpBody;
                        final String _tmp_1;
                        if (_cursor.isNull(5)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(5);
                        }
                        _tmpBody = __converters.toJsonElement(_tmp_1);
                        _item_2 = new TmgDbSharedChatMessage(_tmpId,_tmpConversationId,_tmpSenderId,_tmpType,_tmpLastMessageTimeStamp,_tmpBody);
                        _map.put(_item_1, _item_2);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Reports that no converters need to be supplied from outside, because this class builds its
     * own converter instance in a field.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Maybe conversation(final String id) {
        // Conversations flagged for deletion are left out. With no ORDER BY, SQLite decides which
        // of several matching conversations LIMIT 1 keeps.
        final String _sql = "SELECT * FROM shared_chat_conversations WHERE id IN (SELECT conversation_id FROM shared_chat_user_ref WHERE user_id =?) AND for_delete = 0 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // An RxJava 2 Maybe built this way completes empty when the callable returns null, which
        // is what happens when no conversation matches.
        return Maybe.fromCallable(new Callable<TmgSharedChatWithData>() {
            @Override
            public TmgSharedChatWithData call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    // SELECT * gives no fixed column order, so each index is looked up by name. A
                    // missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfIsRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "is_request");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
                    final int _cursorIndexOfMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "matched");
                    final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "message_count");
                    final int _cursorIndexOfForDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "for_delete");
                    final ArrayMap<String, TmgDbSharedChatMessage> _collectionSharedMessage = new ArrayMap<String, TmgDbSharedChatMessage>();
                    final ArrayMap<String, ArrayList<ProfileEntity>> _collectionProfiles = new ArrayMap<String, ArrayList<ProfileEntity>>();
                    // Collect the relation keys first, then load the related rows in bulk.
                    while (_cursor.moveToNext()) {
                        // Each non-null last_message_id becomes a key with a null placeholder,
                        // ready for the message fetch to fill. Repeated ids collapse into one key.
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfLastMessageId);
                        }
                        if (_tmpKey != null) {
                            _collectionSharedMessage.put(_tmpKey, null);
                        }
                        final String _tmpKey_1;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpKey_1 = null;
                        } else {
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                        }
                        if (_tmpKey_1 != null) {
                            // The containsKey check keeps the existing list when an id appears
                            // again, so profiles are never split across two lists.
                            if (!_collectionProfiles.containsKey(_tmpKey_1)) {
                                _collectionProfiles.put(_tmpKey_1, new ArrayList<ProfileEntity>());
                            }
                        }
                    }
                    // Moves the cursor back to before the first row after the first pass has read
                    // through it, so the reading below starts from row 0.
                    _cursor.moveToPosition(-1);
                    // Both fetches must finish before the second pass, because that pass only
                    // reads from the two maps filled here.
                    __fetchRelationshipSharedMessages(_collectionSharedMessage);
                    __fetchRelationshipProfiles(_collectionProfiles);
                    final TmgSharedChatWithData _result;
                    // Only the first row is turned into a result, and LIMIT 1 guarantees there is
                    // at most one row anyway.
                    if (_cursor.moveToFirst()) {
                        final TmgSharedChatConversation _tmpConversation;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpLastMessageId;
                        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                            _tmpLastMessageId = null;
                        } else {
                            _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
                        }
                        final Date _tmpTimestamp;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTimestamp);
                        }
                        _tmpTimestamp = __converters.toDate(_tmp);
                        final boolean _tmpIsRequest;
                        final int _tmp_1;
                        // is_request, is_read, message_count and for_delete are read without a
                        // NULL check, unlike the text and date columns.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRequest);
                        _tmpIsRequest = _tmp_1 != 0;
                        final boolean _tmpIsRead;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_2 != 0;
                        final Date _tmpMatched;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfMatched)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfMatched);
                        }
                        _tmpMatched = __converters.toDate(_tmp_3);
                        final int _tmpMessageCount;
                        _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
                        final boolean _tmpForDelete;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfForDelete);
                        _tmpForDelete = _tmp_4 != 0;
                        _tmpConversation = new TmgSharedChatConversation(_tmpId,_tmpName,_tmpLastMessageId,_tmpTimestamp,_tmpIsRequest,_tmpIsRead,_tmpMatched,_tmpMessageCount,_tmpForDelete);
                        final TmgDbSharedChatMessage _tmpLastMessage;
                        final String _tmpKey_2;
                        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                            _tmpKey_2 = null;
                        } else {
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfLastMessageId);
                        }
                        // The last message is null when last_message_id is NULL, or when no
                        // message row with that id was found, because the map then still holds its
                        // placeholder.
                        if (_tmpKey_2 != null) {
                            _tmpLastMessage = _collectionSharedMessage.get(_tmpKey_2);
                        } else {
                            _tmpLastMessage = null;
                        }
                        final ArrayList<ProfileEntity> _tmpProfiles;
                        final String _tmpKey_3;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpKey_3 = null;
                        } else {
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                        }
                        // For a non-null id, the list is the one the first pass created, possibly
                        // still empty, so it is never null. A NULL id gets a new empty list
                        // instead.
                        if (_tmpKey_3 != null) {
                            _tmpProfiles = _collectionProfiles.get(_tmpKey_3);
                        } else {
                            _tmpProfiles = new ArrayList<ProfileEntity>();
                        }
                        _result = new TmgSharedChatWithData(_tmpConversation,_tmpLastMessage,_tmpProfiles);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Gives the pooled query object back to Room's pool only when the callable is garbage
            // collected. Until then, each subscription reuses the same bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, TmgSharedChatWithData> conversations() {
        // Returns only non-request conversations that are not flagged for deletion. The selected
        // column order, id first through for_delete at 8, is relied on by the fixed indices in
        // convertRows. Rows come newest first by timestamp, like inboxRequests.
        final String _sql = "SELECT `shared_chat_conversations`.`id` AS `id`, `shared_chat_conversations`.`name` AS `name`, `shared_chat_conversations`.`last_message_id` AS `last_message_id`, `shared_chat_conversations`.`timestamp` AS `timestamp`, `shared_chat_conversations`.`is_request` AS `is_request`, `shared_chat_conversations`.`is_read` AS `is_read`, `shared_chat_conversations`.`matched` AS `matched`, `shared_chat_conversations`.`message_count` AS `message_count`, `shared_chat_conversations`.`for_delete` AS `for_delete` FROM shared_chat_conversations WHERE is_request = 0 AND for_delete = 0 ORDER BY timestamp DESC";
        // The query takes no parameters, and one statement object is shared by every data source
        // this factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Paging asks the factory for a new data source each time the previous one is invalidated.
        // Each new source reruns the query from scratch.
        return new DataSource.Factory<Integer, TmgSharedChatWithData>() {
            @Override
            public LimitOffsetDataSource<TmgSharedChatWithData> create() {
                // The false argument means the count and page queries are not wrapped in a
                // transaction. The true argument registers an invalidation observer on the four
                // listed tables, so a change to messages, links, profiles or conversations reloads
                // the list, and these are exactly the tables convertRows reads.
                return new LimitOffsetDataSource<TmgSharedChatWithData>(__db,_statement,false,true,"shared_chat_messages","shared_chat_user_ref","profiles","shared_chat_conversations") {
                    @Override
                    protected java.util.List convertRows(final Cursor _cursor) {
                        final ArrayMap<String, TmgDbSharedChatMessage> _collectionSharedMessage = new ArrayMap<String, TmgDbSharedChatMessage>();
                        final ArrayMap<String, ArrayList<ProfileEntity>> _collectionProfiles = new ArrayMap<String, ArrayList<ProfileEntity>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey;
                            // Index 2 is last_message_id, which keys the message fetch, and index
                            // 0 further down is id, which keys the profile lists.
                            if (_cursor.isNull(2)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getString(2);
                            }
                            if (_tmpKey != null) {
                                _collectionSharedMessage.put(_tmpKey, null);
                            }
                            final String _tmpKey_1;
                            if (_cursor.isNull(0)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getString(0);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionProfiles.containsKey(_tmpKey_1)) {
                                    _collectionProfiles.put(_tmpKey_1, new ArrayList<ProfileEntity>());
                                }
                            }
                        }
                        // This rewind is required: the first loop left the cursor after the last
                        // row, and without it the next moveToNext loop would produce an empty
                        // page.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipSharedMessages(_collectionSharedMessage);
                        __fetchRelationshipProfiles(_collectionProfiles);
                        // The list is sized to the page's row count, since every row becomes
                        // exactly one item.
                        final java.util.List<TmgSharedChatWithData> _result = new java.util.ArrayList<TmgSharedChatWithData>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final TmgSharedChatWithData _item;
                            final TmgSharedChatConversation _tmpConversation;
                            final String _tmpId;
                            if (_cursor.isNull(0)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(0);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(1)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(1);
                            }
                            final String _tmpLastMessageId;
                            if (_cursor.isNull(2)) {
                                _tmpLastMessageId = null;
                            } else {
                                _tmpLastMessageId = _cursor.getString(2);
                            }
                            final Date _tmpTimestamp;
                            final String _tmp;
                            if (_cursor.isNull(3)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(3);
                            }
                            _tmpTimestamp = __converters.toDate(_tmp);
                            final boolean _tmpIsRequest;
                            final int _tmp_1;
                            // Columns 4, 5, 7 and 8 are read as plain ints with no NULL check.
                            // Their positions come from the explicit SELECT list of this method.
                            _tmp_1 = _cursor.getInt(4);
                            _tmpIsRequest = _tmp_1 != 0;
                            final boolean _tmpIsRead;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(5);
                            _tmpIsRead = _tmp_2 != 0;
                            final Date _tmpMatched;
                            final String _tmp_3;
                            if (_cursor.isNull(6)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(6);
                            }
                            _tmpMatched = __converters.toDate(_tmp_3);
                            final int _tmpMessageCount;
                            _tmpMessageCount = _cursor.getInt(7);
                            final boolean _tmpForDelete;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(8);
                            _tmpForDelete = _tmp_4 != 0;
                            _tmpConversation = new TmgSharedChatConversation(_tmpId,_tmpName,_tmpLastMessageId,_tmpTimestamp,_tmpIsRequest,_tmpIsRead,_tmpMatched,_tmpMessageCount,_tmpForDelete);
                            final TmgDbSharedChatMessage _tmpLastMessage;
                            final String _tmpKey_2;
                            if (_cursor.isNull(2)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _cursor.getString(2);
                            }
                            if (_tmpKey_2 != null) {
                                _tmpLastMessage = _collectionSharedMessage.get(_tmpKey_2);
                            } else {
                                _tmpLastMessage = null;
                            }
                            final ArrayList<ProfileEntity> _tmpProfiles;
                            final String _tmpKey_3;
                            if (_cursor.isNull(0)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _cursor.getString(0);
                            }
                            if (_tmpKey_3 != null) {
                                // This list always exists for a non-null id, because the first
                                // pass created it for every id it saw.
                                _tmpProfiles = _collectionProfiles.get(_tmpKey_3);
                            } else {
                                _tmpProfiles = new ArrayList<ProfileEntity>();
                            }
                            _item = new TmgSharedChatWithData(_tmpConversation,_tmpLastMessage,_tmpProfiles);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public Completable deleteAllConversations() {
        // Nothing runs until the Completable is subscribed, and each subscription runs the delete
        // again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Borrows the shared compiled statement. The outer finally returns it even if the
                // transaction throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConversations.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marks the transaction as successful before endTransaction. If the delete
                        // throws first, endTransaction rolls it back instead.
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAllConversations.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteAllCrossReferences() {
        // Clears all conversation-to-user links. Conversations and messages stay, but profile
        // lists and every "FromSenders" subquery will then match nothing.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrossReferences.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAllCrossReferences.release(_stmt);
                }
            }
        });
    }

    @Override
    public void deleteAllInboxRequests() {
        // Runs at once on the calling thread rather than through a Completable. Room's check here
        // throws when it is called inside a coroutine-based suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInboxRequests.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes only request conversations. Their messages and link rows stay in their
                // own tables.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllInboxRequests.release(_stmt);
        }
    }

    @Override
    public Completable deleteAllMessages() {
        // Deferred like the other Completable deletes. It clears the whole message table in a
        // single statement and transaction.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAllMessages.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteConversationCrossRef(final List<String> conversationIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM shared_chat_user_ref WHERE conversation_id IN (");
                final int _inputSize = conversationIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : conversationIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding happens before the transaction opens, and only the execute itself runs
                // inside it.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteConversationCrossRefFromSenders(final List<String> senderIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM shared_chat_user_ref WHERE user_id IN (");
                final int _inputSize = senderIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : senderIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteConversationMessages(final List<String> conversationId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM shared_chat_messages WHERE conversation_id IN (");
                final int _inputSize = conversationId.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : conversationId) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteConversations(final List<String> conversationIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM shared_chat_conversations WHERE id IN (");
                final int _inputSize = conversationIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : conversationIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteConversationsFromSenders(final List<String> senderIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM shared_chat_conversations WHERE id IN (SELECT conversation_id FROM shared_chat_user_ref WHERE user_id IN (");
                final int _inputSize = senderIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append("))");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : senderIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteMessagesFromSenders(final List<String> senderIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM shared_chat_messages WHERE sender_id IN (");
                final int _inputSize = senderIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : senderIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public DataSource.Factory<Integer, TmgSharedChatWithData> inboxRequests() {
        // The explicit column list places id at 0 through for_delete at 8, which matches the fixed
        // indexes used in convertRows below.
        final String _sql = "SELECT `shared_chat_conversations`.`id` AS `id`, `shared_chat_conversations`.`name` AS `name`, `shared_chat_conversations`.`last_message_id` AS `last_message_id`, `shared_chat_conversations`.`timestamp` AS `timestamp`, `shared_chat_conversations`.`is_request` AS `is_request`, `shared_chat_conversations`.`is_read` AS `is_read`, `shared_chat_conversations`.`matched` AS `matched`, `shared_chat_conversations`.`message_count` AS `message_count`, `shared_chat_conversations`.`for_delete` AS `for_delete` FROM shared_chat_conversations WHERE is_request = 1 AND for_delete = 0 ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, TmgSharedChatWithData>() {
            @Override
            public LimitOffsetDataSource<TmgSharedChatWithData> create() {
                // Registers the same four tables as conversations(), so a new message, link or
                // profile change also reloads the request list.
                return new LimitOffsetDataSource<TmgSharedChatWithData>(__db,_statement,false,true,"shared_chat_messages","shared_chat_user_ref","profiles","shared_chat_conversations") {
                    @Override
                    protected java.util.List convertRows(final Cursor _cursor) {
                        final ArrayMap<String, TmgDbSharedChatMessage> _collectionSharedMessage = new ArrayMap<String, TmgDbSharedChatMessage>();
                        final ArrayMap<String, ArrayList<ProfileEntity>> _collectionProfiles = new ArrayMap<String, ArrayList<ProfileEntity>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey;
                            if (_cursor.isNull(2)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getString(2);
                            }
                            if (_tmpKey != null) {
                                _collectionSharedMessage.put(_tmpKey, null);
                            }
                            final String _tmpKey_1;
                            if (_cursor.isNull(0)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getString(0);
                            }
                            if (_tmpKey_1 != null) {
                                if (!_collectionProfiles.containsKey(_tmpKey_1)) {
                                    _collectionProfiles.put(_tmpKey_1, new ArrayList<ProfileEntity>());
                                }
                            }
                        }
                        // Without this rewind, the second loop below would start past the last row
                        // and return an empty page.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipSharedMessages(_collectionSharedMessage);
                        __fetchRelationshipProfiles(_collectionProfiles);
                        final java.util.List<TmgSharedChatWithData> _result = new java.util.ArrayList<TmgSharedChatWithData>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final TmgSharedChatWithData _item;
                            final TmgSharedChatConversation _tmpConversation;
                            final String _tmpId;
                            if (_cursor.isNull(0)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(0);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(1)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(1);
                            }
                            final String _tmpLastMessageId;
                            if (_cursor.isNull(2)) {
                                _tmpLastMessageId = null;
                            } else {
                                _tmpLastMessageId = _cursor.getString(2);
                            }
                            final Date _tmpTimestamp;
                            final String _tmp;
                            if (_cursor.isNull(3)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(3);
                            }
                            _tmpTimestamp = __converters.toDate(_tmp);
                            final boolean _tmpIsRequest;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(4);
                            _tmpIsRequest = _tmp_1 != 0;
                            final boolean _tmpIsRead;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(5);
                            _tmpIsRead = _tmp_2 != 0;
                            final Date _tmpMatched;
                            final String _tmp_3;
                            if (_cursor.isNull(6)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(6);
                            }
                            _tmpMatched = __converters.toDate(_tmp_3);
                            final int _tmpMessageCount;
                            _tmpMessageCount = _cursor.getInt(7);
                            final boolean _tmpForDelete;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(8);
                            _tmpForDelete = _tmp_4 != 0;
                            _tmpConversation = new TmgSharedChatConversation(_tmpId,_tmpName,_tmpLastMessageId,_tmpTimestamp,_tmpIsRequest,_tmpIsRead,_tmpMatched,_tmpMessageCount,_tmpForDelete);
                            final TmgDbSharedChatMessage _tmpLastMessage;
                            final String _tmpKey_2;
                            if (_cursor.isNull(2)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _cursor.getString(2);
                            }
                            if (_tmpKey_2 != null) {
                                _tmpLastMessage = _collectionSharedMessage.get(_tmpKey_2);
                            } else {
                                _tmpLastMessage = null;
                            }
                            final ArrayList<ProfileEntity> _tmpProfiles;
                            final String _tmpKey_3;
                            if (_cursor.isNull(0)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _cursor.getString(0);
                            }
                            if (_tmpKey_3 != null) {
                                _tmpProfiles = _collectionProfiles.get(_tmpKey_3);
                            } else {
                                _tmpProfiles = new ArrayList<ProfileEntity>();
                            }
                            _item = new TmgSharedChatWithData(_tmpConversation,_tmpLastMessage,_tmpProfiles);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public void insert(final TmgSharedChatConversation... conversation) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTmgSharedChatConversation.insert(conversation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable markConversationsAsRead(final List<String> conversationIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE shared_chat_conversations SET is_read = 1 WHERE id  IN (");
                final int _inputSize = conversationIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : conversationIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable markConversationsAsReadFromSenders(final List<String> senderIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE shared_chat_conversations SET is_read = 1 WHERE id IN (SELECT conversation_id FROM shared_chat_user_ref WHERE user_id IN (");
                final int _inputSize = senderIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append("))");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : senderIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable markConversationsForDeletion(final List<String> conversationIds,
            final int shouldDelete) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE shared_chat_conversations SET for_delete = ");
                _stringBuilder.append("?");
                _stringBuilder.append(" WHERE id  IN (");
                final int _inputSize = conversationIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                // The flag takes the first placeholder, so the id placeholders start at index 2.
                // Swapping these steps would shift every binding by one.
                _stmt.bindLong(_argIndex, shouldDelete);
                _argIndex = 2;
                for (String _item : conversationIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe messageCount(final String conversationId) {
        final String _sql = "SELECT message_count FROM shared_chat_conversations WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        return Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // A missing row and a NULL value both lead to a null result, which the Maybe
                    // turns into completion with no value.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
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

    @Override
    public Maybe unreadStatus(final String conversationId) {
        final String _sql = "SELECT is_read FROM shared_chat_conversations WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        return Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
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

    @Override
    public void insert(final TmgDbSharedChatMessage... sharedMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTmgDbSharedChatMessage.insert(sharedMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final TmgSharedChatUserRef... sharedConversationRef) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTmgSharedChatUserRef.insert(sharedConversationRef);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
