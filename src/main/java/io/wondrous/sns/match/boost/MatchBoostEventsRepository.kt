/*
 * Adapts boost tracking to the match event pipeline. Each boost click or page-view event is copied
 * into its match counterpart and passed to the injected MatchEventsRepository, one call per event,
 * with no state kept between calls.
 */
package io.wondrous.sns.match.boost

import io.wondrous.sns.match.data.MatchClickEvent
import io.wondrous.sns.match.data.MatchEventsRepository
import io.wondrous.sns.match.data.MatchPageViewEvent

import javax.inject.Inject

import sns.match.boost.data.BoostClickEvent
import sns.match.boost.data.BoostPageViewEvent
import sns.match.boost.tracking.BoostEventsRepository

class MatchBoostEventsRepository @Inject constructor(
    private val repo: MatchEventsRepository
) : BoostEventsRepository {
    override fun trackClick(event: BoostClickEvent) {
        repo.trackClick(event.toMatchClickEvent())
    }

    override fun trackPageView(event: BoostPageViewEvent) {
        repo.trackPageView(event.toMatchPageView())
    }
}

/**
 * The arguments are positional, so target, screenName and screenType must stay in the
 * MatchClickEvent constructor's order.
 */
private fun BoostClickEvent.toMatchClickEvent(): MatchClickEvent = MatchClickEvent(target, screenName, screenType)

private fun BoostPageViewEvent.toMatchPageView(): MatchPageViewEvent = MatchPageViewEvent(name, type, source)
