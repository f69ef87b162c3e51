package sns.tags.data

import sns.tags.data.model.Tag
import unnamed.Observable2

/**
 * Emits lists of tags and, unlike SnsTagsRepository, takes no TagsSource.
 */
interface SnsTagsDataSource {

    fun getTags(): Observable2<List<Tag>>
}
