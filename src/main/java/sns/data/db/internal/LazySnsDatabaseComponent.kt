/*
 * Acts as an SnsDatabaseComponent that can be built from a Context alone. The real component is
 * resolved from the service locator only when an accessor is first called, and every accessor then
 * delegates to it.
 */
package sns.data.db.internal

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator
import sns.data.db.SnsDatabaseComponent
import sns.data.db.events.TmgEventsDataStore
import sns.data.db.moments.MomentsDao
import sns.data.db.profile.ProfileDao
import sns.data.db.sharedchat.SharedChatDao
import sns.data.db.sharedchat.TmgSharedChatLocalStorage
import sns.data.db.subs.SubscriptionsDao

/**
 * Provides a lazily resolved instance of [SnsDatabaseComponent].
 */
@Suppress("unused")
public class LazySnsDatabaseComponent(context: Context) : SnsDatabaseComponent {

    /**
     * The component is resolved once and cached, and lazy's default synchronized mode covers
     * concurrent first calls. Any locator failure surfaces at the first accessor call, not at
     * construction.
     */
    private val component by lazy {
        AndroidServiceLocator.requireSnsLocator(context).requireService(SnsDatabaseComponent::class.java)
    }

    override fun eventsDataStore(): TmgEventsDataStore = component.eventsDataStore()

    override fun momentsDao(): MomentsDao = component.momentsDao()

    override fun profileDao(): ProfileDao = component.profileDao()

    override fun sharedChatDao(): SharedChatDao = component.sharedChatDao()

    override fun sharedChatLocalStorage(): TmgSharedChatLocalStorage = component.sharedChatLocalStorage()

    override fun subscriptionsDao(): SubscriptionsDao = component.subscriptionsDao()
}
