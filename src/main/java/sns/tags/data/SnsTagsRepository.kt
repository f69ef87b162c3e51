package sns.tags.data

import sns.tags.data.model.Tag
import unnamed.Observable2

interface SnsTagsRepository {

    /**
     * Emits the tags for the given source as lists.
     */
    fun getTags(source: TagsSource): Observable2<List<Tag>>
}
