/*
 * Routes tag requests to the data source registered for the requested TagsSource; a source with no
 * entry in the map yields an Observable that errors with UnsupportedOperationException rather than
 * throwing.
 */
package io.wondrous.sns.data

import sns.tags.data.SnsTagsDataSource
import sns.tags.data.SnsTagsRepository
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag

import io.reactivex.Observable

class CompositeTagsRepository(
    private val sources: Map<TagsSource, SnsTagsDataSource>
) : SnsTagsRepository {

    override fun getTags(source: TagsSource): Observable<List<Tag>> {
        return sources[source]?.getTags()
            ?: Observable.error(UnsupportedOperationException("$source not supported"))
    }
}
