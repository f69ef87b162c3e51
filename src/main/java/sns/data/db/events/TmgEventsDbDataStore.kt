/*
 * Implements the events data store by forwarding every call unchanged to the injected EventsDao
 * and returning the DAO's Rx types as they are.
 */
package sns.data.db.events

import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject
import javax.inject.Singleton
import sns.experimental.SnsInternal

@Singleton
@SnsInternal
class TmgEventsDbDataStore @Inject constructor(
    private val dao: EventsDao
) : TmgEventsDataStore {

    override fun addOrUpdateEvent(event: SnsClientEventEntity) = dao.addOrUpdateEvent(event)

    override fun removeEvents(uuids: List<String>) = dao.removeEvents(uuids)

    override fun clearEventsForUser(userId: String) = dao.clearEventsForUser(userId)

    override fun clearEvents() = dao.clearEvents()

    /**
     * The limit is passed through unchanged, so any bound or ordering comes from the DAO query.
     */
    override fun getEvents(@TmgUserId userId: String, limit: Int) = dao.getEvents(userId, limit)

    override fun flushOngoingEvents(@TmgUserId userId: String) = dao.flushOngoingEvents(userId)
}
