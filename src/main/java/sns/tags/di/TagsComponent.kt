/*
 * Root of the tags dependency graph: it is built with an image loader and a tags repository, and
 * it hands out the factory that creates per-fragment subcomponents.
 */
package sns.tags.di

import io.wondrous.sns.SnsImageLoader
import kotlin.jvm.JvmStatic
import sns.tags.data.SnsTagsRepository

abstract class TagsComponent {

    internal abstract fun fragmentComponent(): TagsFragmentComponent.Factory

    interface Builder {

        fun imageLoader(imageLoader: SnsImageLoader): Builder

        fun tagsRepository(tagsRepository: SnsTagsRepository): Builder

        fun build(): TagsComponent
    }

    companion object {

        @JvmStatic
        fun fromBuilder(): Builder {
            return TagsComponentBuilders.newBuilder()
        }
    }
}
