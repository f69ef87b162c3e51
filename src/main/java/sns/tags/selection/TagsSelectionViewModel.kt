/*
 * Loads the tags for one source once and shares that single load with every subscriber. It splits
 * them into text tags (blank imageUrl) and image tags. The preselected tags are split the same way
 * into LiveData. result() emits selections pushed through userSelectedTags only once the tag list
 * has loaded.
 */
package sns.tags.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import sns.tags.data.SnsTagsRepository
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag
import androidx.lifecycle.MutableLiveData

class TagsSelectionViewModel @Inject constructor(
    source: TagsSource,
    preselectedTags: List<Tag>,
    repo: SnsTagsRepository
) : ViewModel() {
    /**
     * A load error becomes an empty list. replay(1) gives late subscribers the last list without
     * calling the repository again.
     */
    val tagsObservable: Observable<List<Tag>> = repo.getTags(source)
        .onErrorReturnItem(listOf())
        .replay(1)
        .refCount()

    val textTags: Observable<List<Tag>> = tagsObservable.map { it.filter { it.imageUrl.isNullOrBlank() } }
    val imageTags: Observable<List<Tag>> = tagsObservable.map { it.filter { !it.imageUrl.isNullOrBlank() } }
    /**
     * Also false after a load error, since the list is then empty.
     */
    val imageTagsVisible: Observable<Boolean> = imageTags.map { it.isNotEmpty() }

    /**
     * Stays unset when there are no preselected text tags, so observers are never called.
     */
    val preselectedTextTags: LiveData<List<Tag>> = MutableLiveData<List<Tag>>().apply {
        preselectedTags.filter { it.imageUrl.isNullOrBlank() }.takeIf { it.isNotEmpty() }?.let { value = it }
    }

    val preselectedImageTags: LiveData<List<Tag>> = MutableLiveData<List<Tag>>().apply {
        preselectedTags.filter { !it.imageUrl.isNullOrBlank() }.takeIf { it.isNotEmpty() }?.let { value = it }
    }

    private val userSelectedTags = PublishSubject.create<List<Tag>>()

    // Keeps only the selected tags that are present in the latest loaded list.
    fun result(): Observable<List<Tag>> = userSelectedTags
        .withLatestFrom(tagsObservable) { selected, all ->
            all.intersect(selected).toList()
        }

    /**
     * Calls made before result() is subscribed, or before tags load, are dropped.
     */
    fun userSelectedTags(tags: List<Tag>) {
        userSelectedTags.onNext(tags)
    }
}
