/*
 * Implements SnsDatabase for Room, which calls createOpenHelper and createInvalidationTracker
 * itself while building the database. The open helper's delegate supplies the SQL that creates and
 * drops the twelve tables and the profiles view. It also supplies the open hooks, which turn on
 * foreign keys and start invalidation tracking, and a schema check that compares each table and
 * the view with the file on disk. clearAllTables empties every table in one transaction. Each DAO
 * accessor lazily creates one implementation object, built on this database and shared by all
 * callers.
 */
package sns.data.db.internal;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sns.data.db.events.EventsDao;
import sns.data.db.events.RoomEventsDao;
import sns.data.db.moments.MomentsDao;
import sns.data.db.profile.ProfileDao;
import sns.data.db.sharedchat.SharedChatDao;
import sns.data.db.subs.SubsMetadataDao;
import sns.data.db.subs.SubsSettingsDao;
import sns.data.db.subs.SubsSettingsDao_Impl;
import sns.data.db.subs.SubsSubscribableDao;
import sns.data.db.subs.SubsSubscribableDao_Impl;
import sns.data.db.subs.SubsSubscriptionsDao;
import sns.data.db.subs.SubsSubscriptionsDao_Impl;
import sns.data.db.subs.SubsThemesDao;

import unnamed.MomentShareDataDaoImpl;
import unnamed.RoomProfileDao;
import unnamed.SharedChatDaoImpl;
import unnamed.SubsMetadataDaoImpl;
import unnamed.SubsThemesDaoImpl;

/**
 * Room's implementation of {@link SnsDatabase} (what its annotation processor generates; this build
 * runs none): the schema of version 1, with the tables of the entities, the profiles view, and the
 * DAO implementations, one instance each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SnsDatabase_Impl extends SnsDatabase {
  // Each DAO field is volatile, so the unlocked null check in its accessor sees an instance only
  // after another thread has fully constructed it. Each field is written once, while holding the
  // database's monitor, and nothing in this class resets it.
  private volatile ProfileDao _profileDao;

  private volatile SharedChatDao _sharedChatDao;

  private volatile EventsDao _eventsDao;

  private volatile MomentsDao _momentsDao;

  private volatile SubsMetadataDao _subsMetadataDao;

  private volatile SubsSettingsDao _subsSettingsDao;

  private volatile SubsSubscriptionsDao _subsSubscriptionsDao;

  private volatile SubsSubscribableDao _subsSubscribableDao;

  private volatile SubsThemesDao _subsThemesDao;

  // Builds the SQLite open helper. RoomOpenHelper wraps the delegate below and decides on each
  // open whether to create the schema, migrate it or validate it, using the version given to the
  // delegate and the two hash strings passed after it.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version and must equal the version in
    // SnsDatabase's @Database annotation; a file with another version sends RoomOpenHelper into
    // its migration handling.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the file has no schema yet, and again right after dropAllTables during a
      // destructive migration.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Profiles are keyed by user_id alone; only user_id and network are NOT NULL, so every
        // other profile field may be missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `member_profiles` (`user_id` TEXT NOT NULL, `network` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `display_name` TEXT, `age` INTEGER, `height` INTEGER, `birthdate` INTEGER, `gender` TEXT, `searchGender` TEXT, `about` TEXT, `live_about` TEXT, `interested_in` TEXT, `location` TEXT, `profile_photos` TEXT, `verification_badges` TEXT, `privacy_show_location` INTEGER, `privacy_show_gdpr_data` INTEGER, `languages` TEXT, `last_seen` INTEGER, `is_official` INTEGER, `covid_vax_status` TEXT, `religion` TEXT, `hasChildren` TEXT, `smoker` TEXT, `education` TEXT, `body_types` TEXT, `ethnicity` TEXT, `lookingFor` TEXT, `interests` TEXT, `orientation` TEXT, `online` INTEGER, PRIMARY KEY(`user_id`))");
        // relations holds the following and blocked flags per user, keyed by user_id like
        // member_profiles, so the profiles view can join the two tables on that column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `relations` (`user_id` TEXT NOT NULL, `following` INTEGER, `blocked` INTEGER, PRIMARY KEY(`user_id`))");
        // Once foreign keys are on, deleting a shared_chat_messages row that a conversation names
        // as its last_message_id also deletes that conversation (ON DELETE CASCADE). SQLite
        // accepts the reference even though shared_chat_messages is created by the next statement,
        // because it checks the parent table only when rows change.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_chat_conversations` (`id` TEXT NOT NULL, `name` TEXT, `last_message_id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `is_request` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `matched` TEXT NOT NULL, `message_count` INTEGER NOT NULL, `for_delete` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`last_message_id`) REFERENCES `shared_chat_messages`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // With foreign keys on, a message can be inserted only if member_profiles already holds a
        // row whose user_id equals its sender_id. A profile that messages still point to cannot be
        // deleted (NO ACTION).
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_chat_messages` (`message_id` TEXT NOT NULL, `conversation_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `type` TEXT NOT NULL, `time_stamp` TEXT NOT NULL, `body` TEXT NOT NULL, PRIMARY KEY(`message_id`), FOREIGN KEY(`sender_id`) REFERENCES `member_profiles`(`user_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Links conversations and users with a composite key, so each pair appears at most once;
        // no foreign key ties this table to the others.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_chat_user_ref` (`conversation_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`conversation_id`, `user_id`))");
        // Events are keyed by uuid alone, so inserting an event whose uuid is already stored
        // conflicts whatever its user_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_events` (`user_id` TEXT NOT NULL, `body` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `uuid` TEXT NOT NULL, `schema_name` TEXT NOT NULL, `schema_version` INTEGER NOT NULL, `is_ongoing` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // One share record per moment_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `moment_share_data` (`moment_id` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`moment_id`))");
        // Composite key (user_id, key): each user has at most one value per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subs_metadata` (`user_id` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`user_id`, `key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `subs_settings` (`user_id` TEXT NOT NULL, `theme_id` TEXT NOT NULL, `group_name` TEXT, `group_name_updated_at` INTEGER, `emojis` TEXT, `emojis_updated_at` INTEGER, `note` TEXT, `heart_emoji` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Composite key (user_id, streamer_id): one subscribable flag per user and streamer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subs_subscribable` (`user_id` TEXT NOT NULL, `streamer_id` TEXT NOT NULL, `subscribable` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `streamer_id`))");
        // Keyed by (user_id, sku); streamer_id is nullable and not part of the key, so there is
        // one row per user and sku whatever the streamer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subs_subscriptions` (`user_id` TEXT NOT NULL, `streamer_id` TEXT, `sku` TEXT NOT NULL, `expires_at` INTEGER NOT NULL, `type` TEXT NOT NULL, `canceled` INTEGER NOT NULL, `renewable` INTEGER NOT NULL, `badge_type` TEXT, `duration` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `sku`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `subs_themes` (`theme_id` TEXT NOT NULL, `light_color_surface_hex` TEXT NOT NULL, `light_color_on_surface_hex` TEXT NOT NULL, `dark_color_surface_hex` TEXT, `dark_color_on_surface_hex` TEXT, PRIMARY KEY(`theme_id`))");
        // Joins each profile with its relations row by user_id. LEFT JOIN keeps profiles that have
        // no relations row, with their relations_ columns set to null, and leaves out relations
        // rows that have no profile. The relations columns get a relations_ prefix so they do not
        // clash with member_profiles.*, which already has user_id.
        db.execSQL("CREATE VIEW `profiles` AS SELECT member_profiles.*,relations.user_id AS relations_user_id,relations.following AS relations_following,relations.blocked AS relations_blocked FROM member_profiles LEFT JOIN relations USING(user_id)");
        // Creates room_master_table. The next statement stores the identity hash that
        // RoomOpenHelper compares on later opens to detect a file whose schema no longer matches
        // this class.
        db.execSQL(androidx.room.RoomMasterTable.CREATE_QUERY);
        // Stores the same identity string that is passed to RoomOpenHelper below, in a single row
        // that INSERT OR REPLACE overwrites if it already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebfc0c83a3c29f96147c4fd43774e6ac')");
      }

      // Drops every table and the view, then notifies the registered callbacks through
      // onDestructiveMigration. RoomOpenHelper calls createAllTables right after this.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `member_profiles`");
        db.execSQL("DROP TABLE IF EXISTS `relations`");
        db.execSQL("DROP TABLE IF EXISTS `shared_chat_conversations`");
        db.execSQL("DROP TABLE IF EXISTS `shared_chat_messages`");
        db.execSQL("DROP TABLE IF EXISTS `shared_chat_user_ref`");
        db.execSQL("DROP TABLE IF EXISTS `client_events`");
        db.execSQL("DROP TABLE IF EXISTS `moment_share_data`");
        db.execSQL("DROP TABLE IF EXISTS `subs_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `subs_settings`");
        db.execSQL("DROP TABLE IF EXISTS `subs_subscribable`");
        db.execSQL("DROP TABLE IF EXISTS `subs_subscriptions`");
        db.execSQL("DROP TABLE IF EXISTS `subs_themes`");
        db.execSQL("DROP VIEW IF EXISTS `profiles`");
        // mCallbacks is read once into a local, so the loop works on a single list reference; it
        // may be null, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables for a newly created file and only forwards the event to the
      // registered callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Called on every open, after any create or migration. It keeps the connection in mDatabase
      // and enables foreign keys, which SQLite leaves off by default on each connection, so the
      // CASCADE and NO ACTION rules above apply. It then sets up invalidation tracking on this
      // connection before the callbacks see the database.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS sync triggers before a migration runs; SnsDatabase declares no FTS
      // entity.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after a migration; RoomOpenHelper validates the migrated schema once
      // this returns.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each table in turn, then the view, against the schema this class expects. It
      // returns the first mismatch, naming the table, the entity class and the expected and found
      // descriptions. RoomOpenHelper turns a failed result into an exception, so the database does
      // not open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected member_profiles columns. Each Column gives the name, SQLite type, NOT NULL
        // flag, position in the primary key (1 for user_id, 0 for columns outside the key),
        // default value and origin. The 32 is the column count, used as the map's initial
        // capacity.
        final HashMap<String, TableInfo.Column> _columnsMemberProfiles = new HashMap<String, TableInfo.Column>(32);
        _columnsMemberProfiles.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("birthdate", new TableInfo.Column("birthdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("searchGender", new TableInfo.Column("searchGender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("live_about", new TableInfo.Column("live_about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("interested_in", new TableInfo.Column("interested_in", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("profile_photos", new TableInfo.Column("profile_photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("verification_badges", new TableInfo.Column("verification_badges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("privacy_show_location", new TableInfo.Column("privacy_show_location", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("privacy_show_gdpr_data", new TableInfo.Column("privacy_show_gdpr_data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("is_official", new TableInfo.Column("is_official", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("covid_vax_status", new TableInfo.Column("covid_vax_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("religion", new TableInfo.Column("religion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("hasChildren", new TableInfo.Column("hasChildren", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("smoker", new TableInfo.Column("smoker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("body_types", new TableInfo.Column("body_types", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("ethnicity", new TableInfo.Column("ethnicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("lookingFor", new TableInfo.Column("lookingFor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("interests", new TableInfo.Column("interests", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberProfiles.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberProfiles = new TableInfo("member_profiles", _columnsMemberProfiles, _foreignKeysMemberProfiles, _indicesMemberProfiles);
        final TableInfo _existingMemberProfiles = TableInfo.read(db, "member_profiles");
        if (!_infoMemberProfiles.equals(_existingMemberProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "member_profiles(sns.data.db.profile.ProfileMemberEntity).\n"
                  + " Expected:\n" + _infoMemberProfiles + "\n"
                  + " Found:\n" + _existingMemberProfiles);
        }
        final HashMap<String, TableInfo.Column> _columnsRelations = new HashMap<String, TableInfo.Column>(3);
        _columnsRelations.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelations.put("following", new TableInfo.Column("following", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelations.put("blocked", new TableInfo.Column("blocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelations = new TableInfo("relations", _columnsRelations, _foreignKeysRelations, _indicesRelations);
        final TableInfo _existingRelations = TableInfo.read(db, "relations");
        if (!_infoRelations.equals(_existingRelations)) {
          return new RoomOpenHelper.ValidationResult(false, "relations(sns.data.db.profile.RelationsEntity).\n"
                  + " Expected:\n" + _infoRelations + "\n"
                  + " Found:\n" + _existingRelations);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedChatConversations = new HashMap<String, TableInfo.Column>(9);
        _columnsSharedChatConversations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("is_request", new TableInfo.Column("is_request", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("matched", new TableInfo.Column("matched", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("message_count", new TableInfo.Column("message_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatConversations.put("for_delete", new TableInfo.Column("for_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedChatConversations = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. They match the clause in createAllTables: CASCADE
        // on delete, NO ACTION on update.
        _foreignKeysSharedChatConversations.add(new TableInfo.ForeignKey("shared_chat_messages", "CASCADE", "NO ACTION", Arrays.asList("last_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesSharedChatConversations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedChatConversations = new TableInfo("shared_chat_conversations", _columnsSharedChatConversations, _foreignKeysSharedChatConversations, _indicesSharedChatConversations);
        final TableInfo _existingSharedChatConversations = TableInfo.read(db, "shared_chat_conversations");
        if (!_infoSharedChatConversations.equals(_existingSharedChatConversations)) {
          return new RoomOpenHelper.ValidationResult(false, "shared_chat_conversations(sns.data.db.sharedchat.TmgSharedChatConversation).\n"
                  + " Expected:\n" + _infoSharedChatConversations + "\n"
                  + " Found:\n" + _existingSharedChatConversations);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedChatMessages = new HashMap<String, TableInfo.Column>(6);
        _columnsSharedChatMessages.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatMessages.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatMessages.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatMessages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatMessages.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedChatMessages.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedChatMessages = new HashSet<TableInfo.ForeignKey>(1);
        // Expects the sender_id reference to member_profiles.user_id, with NO ACTION for both
        // delete and update.
        _foreignKeysSharedChatMessages.add(new TableInfo.ForeignKey("member_profiles", "NO ACTION", "NO ACTION", Arrays.asList("sender_id"), Arrays.asList("user_id")));
        final HashSet<TableInfo.Index> _indicesSharedChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedChatMessages = new TableInfo("shared_chat_messages", _columnsSharedChatMessages, _foreignKeysSharedChatMessages, _indicesSharedChatMessages);
        final TableInfo _existingSharedChatMessages = TableInfo.read(db, "shared_chat_messages");
        if (!_infoSharedChatMessages.equals(_existingSharedChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "shared_chat_messages(sns.data.db.sharedchat.TmgDbSharedChatMessage).\n"
                  + " Expected:\n" + _infoSharedChatMessages + "\n"
                  + " Found:\n" + _existingSharedChatMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedChatUserRef = new HashMap<String, TableInfo.Column>(2);
        _columnsSharedChatUserRef.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes user_id the second column of the composite key (conversation_id,
        // user_id), matching its CREATE statement.
        _columnsSharedChatUserRef.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedChatUserRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedChatUserRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedChatUserRef = new TableInfo("shared_chat_user_ref", _columnsSharedChatUserRef, _foreignKeysSharedChatUserRef, _indicesSharedChatUserRef);
        final TableInfo _existingSharedChatUserRef = TableInfo.read(db, "shared_chat_user_ref");
        if (!_infoSharedChatUserRef.equals(_existingSharedChatUserRef)) {
          return new RoomOpenHelper.ValidationResult(false, "shared_chat_user_ref(sns.data.db.sharedchat.TmgSharedChatUserRef).\n"
                  + " Expected:\n" + _infoSharedChatUserRef + "\n"
                  + " Found:\n" + _existingSharedChatUserRef);
        }
        final HashMap<String, TableInfo.Column> _columnsClientEvents = new HashMap<String, TableInfo.Column>(7);
        // user_id has position 0 here and uuid has position 1, matching PRIMARY KEY(`uuid`) in
        // createAllTables.
        _columnsClientEvents.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientEvents.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientEvents.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientEvents.put("schema_name", new TableInfo.Column("schema_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientEvents.put("schema_version", new TableInfo.Column("schema_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientEvents.put("is_ongoing", new TableInfo.Column("is_ongoing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientEvents = new TableInfo("client_events", _columnsClientEvents, _foreignKeysClientEvents, _indicesClientEvents);
        final TableInfo _existingClientEvents = TableInfo.read(db, "client_events");
        if (!_infoClientEvents.equals(_existingClientEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "client_events(sns.data.db.events.SnsClientEventEntity).\n"
                  + " Expected:\n" + _infoClientEvents + "\n"
                  + " Found:\n" + _existingClientEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsMomentShareData = new HashMap<String, TableInfo.Column>(3);
        _columnsMomentShareData.put("moment_id", new TableInfo.Column("moment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentShareData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentShareData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentShareData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentShareData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentShareData = new TableInfo("moment_share_data", _columnsMomentShareData, _foreignKeysMomentShareData, _indicesMomentShareData);
        final TableInfo _existingMomentShareData = TableInfo.read(db, "moment_share_data");
        if (!_infoMomentShareData.equals(_existingMomentShareData)) {
          return new RoomOpenHelper.ValidationResult(false, "moment_share_data(sns.data.db.moments.MomentShareDataEntity).\n"
                  + " Expected:\n" + _infoMomentShareData + "\n"
                  + " Found:\n" + _existingMomentShareData);
        }
        final HashMap<String, TableInfo.Column> _columnsSubsMetadata = new HashMap<String, TableInfo.Column>(3);
        _columnsSubsMetadata.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // key is second in the composite key (user_id, key), matching the CREATE statement of
        // subs_metadata.
        _columnsSubsMetadata.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsMetadata.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubsMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubsMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubsMetadata = new TableInfo("subs_metadata", _columnsSubsMetadata, _foreignKeysSubsMetadata, _indicesSubsMetadata);
        final TableInfo _existingSubsMetadata = TableInfo.read(db, "subs_metadata");
        if (!_infoSubsMetadata.equals(_existingSubsMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "subs_metadata(sns.data.db.subs.SubsMetadataEntity).\n"
                  + " Expected:\n" + _infoSubsMetadata + "\n"
                  + " Found:\n" + _existingSubsMetadata);
        }
        final HashMap<String, TableInfo.Column> _columnsSubsSettings = new HashMap<String, TableInfo.Column>(9);
        _columnsSubsSettings.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("theme_id", new TableInfo.Column("theme_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("group_name_updated_at", new TableInfo.Column("group_name_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("emojis", new TableInfo.Column("emojis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("emojis_updated_at", new TableInfo.Column("emojis_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("heart_emoji", new TableInfo.Column("heart_emoji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSettings.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubsSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubsSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubsSettings = new TableInfo("subs_settings", _columnsSubsSettings, _foreignKeysSubsSettings, _indicesSubsSettings);
        final TableInfo _existingSubsSettings = TableInfo.read(db, "subs_settings");
        if (!_infoSubsSettings.equals(_existingSubsSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "subs_settings(sns.data.db.subs.SubsSettingsEntity).\n"
                  + " Expected:\n" + _infoSubsSettings + "\n"
                  + " Found:\n" + _existingSubsSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsSubsSubscribable = new HashMap<String, TableInfo.Column>(4);
        _columnsSubsSubscribable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscribable.put("streamer_id", new TableInfo.Column("streamer_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscribable.put("subscribable", new TableInfo.Column("subscribable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscribable.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubsSubscribable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubsSubscribable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubsSubscribable = new TableInfo("subs_subscribable", _columnsSubsSubscribable, _foreignKeysSubsSubscribable, _indicesSubsSubscribable);
        final TableInfo _existingSubsSubscribable = TableInfo.read(db, "subs_subscribable");
        if (!_infoSubsSubscribable.equals(_existingSubsSubscribable)) {
          return new RoomOpenHelper.ValidationResult(false, "subs_subscribable(sns.data.db.subs.SubsSubscribableEntity).\n"
                  + " Expected:\n" + _infoSubsSubscribable + "\n"
                  + " Found:\n" + _existingSubsSubscribable);
        }
        final HashMap<String, TableInfo.Column> _columnsSubsSubscriptions = new HashMap<String, TableInfo.Column>(9);
        _columnsSubsSubscriptions.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("streamer_id", new TableInfo.Column("streamer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("sku", new TableInfo.Column("sku", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("canceled", new TableInfo.Column("canceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("renewable", new TableInfo.Column("renewable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("badge_type", new TableInfo.Column("badge_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsSubscriptions.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubsSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubsSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubsSubscriptions = new TableInfo("subs_subscriptions", _columnsSubsSubscriptions, _foreignKeysSubsSubscriptions, _indicesSubsSubscriptions);
        final TableInfo _existingSubsSubscriptions = TableInfo.read(db, "subs_subscriptions");
        if (!_infoSubsSubscriptions.equals(_existingSubsSubscriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "subs_subscriptions(sns.data.db.subs.SubsSubscriptionEntity).\n"
                  + " Expected:\n" + _infoSubsSubscriptions + "\n"
                  + " Found:\n" + _existingSubsSubscriptions);
        }
        final HashMap<String, TableInfo.Column> _columnsSubsThemes = new HashMap<String, TableInfo.Column>(5);
        _columnsSubsThemes.put("theme_id", new TableInfo.Column("theme_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsThemes.put("light_color_surface_hex", new TableInfo.Column("light_color_surface_hex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsThemes.put("light_color_on_surface_hex", new TableInfo.Column("light_color_on_surface_hex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsThemes.put("dark_color_surface_hex", new TableInfo.Column("dark_color_surface_hex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsThemes.put("dark_color_on_surface_hex", new TableInfo.Column("dark_color_on_surface_hex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubsThemes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubsThemes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubsThemes = new TableInfo("subs_themes", _columnsSubsThemes, _foreignKeysSubsThemes, _indicesSubsThemes);
        final TableInfo _existingSubsThemes = TableInfo.read(db, "subs_themes");
        if (!_infoSubsThemes.equals(_existingSubsThemes)) {
          return new RoomOpenHelper.ValidationResult(false, "subs_themes(sns.data.db.subs.SubsThemeEntity).\n"
                  + " Expected:\n" + _infoSubsThemes + "\n"
                  + " Found:\n" + _existingSubsThemes);
        }
        // A view is checked by its SQL text rather than its columns, so this string has to stay
        // identical, character for character, to the CREATE VIEW statement in createAllTables.
        final ViewInfo _infoProfiles = new ViewInfo("profiles", "CREATE VIEW `profiles` AS SELECT member_profiles.*,relations.user_id AS relations_user_id,relations.following AS relations_following,relations.blocked AS relations_blocked FROM member_profiles LEFT JOIN relations USING(user_id)");
        final ViewInfo _existingProfiles = ViewInfo.read(db, "profiles");
        if (!_infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "profiles(sns.data.db.profile.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        // Reached only when every table and the view matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ebfc0c83a3c29f96147c4fd43774e6ac", "5e670af7481ca2e1e12b5167dbcc623b");
    // The helper is configured with the database name from the configuration and with the
    // RoomOpenHelper callback; the configuration's factory then builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for changes. The profiles view maps to member_profiles and
  // relations, so an observer of the view is notified when either table changes. There are no FTS
  // shadow tables, hence the empty first map. The twelve names that follow are all the tables of
  // the schema.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    final HashSet<String> _tables = new HashSet<String>(2);
    _tables.add("member_profiles");
    _tables.add("relations");
    _viewTables.put("profiles", _tables);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "member_profiles","relations","shared_chat_conversations","shared_chat_messages","shared_chat_user_ref","client_events","moment_share_data","subs_metadata","subs_settings","subs_subscribable","subs_subscriptions","subs_themes");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when this is called on the main thread, unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API 21 and later can defer foreign key checks until commit; older versions turn enforcement
    // off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      // This runs before beginTransaction because SQLite ignores a foreign_keys change made inside
      // a transaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `member_profiles`");
      _db.execSQL("DELETE FROM `relations`");
      _db.execSQL("DELETE FROM `shared_chat_conversations`");
      // With foreign keys on, deleting messages would cascade to the conversations that name them,
      // but those rows were already deleted by the statement before.
      _db.execSQL("DELETE FROM `shared_chat_messages`");
      _db.execSQL("DELETE FROM `shared_chat_user_ref`");
      _db.execSQL("DELETE FROM `client_events`");
      _db.execSQL("DELETE FROM `moment_share_data`");
      _db.execSQL("DELETE FROM `subs_metadata`");
      _db.execSQL("DELETE FROM `subs_settings`");
      _db.execSQL("DELETE FROM `subs_subscribable`");
      _db.execSQL("DELETE FROM `subs_subscriptions`");
      _db.execSQL("DELETE FROM `subs_themes`");
      // Marks the transaction so that endTransaction commits it. If any DELETE throws, this step
      // is skipped and endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE failed: the transaction always ends, enforcement is restored on
      // old API levels, and the cleanup below still runs.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead log checkpoint so the deletes reach the main database file; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had one open
      // around this call. Otherwise it rebuilds the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room reads this map to find, for each DAO, the converter classes its implementation needs.
  // Each list comes from that implementation's getRequiredConverters; MomentsDao needs none.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProfileDao.class, RoomProfileDao.getRequiredConverters());
    _typeConvertersMap.put(SharedChatDao.class, SharedChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventsDao.class, RoomEventsDao.getRequiredConverters());
    _typeConvertersMap.put(MomentsDao.class, java.util.Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SubsMetadataDao.class, SubsMetadataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubsSettingsDao.class, SubsSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubsSubscriptionsDao.class, SubsSubscriptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubsSubscribableDao.class, SubsSubscribableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubsThemesDao.class, SubsThemesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The database declares no auto-migrations, so this returns an empty set and getAutoMigrations
  // below returns an empty list.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked creation. The unlocked read returns an existing instance without taking a lock.
  // Otherwise the caller locks the database object and checks again, so two racing threads do not
  // both create a DAO; it then stores a RoomProfileDao built on this database. The accessors below
  // follow the same steps, each with its own field.
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new RoomProfileDao(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public SharedChatDao sharedChatDao() {
    if (_sharedChatDao != null) {
      return _sharedChatDao;
    } else {
      synchronized(this) {
        if(_sharedChatDao == null) {
          _sharedChatDao = new SharedChatDaoImpl(this);
        }
        return _sharedChatDao;
      }
    }
  }

  @Override
  public EventsDao eventsDao() {
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new RoomEventsDao(this);
        }
        return _eventsDao;
      }
    }
  }

  // Returns a MomentShareDataDaoImpl under the MomentsDao type; it is the DAO whose required
  // converter list is empty.
  @Override
  public MomentsDao momentsDao() {
    if (_momentsDao != null) {
      return _momentsDao;
    } else {
      synchronized(this) {
        if(_momentsDao == null) {
          _momentsDao = new MomentShareDataDaoImpl(this);
        }
        return _momentsDao;
      }
    }
  }

  @Override
  public SubsMetadataDao subsMetadataDao() {
    if (_subsMetadataDao != null) {
      return _subsMetadataDao;
    } else {
      synchronized(this) {
        if(_subsMetadataDao == null) {
          _subsMetadataDao = new SubsMetadataDaoImpl(this);
        }
        return _subsMetadataDao;
      }
    }
  }

  // Once created, the field is never reset in this class, so every later call returns the same
  // SubsSettingsDao_Impl.
  @Override
  public SubsSettingsDao subsSettingsDao() {
    if (_subsSettingsDao != null) {
      return _subsSettingsDao;
    } else {
      synchronized(this) {
        if(_subsSettingsDao == null) {
          _subsSettingsDao = new SubsSettingsDao_Impl(this);
        }
        return _subsSettingsDao;
      }
    }
  }

  @Override
  public SubsSubscriptionsDao subsSubscriptionsDao() {
    if (_subsSubscriptionsDao != null) {
      return _subsSubscriptionsDao;
    } else {
      synchronized(this) {
        if(_subsSubscriptionsDao == null) {
          _subsSubscriptionsDao = new SubsSubscriptionsDao_Impl(this);
        }
        return _subsSubscriptionsDao;
      }
    }
  }

  @Override
  public SubsSubscribableDao subsSubscribableDao() {
    if (_subsSubscribableDao != null) {
      return _subsSubscribableDao;
    } else {
      synchronized(this) {
        if(_subsSubscribableDao == null) {
          _subsSubscribableDao = new SubsSubscribableDao_Impl(this);
        }
        return _subsSubscribableDao;
      }
    }
  }

  // Locks the same database monitor as the other accessors, so threads creating different DAOs at
  // the same time take turns.
  @Override
  public SubsThemesDao subsThemesDao() {
    if (_subsThemesDao != null) {
      return _subsThemesDao;
    } else {
      synchronized(this) {
        if(_subsThemesDao == null) {
          _subsThemesDao = new SubsThemesDaoImpl(this);
        }
        return _subsThemesDao;
      }
    }
  }
}
