/*
 * Declares a singleton Dagger component that builds Parse-backed repositories through
 * ParseDataModule and exposes each one through an accessor. A caller gets a Builder from
 * builder(), binds the SnsParseApi, the @SocialNetwork string and an optional ChannelTokenManager,
 * then calls build(). Because the component is @Singleton, repeated accessor calls on one
 * component return the same scoped instances. applyTo then hands ten of those repositories to an
 * SnsDataComponent.Builder, and tagsSource and tokenProducer stay reachable only through this
 * component's own accessors.
 */
package io.wondrous.sns.data.parse.di

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.ChannelTokenProducer

import dagger.BindsInstance
import dagger.Component

import io.wondrous.sns.api.parse.SnsParseApi
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.FaceMaskRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.UpcomingShowsRepository
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.FromBuilder

import javax.inject.Singleton

import sns.tags.data.SnsTagsDataSource

@Singleton
@Component(modules = [ParseDataModule::class])
interface ParseDataComponent {

    fun bouncerRepo(): BouncerRepository
    fun broadcastRepo(): BroadcastRepository
    fun chatRepo(): ChatRepository
    fun faceMaskRepo(): FaceMaskRepository
    fun followRepo(): FollowRepository
    fun leaderboardRepo(): LeaderboardRepository
    fun tagsSource(): SnsTagsDataSource
    fun parseProfileRepo(): ProfileRepository
    fun tokenProducer(): ChannelTokenProducer
    fun upcomingShowsRepo(): UpcomingShowsRepository
    fun videoGuestRepo(): VideoGuestRepository
    fun videoRepo(): VideoRepository

    @Component.Builder
    interface Builder {

        fun build(): ParseDataComponent

        @BindsInstance
        fun parseApi(api: SnsParseApi): Builder

        @BindsInstance
        fun socialNetwork(@SocialNetwork socialNetwork: String): Builder

        /**
         * Null is accepted here, and ParseDataModule then falls back to NoOpTokenManager wherever
         * an unqualified ChannelTokenManager is injected.
         */
        @BindsInstance
        fun tokenManager(@FromBuilder manager: ChannelTokenManager?): Builder
    }

    companion object {

        /**
         * Returns the Builder implementation that Dagger generates for this component.
         */
        @JvmStatic
        fun builder(): Builder = DaggerParseDataComponent.builder()

        /**
         * Convenience method to add this component's dependencies to the given builder.
         */
        @JvmStatic
        fun applyTo(builder: SnsDataComponent.Builder, parseDataComponent: ParseDataComponent) {
            // The value returned by the chain is discarded, so each setter's effect must land on
            // the builder passed in, and calling build() on it is left to the caller.
            builder.bouncer(parseDataComponent.bouncerRepo())
                .broadcast(parseDataComponent.broadcastRepo())
                .chat(parseDataComponent.chatRepo())
                .faceMask(parseDataComponent.faceMaskRepo())
                .follow(parseDataComponent.followRepo())
                .leaderboard(parseDataComponent.leaderboardRepo())
                .profile(parseDataComponent.parseProfileRepo())
                .upcomingShows(parseDataComponent.upcomingShowsRepo())
                .video(parseDataComponent.videoRepo())
                .videoGuest(parseDataComponent.videoGuestRepo())
        }
    }
}
