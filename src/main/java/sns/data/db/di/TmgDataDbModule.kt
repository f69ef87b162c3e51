/*
 * Builds the Room SnsDatabase and hands out its DAOs, while the abstract binding maps the events
 * data store interface to its database-backed implementation. The database is built once per
 * singleton scope. The named enableTesting flag picks an in-memory, synchronous database instead
 * of the on-disk file. Every DAO provider reads from whichever database was built.
 */
package sns.data.db.di

import android.content.Context
import androidx.room.Room
import javax.inject.Named
import javax.inject.Singleton
import sns.data.db.events.EventsDao
import sns.data.db.events.TmgEventsDataStore
import sns.data.db.events.TmgEventsDbDataStore
import sns.data.db.internal.SnsDatabase
import sns.data.db.moments.MomentsDao
import sns.data.db.profile.ProfileDao
import sns.data.db.sharedchat.SharedChatDao
import sns.data.db.subs.SubsMetadataDao
import sns.data.db.subs.SubsSettingsDao
import sns.data.db.subs.SubsSubscribableDao
import sns.data.db.subs.SubsSubscriptionsDao
import sns.data.db.subs.SubsThemesDao
import sns.experimental.SnsInternal

@SnsInternal
abstract class TmgDataDbModule {

    /**
     * Abstract with no body: it only declares that a TmgEventsDbDataStore is supplied wherever a
     * TmgEventsDataStore is requested.
     */
    abstract fun bindsEventsDataStore(dataStore: TmgEventsDbDataStore): TmgEventsDataStore

    companion object {
        @Singleton
        fun providesRoomDatabase(
            context: Context,
            @Named("enableTesting") enableTesting: Boolean
        ): SnsDatabase {
            // With testing enabled, queries may run on the main thread and both executors run work
            // on the calling thread, so Room calls finish before returning. Nothing is persisted,
            // and no migrations are registered.
            return if (enableTesting) {
                // Creates in memory database, data disappears when process is killed
                Room.inMemoryDatabaseBuilder(context, SnsDatabase::class.java)
                    .allowMainThreadQueries()
                    // Make all transactions and queries synchronous for testing
                    .setTransactionExecutor(Runnable::run)
                    .setQueryExecutor(Runnable::run)
                    .build()
            } else {
                // The on-disk file is named sns-data-tmg. Registered migrations are tried first;
                // when none cover the stored schema version, Room drops and recreates the tables,
                // which deletes local data.
                Room.databaseBuilder(context, SnsDatabase::class.java, "sns-data-tmg")
                    .addMigrations(*SnsDatabase.MIGRATIONS)
                    // Destructive migration will be the fall back
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }

        /**
         * Each DAO provider only calls the matching accessor on the database, so DAO instances
         * come from Room.
         */
        fun providesMomentsDao(db: SnsDatabase): MomentsDao = db.momentsDao()

        fun providesSharedChatDao(db: SnsDatabase): SharedChatDao = db.sharedChatDao()

        fun providesMemberDao(db: SnsDatabase): ProfileDao = db.profileDao()

        fun providesEventsDao(db: SnsDatabase): EventsDao = db.eventsDao()

        fun providesSubsMetadataDao(db: SnsDatabase): SubsMetadataDao = db.subsMetadataDao()

        fun providesSubsSettingsDao(db: SnsDatabase): SubsSettingsDao = db.subsSettingsDao()

        fun providesSubsSubscriptionsDao(db: SnsDatabase): SubsSubscriptionsDao = db.subsSubscriptionsDao()

        fun providesSubsSubscribableDao(db: SnsDatabase): SubsSubscribableDao = db.subsSubscribableDao()

        fun providesSubsThemesDao(db: SnsDatabase): SubsThemesDao = db.subsThemesDao()
    }
}
