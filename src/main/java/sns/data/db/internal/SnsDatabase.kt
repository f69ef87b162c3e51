package sns.data.db.internal

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import sns.data.db.events.EventsDao
import sns.data.db.events.SnsClientEventEntity
import sns.data.db.moments.MomentShareDataEntity
import sns.data.db.moments.MomentsDao
import sns.data.db.profile.ProfileDao
import sns.data.db.profile.ProfileEntity
import sns.data.db.profile.ProfileMemberEntity
import sns.data.db.profile.RelationsEntity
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
abstract class SnsDatabase : RoomDatabase() {

    abstract fun profileDao(): ProfileDao

    abstract fun sharedChatDao(): SharedChatDao

    abstract fun eventsDao(): EventsDao

    abstract fun momentsDao(): MomentsDao

    abstract fun subsMetadataDao(): SubsMetadataDao

    abstract fun subsSettingsDao(): SubsSettingsDao

    abstract fun subsSubscriptionsDao(): SubsSubscriptionsDao

    abstract fun subsSubscribableDao(): SubsSubscribableDao

    abstract fun subsThemesDao(): SubsThemesDao

    companion object {
        /**
         * Schema migrations between versions; there are none for the first version, and a version
         * without a migration falls back to recreating the tables (see TmgDataDbModule).
         */
        @JvmField
        val MIGRATIONS: Array<Migration> = emptyArray()
    }
}
