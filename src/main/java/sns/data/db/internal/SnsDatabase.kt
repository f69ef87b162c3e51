/*
 * Declares the Room database: twelve entity tables, one view, and one abstract accessor per DAO,
 * which the implementation class SnsDatabase_Impl overrides. Converters turns values that SQLite
 * cannot store directly into TEXT, and turns that text back into values on read. Because
 * Converters is registered on the class, its methods serve every entity, view and DAO of this
 * database. The companion exposes the migration array as a static field.
 */
package sns.data.db.internal

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.wondrous.sns.data.model.Gender
import java.util.Date
import java.util.Locale
import java.util.UUID
import sns.data.db.common.SnsDatabaseConverters
import sns.data.db.events.EventsDao
import sns.data.db.events.SnsClientEventEntity
import sns.data.db.moments.MomentShareDataEntity
import sns.data.db.moments.MomentsDao
import sns.data.db.profile.LocationEntity
import sns.data.db.profile.ProfileDao
import sns.data.db.profile.ProfileEntity
import sns.data.db.profile.ProfileMemberEntity
import sns.data.db.profile.ProfilePhotoEntity
import sns.data.db.profile.RelationsEntity
import sns.data.db.profile.VerificationBadgeEntity
import sns.data.db.sharedchat.SharedChatDao
import sns.data.db.sharedchat.TmgDbSharedChatMessage
import sns.data.db.sharedchat.TmgSharedChatConversation
import sns.data.db.sharedchat.TmgSharedChatUserRef
import sns.data.db.subs.SubsMetadataDao
import sns.data.db.subs.SubsMetadataEntity
import sns.data.db.subs.SubsSettingsDao
import sns.data.db.subs.SubsSettingsEntity
import sns.data.db.subs.SubsSubscribableDao
import sns.data.db.subs.SubsSubscribableEntity
import sns.data.db.subs.SubsSubscriptionEntity
import sns.data.db.subs.SubsSubscriptionsDao
import sns.data.db.subs.SubsThemeEntity
import sns.data.db.subs.SubsThemesDao
import sns.experimental.SnsInternal

/**
 * The live module's local database ("sns-data-tmg"): cached profiles and relations, shared chat,
 * client events, moments and streamer subscriptions. Built by TmgDataDbModule.
 */
@SnsInternal
@Database(
    entities = [
        ProfileMemberEntity::class,
        RelationsEntity::class,
        TmgSharedChatConversation::class,
        TmgDbSharedChatMessage::class,
        TmgSharedChatUserRef::class,
        SnsClientEventEntity::class,
        MomentShareDataEntity::class,
        SubsMetadataEntity::class,
        SubsSettingsEntity::class,
        SubsSubscribableEntity::class,
        SubsSubscriptionEntity::class,
        SubsThemeEntity::class,
    ],
    views = [ProfileEntity::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(SnsDatabase.Converters::class)
abstract class SnsDatabase : RoomDatabase() {

    /**
     * Abstract like the other accessors below; SnsDatabase_Impl overrides each one to return a
     * single instance that it creates on the first call.
     */
    abstract fun profileDao(): ProfileDao

    abstract fun sharedChatDao(): SharedChatDao

    abstract fun eventsDao(): EventsDao

    abstract fun momentsDao(): MomentsDao

    abstract fun subsMetadataDao(): SubsMetadataDao

    abstract fun subsSettingsDao(): SubsSettingsDao

    abstract fun subsSubscriptionsDao(): SubsSubscriptionsDao

    abstract fun subsSubscribableDao(): SubsSubscribableDao

    abstract fun subsThemesDao(): SubsThemesDao

    /**
     * The column conversions of the tables: dates as their time in ms (decimal text), objects and
     * lists of objects as Gson JSON, lists of strings and languages as comma separated values.
     * A stored JSON text that no longer parses reads as absent (an empty list for lists).
     */
    class Converters {
        /**
         * One Gson per Converters instance, used by the location, photo and badge conversions.
         * Gson keeps no state between calls, so one instance serves each of them.
         */
        private val gson = Gson()

        /**
         * Stores the epoch milliseconds as decimal text, e.g. Date(1500) becomes "1500"; a null
         * date stays null.
         */
        @TypeConverter
        fun fromDate(date: Date?): String? = date?.time?.toString()

        /**
         * Inverse of fromDate: "1500" reads back as Date(1500). Text that is not a whole number,
         * such as "abc", gives null instead of throwing, because toLongOrNull returns null.
         */
        @TypeConverter
        fun toDate(value: String?): Date? = value?.toLongOrNull()?.let { Date(it) }

        /**
         * Stores the UUID in its standard hyphenated text form; null stays null.
         */
        @TypeConverter
        fun fromUUID(uuid: UUID?): String? = uuid?.toString()

        @TypeConverter
        fun fromJsonElement(element: JsonElement?): String? = element?.toString()

        /**
         * Only a null column gives null here. JsonParser.parseString throws a JsonSyntaxException
         * on malformed text, and that exception leaves the read, since this conversion passes no
         * default value.
         */
        @TypeConverter
        fun toJsonElement(value: String?): JsonElement? = value?.let { JsonParser.parseString(it) }

        /**
         * Stores the enum constant's name; reading it back goes through Gender.from.
         */
        @TypeConverter
        fun fromGender(gender: Gender?): String? = gender?.name

        @TypeConverter
        fun toGender(value: String?): Gender? = Gender.from(value)

        @TypeConverter
        fun fromLocation(location: LocationEntity?): String? = location?.let { gson.toJson(it) }

        /**
         * Same name as the writer above but converts the other way; Room tells the two apart by
         * their types. A null column stays null, and any other text goes through fromJsonOrDefault
         * with null as the fallback value.
         */
        @TypeConverter
        fun fromLocation(value: String?): LocationEntity? =
            value?.let { gson.fromJsonOrDefault<LocationEntity?>(it, null) }

        @TypeConverter
        fun fromProfilePhotos(photos: List<ProfilePhotoEntity>?): String? = photos?.let { gson.toJson(it) }

        /**
         * Reads the JSON array back, passing an empty list as the fallback value to
         * fromJsonOrDefault, so a null column gives null.
         */
        @TypeConverter
        fun toProfilePhotos(value: String?): List<ProfilePhotoEntity>? =
            value?.let { gson.fromJsonOrDefault<List<ProfilePhotoEntity>>(it, emptyList()) }

        @TypeConverter
        fun fromVerificationBadge(badges: List<VerificationBadgeEntity>?): String? = badges?.let { gson.toJson(it) }

        @TypeConverter
        fun toVerificationBadge(value: String?): List<VerificationBadgeEntity>? =
            value?.let { gson.fromJsonOrDefault<List<VerificationBadgeEntity>>(it, emptyList()) }

        /**
         * Joins the elements without escaping: ["a","b"] becomes "a,b". An element that itself
         * holds a comma, such as "x,y", reads back as two elements.
         */
        @TypeConverter
        fun listToCsv(list: List<String>?): String? = list?.joinToString(",")

        /**
         * Text of length zero maps to an empty list. Without that check, split would return a list
         * holding one blank element, so a stored empty list would not read back as empty.
         */
        @TypeConverter
        fun csvToList(value: String?): List<String>? = value?.let { if (it.isEmpty()) emptyList() else it.split(",") }

        /**
         * Each locale becomes text through SnsDatabaseConverters.convertLanguage before the pieces
         * are joined with commas.
         */
        @TypeConverter
        fun localesToCsv(locales: List<Locale>?): String? =
            locales?.joinToString(",") { SnsDatabaseConverters.convertLanguage(it) }

        /**
         * Reuses csvToList, so text of length zero gives an empty list; each piece is then turned
         * back into a Locale by the other convertLanguage overload.
         */
        @TypeConverter
        fun csvToLocales(value: String?): List<Locale>? =
            csvToList(value)?.map { SnsDatabaseConverters.convertLanguage(it) }
    }

    companion object {
        /**
         * Schema migrations between versions; there are none for the first version, and a version
         * without a migration falls back to recreating the tables (see TmgDataDbModule).
         */
        @JvmField
        val MIGRATIONS: Array<Migration> = emptyArray()
    }
}
