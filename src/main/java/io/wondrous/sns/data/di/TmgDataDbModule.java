/*
 * Supplies the Room storage for the data layer: one SnsDatabase built from the application
 * Context, from which the events and shared-chat DAOs are read. Both DAO methods take the database
 * as their input, so it has to exist before either DAO can be produced.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import androidx.room.Room;

import io.wondrous.sns.data.db.SnsDatabase;
import io.wondrous.sns.data.events.store.EventsDao;
import io.wondrous.sns.data.events.store.TmgEventsDataStore;
import io.wondrous.sns.data.events.store.TmgEventsDbDataStore;
import io.wondrous.sns.data.sharedchat.store.SharedChatDao;

import javax.inject.Singleton;

public abstract class TmgDataDbModule {

    /**
     * Scoped as a singleton, so both DAO providers work against the same database instance within
     * that scope.
     */
    @Singleton
    static SnsDatabase providesRoomDatabase(Context appContext) {

        // Opens the database file "sns-data-tmg" and passes the listed migration objects to b,
        // then calls e and d to finish the builder.
        return Room.databaseBuilder(appContext, SnsDatabase.class, "sns-data-tmg")
                .b(SnsDatabase.MIGRATION_1_2, SnsDatabase.MIGRATION_2_3, SnsDatabase.MIGRATION_3_4, SnsDatabase.MIGRATION_4_5, SnsDatabase.MIGRATION_5_6, SnsDatabase.MIGRATION_6_7, SnsDatabase.MIGRATION_7_8, SnsDatabase.MIGRATION_8_9, SnsDatabase.MIGRATION_15_16)
                .e()
                .d();
    }

    static EventsDao providesEventsDao(SnsDatabase database) {

        return database.eventsDao();
    }

    static SharedChatDao providesSharedChatDao(SnsDatabase database) {
        return database.sharedChatDao();
    }

    /**
     * Abstract with no body; it links TmgEventsDbDataStore to the TmgEventsDataStore type.
     */
    abstract TmgEventsDataStore bindsEventsDataStore(TmgEventsDbDataStore eventsDataStore);
}
