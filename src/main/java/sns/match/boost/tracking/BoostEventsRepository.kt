package sns.match.boost.tracking

import sns.match.boost.data.BoostClickEvent
import sns.match.boost.data.BoostPageViewEvent

/**
 * Where the boost screens' events are tracked (the host app maps them onto its own tracking).
 */
interface BoostEventsRepository {
    fun trackClick(event: BoostClickEvent)
    fun trackPageView(event: BoostPageViewEvent)
}
