/*
 * Provider functions scoped with LazyScope for the lazy data component. One builds a composite
 * tags repository from tag sources supplied through the builder. The other takes an optional
 * channel token manager and wraps it in a config-driven manager, or falls back to a no-op manager
 * when none is given.
 */
package io.wondrous.sns.live.di

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.NoOpTokenManager
import com.meetme.broadcast.data.tokens.RequiredTokenDelegate
import io.wondrous.sns.data.CompositeTagsRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.tokens.ConfigurableChannelTokenManager
import sns.tags.data.SnsTagsDataSource
import sns.tags.data.SnsTagsRepository
import sns.tags.data.TagsSource

object LazyModule {

    /**
     * A null source map produces a repository over an empty HashMap, so the repository never gets
     * null.
     */
    @LazyScope
    fun providesTagsRepository(@FromBuilder tagsDataSource: Map<TagsSource, SnsTagsDataSource>?): SnsTagsRepository =
        CompositeTagsRepository(tagsDataSource ?: HashMap())

    @LazyScope
    fun providesTokenManager(
        @FromBuilder manager: ChannelTokenManager?,
        config: ConfigRepository
    ): ChannelTokenManager {
        // With a manager, it is wrapped first in RequiredTokenDelegate and then in
        // ConfigurableChannelTokenManager, which reads the config repository; with null, the
        // NoOpTokenManager object is returned.
        return manager?.run {
            ConfigurableChannelTokenManager(
                delegate = RequiredTokenDelegate(this),
                config = config
            )
        } ?: NoOpTokenManager
    }
}
