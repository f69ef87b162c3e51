/*
 * Singleton component that exposes the SNS DAOs and local stores for profiles, subscriptions,
 * shared chat, events and moments. There are two ways to get one. newBuilder needs a Context,
 * takes an optional nullable testing flag, and then calls build(). fromServiceLocator skips the
 * builder and wraps the Context in LazySnsDatabaseComponent.
 */
package sns.data.db

import android.content.Context
import io.wondrous.sns.di.FromBuilder
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import sns.data.db.events.TmgEventsDataStore
import sns.data.db.internal.LazySnsDatabaseComponent
import sns.data.db.moments.MomentsDao
import sns.data.db.profile.ProfileDao
import sns.data.db.sharedchat.SharedChatDao
import sns.data.db.sharedchat.TmgSharedChatLocalStorage
import sns.data.db.subs.SubscriptionsDao
import sns.experimental.SnsInternal

@Singleton
@SnsInternal
interface SnsDatabaseComponent {

    fun profileDao(): ProfileDao
    fun subscriptionsDao(): SubscriptionsDao
    fun sharedChatDao(): SharedChatDao
    fun sharedChatLocalStorage(): TmgSharedChatLocalStorage
    fun eventsDataStore(): TmgEventsDataStore
    fun momentsDao(): MomentsDao

    abstract class Builder {
        abstract fun context(context: Context): Builder
        abstract fun enableTesting(@FromBuilder enableTesting: Boolean?): Builder
        abstract fun build(): SnsDatabaseComponent
    }

    companion object {

        @JvmStatic
        fun newBuilder(): Builder = SnsDatabaseComponents.builder()

        /**
         * This path never calls newBuilder or build(); its only input is the Context it is handed.
         */
        @JvmStatic
        fun fromServiceLocator(context: Context): SnsDatabaseComponent = LazySnsDatabaseComponent(context)
    }
}
