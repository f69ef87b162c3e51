/*
 * Declares a LazyScope component that extends SnsDataComponent. Its builder takes the Parse and
 * TMG data components, a channel token manager and a map of tag sources. The last two are marked
 * FromBuilder, and LazyModule consumes them. builder() hands back the generated Dagger builder.
 */
package io.wondrous.sns.live.di

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.di.TmgDataComponent
import io.wondrous.sns.data.parse.di.ParseDataComponent
import io.wondrous.sns.di.FromBuilder
import sns.tags.data.SnsTagsDataSource
import sns.tags.data.TagsSource

@LazyScope
interface LazySnsDataComponent : SnsDataComponent {

    interface Builder {

        fun build(): LazySnsDataComponent

        fun parse(component: ParseDataComponent): Builder

        fun tmg(component: TmgDataComponent): Builder

        fun tokenManager(@FromBuilder manager: ChannelTokenManager): Builder

        fun tagsDataSource(@FromBuilder dataSource: Map<TagsSource, SnsTagsDataSource>): Builder
    }

    companion object {
        /**
         * JvmStatic lets Java callers write LazySnsDataComponent.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder(): Builder = DaggerLazySnsDataComponent.builder()
    }
}
