/*
 * Providers that fetch one database component from the service locator and expose its data stores
 * and DAOs. Each DAO is taken from that shared component rather than built here, so every consumer
 * works against the same underlying database.
 */
package sns.data.db.di

import android.content.Context
import javax.inject.Singleton
import sns.data.db.SnsDatabaseComponent
import sns.data.db.events.TmgEventsDataStore
import sns.data.db.moments.MomentsDao
import sns.data.db.profile.ProfileDao
import sns.data.db.sharedchat.SharedChatDao
import sns.data.db.sharedchat.TmgSharedChatLocalStorage
import sns.data.db.subs.SubscriptionsDao
import sns.experimental.SnsInternal

@SnsInternal
object SnsDatabaseServiceModule {
    @Singleton
    fun providesDatabaseComponent(context: Context): SnsDatabaseComponent =
        SnsDatabaseComponent.fromServiceLocator(context)

    fun providesEventsDataStore(component: SnsDatabaseComponent): TmgEventsDataStore =
        component.eventsDataStore()

    fun providesMomentsDao(component: SnsDatabaseComponent): MomentsDao =
        component.momentsDao()

    fun providesSharedChatDao(component: SnsDatabaseComponent): SharedChatDao =
        component.sharedChatDao()

    fun providesProfileDao(component: SnsDatabaseComponent): ProfileDao =
        component.profileDao()

    fun providesSharedChatLocalStorage(component: SnsDatabaseComponent): TmgSharedChatLocalStorage =
            component.sharedChatLocalStorage()

    fun providesSubscriptionsDao(component: SnsDatabaseComponent): SubscriptionsDao = component.subscriptionsDao()
}
