package io.wondrous.sns.match.di

import android.content.Context

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.match.data.MatchDataComponent
import io.wondrous.sns.match.data.MatchRepository
import io.wondrous.sns.match.likes.MatchLikesFragmentComponent
import io.wondrous.sns.match.likes.pending.toast.MatchPendingLikesToastUseCase
import io.wondrous.sns.match.matches.MatchMatchesFragmentComponent
import io.wondrous.sns.match.navigation.MatchNavigator
import io.wondrous.sns.match.tab.MatchTabCountUseCase

import sns.match.boost.MatchBoostComponent

/**
 * The match game's graph, built by the host app from the match data, its navigation, the image
 * loader and the logger (see [builder]); found by the match features through the SnsLocator.
 */
interface MatchComponent {

    fun matchRepository(): MatchRepository

    fun pendingLikesToastUseCase(): MatchPendingLikesToastUseCase

    fun matchTabCountUseCase(): MatchTabCountUseCase

    /** Injects the match screen's likes tab. */
    fun likesFragmentComponent(): MatchLikesFragmentComponent

    /** Injects the match screen's matches tab. */
    fun matchesFragmentComponent(): MatchMatchesFragmentComponent

    /** The boosts' graph over the match data; null where the game has no boosts. */
    fun matchBoostComponent(): MatchBoostComponent?

    interface Builder {

        fun context(context: Context): Builder

        fun dataComponent(dataComponent: MatchDataComponent): Builder

        fun navigator(navigator: MatchNavigator): Builder

        fun imageLoader(imageLoader: SnsImageLoader): Builder

        fun logger(logger: SnsLogger): Builder

        fun build(): MatchComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerMatchComponent.builder()
    }
}
