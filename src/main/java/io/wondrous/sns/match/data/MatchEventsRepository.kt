package io.wondrous.sns.match.data

/**
 * Where the match screens' clicks and page views are tracked.
 */
interface MatchEventsRepository {

    fun trackClick(event: MatchClickEvent)

    fun trackPageView(event: MatchPageViewEvent)
}
