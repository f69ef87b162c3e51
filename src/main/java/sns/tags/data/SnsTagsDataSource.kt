/*
 * Contract for anything that supplies tag lists as an RxJava Observable stream.
 */
package sns.tags.data

import sns.tags.data.model.Tag
import io.reactivex.Observable

interface SnsTagsDataSource {

    fun getTags(): Observable<List<Tag>>
}
