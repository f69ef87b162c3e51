/*
 * Loads suggested or trending battle tags and exposes them through one list LiveData, with
 * failures going to a separate error LiveData. It also keeps the selected tag and, on each find
 * click, re-emits the config flag for different battle durations.
 */
package io.wondrous.sns.battles.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class BattlesTagViewModel @Inject constructor(
    private val battlesRepository: BattlesRepository,
    configRepository: ConfigRepository
) : ViewModel() {

    private var selectedTag: SnsTag? = null

    private val tagsLiveData = MediatorLiveData<List<SnsTag>>()
    private val tagsErrorLiveData = MutableLiveData<Throwable>()

    /**
     * Shares one config subscription among all subscribers and replays the latest flag to late
     * ones. The upstream is dropped when the last subscriber leaves.
     */
    val isDifferentDurationEnabled = configRepository.battlesConfig
            .map { it.differentTimeOptionsEnabled }
            .replay(1)
            .refCount()

    private val findClicked = PublishSubject.create<Unit>()
    /**
     * The PublishSubject keeps no past clicks, so clicks made before anyone subscribes are lost.
     * Each click switches to the flag stream and drops the previous inner subscription.
     */
    val handleTagConfirmation = findClicked.switchMap {
        isDifferentDurationEnabled
    }

    private fun fetchTags(single: Single<List<SnsTag>>) {
        // Errors become a failed Result instead of ending the stream, so a value always arrives.
        // The work runs on io and the result is delivered on the main thread.
        val liveData = LiveDataUtils.toLiveData(single
            .map { tags -> Result.success(tags) as Result<List<SnsTag>> }
            .onErrorReturn { error: Throwable -> Result.fail(error) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable())

        tagsLiveData.addSource(liveData) { result ->
            // Only the first emission matters, so the source is detached right away
            tagsLiveData.removeSource(liveData)
            // If the source's current value is null, it is reported as an error.
            liveData.value?.let { tags ->
                if (tags.isSuccess) {
                    tagsLiveData.setValue(tags.data)
                } else {
                    tagsErrorLiveData.value = tags.error
                }
            } ?: run {
                tagsErrorLiveData.value = NullPointerException("Did not receive any data")
            }
        }
    }

    fun getTags(): LiveData<List<SnsTag>> = tagsLiveData

    fun getTagsError(): LiveData<Throwable> = tagsErrorLiveData

    fun fetchSuggestedTags() = fetchTags(battlesRepository.getSuggestedTags())

    fun fetchTrendingTags() = fetchTags(battlesRepository.getTrendingTags())

    fun onFindClicked() {
        findClicked.onNext(Unit)
    }

    fun getSelectedTag() = selectedTag

    fun setSelectedTag(tag: SnsTag?) {
        selectedTag = tag
    }
}
