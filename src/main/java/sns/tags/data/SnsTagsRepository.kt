/*
 * Contract for fetching tag lists as an Observable, chosen by a TagsSource value.
 */
package sns.tags.data

import sns.tags.data.model.Tag
import io.reactivex.Observable

interface SnsTagsRepository {

    fun getTags(source: TagsSource): Observable<List<Tag>>
}
