/*
 * Turns incoming call messages into one-shot LiveData events for the UI. The repository's
 * notification stream is narrowed to VideoCallCallMessage, subscribed on the io scheduler,
 * delivered on the main thread, wrapped in LiveDataEvent and exposed as LiveData.
 */
package io.wondrous.sns.videocalling

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveData

import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage

import javax.inject.Inject

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AnswerCallsViewModel @Inject constructor(
    videoCallRepository: VideoCallRepository
) : ViewModel() {
    val notifications: LiveData<LiveDataEvent<VideoCallCallMessage>>
    init {
        // Built once in init. Other notification types are dropped by ofType before any mapping.
        notifications = videoCallRepository.userNotifications()
            .ofType(VideoCallCallMessage::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { LiveDataEvent(it) }
            // An error ends the notification stream quietly
            .onErrorResumeNext { _: Throwable -> Flowable.empty() }
            .toLiveData()
    }
}
