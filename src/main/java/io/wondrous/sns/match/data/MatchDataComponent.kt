package io.wondrous.sns.match.data

import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.di.SnsDataComponent

/**
 * The match game's data, as the host app builds it (see TmgMatchDataComponent): its repository
 * and event tracking, and the live part's data and economy it stands on.
 */
interface MatchDataComponent {

    fun matchRepository(): MatchRepository

    fun eventsRepository(): MatchEventsRepository

    fun dataComponent(): SnsDataComponent

    fun economyManager(): SnsEconomyManager
}
