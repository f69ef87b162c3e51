/*
 * Sends the match screens' tracking through the shared events repository. A click becomes a
 * `TmgMatchClickEvent` body carrying a fixed schema name and version. A page view becomes an
 * `SnsEventScreenView`.
 */
package io.wondrous.sns.match.data.tmg

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.model.SnsEventScreenView
import io.wondrous.sns.data.events.model.TmgEventBody
import io.wondrous.sns.data.events.model.TmgEventSchema
import io.wondrous.sns.match.data.MatchClickEvent
import io.wondrous.sns.match.data.MatchEventsRepository
import io.wondrous.sns.match.data.MatchPageViewEvent
import javax.inject.Inject

/**
 * Tracks the match screens' clicks and page views on the live part's client events.
 */
class TmgMatchEventsRepository @Inject constructor(
    private val eventsRepository: EventsRepository
) : MatchEventsRepository {

    override fun trackClick(event: MatchClickEvent) {
        // The three fields are copied one to one and serialized under the snake_case names
        // declared below.
        eventsRepository.trackEvent(TmgMatchClickEvent(event.target, event.screenName, event.screenType))
    }

    override fun trackPageView(event: MatchPageViewEvent) {
        // The event's source goes out as the screen view's transition source.
        eventsRepository.trackEvent(
            SnsEventScreenView(name = event.name, type = event.type, transitionSource = event.source)
        )
    }
}

/**
 * A click on a match screen: what was clicked on which screen.
 */
internal class TmgMatchClickEvent(
    @SerializedName("target") val target: String,
    @SerializedName("screen_name") val screenName: String,
    @SerializedName("screen_type") val screenType: String
) : TmgEventBody(schema) {

    /**
     * Every click event uses this one schema at version 1.
     */
    private companion object {
        private val schema = TmgEventSchema("s_tmg_mobile_click", 1)
    }
}
