/*
 * Decides whether to join a selected video broadcast early and with which preemptive frame
 * setting, using flags from the video config. The config stream runs on the io scheduler and is
 * shared by both flag streams. Selected items pass through only while preemptive join is on. They
 * are then filtered to active, non-battle videos and wrapped as events that
 * configurePreemptOnNavigate turns into join requests. configureService pushes the preemptive
 * video flag into the service, and both methods need the holder's service to be non-null whenever
 * a value arrives.
 */
package io.wondrous.sns.service

import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.service.StreamingServiceHolder
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleObserver
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.extensions.orFalse
import javax.inject.Inject

class BroadcastJoinViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val serviceProviderFactory: StreamingServiceProviderFactory
) : RxViewModel() {

    /**
     * share() lets both flag streams reuse one upstream config subscription instead of each
     * subscribing separately.
     */
    private val videoConfig = configRepository.videoConfig
        .subscribeOn(Schedulers.io())
        .share()

    private val _isPreemptiveJoinEnabled = videoConfig.map { it.isPreemptiveJoinEnabled }.distinctUntilChanged()
    val isPreemptiveJoinEnabled = _isPreemptiveJoinEnabled.toLiveData()

    private val _isPreemptiveVideoEnabled = videoConfig.map { it.isPreemptiveVideoEnabled }.distinctUntilChanged()
    private val isPreemptiveVideoEnabled = _isPreemptiveVideoEnabled.toLiveData()

    private val _selectedItem = PublishSubject.create<VideoItem>()
    /**
     * switchMap drops the subject whenever the flag turns false, so selections made while it is
     * off are discarded; the PublishSubject does not replay, so earlier selections are lost too.
     */
    private val _itemToJoin = _isPreemptiveJoinEnabled.switchMap { isPreemptiveJoinEnabled ->
        if (isPreemptiveJoinEnabled) _selectedItem else Observable.empty()
    }

    /**
     * Inactive videos and battles are never joined early.
     */
    private val itemForPreemptiveJoin = _itemToJoin
        .filter { it.video.isActive }
        .filter { !it.metadata.isBattle }
        .map { LiveDataEvent(it) }
        .toLiveData()

    fun bindServiceWithLifecycle(fragment: SnsFragment, holder: StreamingServiceHolder) {
        val provider = serviceProviderFactory.create(fragment.requireActivity())
        fragment.userVisibleLifecycle.addObserver(StreamingServiceLifecycleObserver(provider, holder))
    }

    fun configurePreemptOnNavigate(serviceHolder: StreamingServiceHolder) {
        // Join errors are turned into completion so one failed join ends only that request, and
        // the subscription is kept in disposables.
        itemForPreemptiveJoin.observe(serviceHolder) { event ->
            event?.contentIfNotHandled?.let { item ->
                disposables += serviceHolder.service!!.viewModel
                    .joinIfNeeded(item.video.objectId, false)
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
            }
        }
    }

    fun configureService(serviceHolder: StreamingServiceHolder) {
        isPreemptiveVideoEnabled.observe(serviceHolder) {
            // A null flag value is treated as false.
            serviceHolder.service!!.viewModel.withPreemptFrames = it.orFalse()
        }
    }

    fun onVideoSelected(item: VideoItem) {
        _selectedItem.onNext(item)
    }
}
