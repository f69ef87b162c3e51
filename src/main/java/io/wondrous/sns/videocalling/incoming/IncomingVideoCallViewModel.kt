/*
 * Runs the incoming video call screen. It loads the caller's profile and listens for timeout and
 * cancel messages as LiveData. It turns user actions (accept, reject, block, disable calls, opt
 * out, overflow menu) into repository calls. Each action's Rx subscription is added to the
 * inherited disposables, and its outcome is posted to a one-shot SingleEventLiveData, with
 * separate error events for most actions. Blocking and the overflow menu read the current value of
 * remoteUser, so they depend on the profile load having delivered its result.
 */
package io.wondrous.sns.videocalling.incoming

import android.content.Context
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.videocall.VideoCallCancelMessage
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallResponseRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class IncomingVideoCallViewModel @Inject constructor(
    val profileRepository: SnsProfileRepository,
    private val videoCallRepository: VideoCallRepository,
    private val videoCall: VideoCallData,
    private val appSpecifics: SnsAppSpecifics,
    private val configRepository: ConfigRepository,
    internal val relationsRepository: RelationsRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    /**
     * The caller profile is wrapped in Result, so a failed lookup reaches observers as a failure
     * value instead of ending the stream with an error.
     */
    val remoteUser = LiveDataUtils.toLiveData(
            profileRepository.getProfile(videoCall.callerId)
                    .subscribeOn(Schedulers.io())
                    .map { Result.success<Profile>(it) }
                    .onErrorReturn { throwable -> Result.fail<Profile>(throwable) }
    )

    // Emits the call payload when the incoming call times out or is cancelled by the caller
    val cancelNotification = LiveDataUtils.toLiveData(
            videoCallRepository.userNotifications()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it is VideoCallTimeoutMessage || it is VideoCallCancelMessage }
                    .map { (it as VideoCallResponseRealtimeMessage).payload }
    )

    /**
     * The pair holds the caller id first and the channel name second.
     */
    val callAccepted = SingleEventLiveData<Pair<String, String>>()
    val callRejected = SingleEventLiveData<VideoCallData>()
    val callBlocked = SingleEventLiveData<VideoCallData>()
    val callAcceptedError = SingleEventLiveData<String>()
    val callRejectedError = SingleEventLiveData<Throwable>()
    val blockIncomingCalls = SingleEventLiveData<Boolean>()
    val blockIncomingCallsError = SingleEventLiveData<Throwable>()
    val overflowMenu = SingleEventLiveData<IncomingVideoCallOverflowConfig>()
    val blockedUser = SingleEventLiveData<String>()
    val blockedUserError = SingleEventLiveData<Throwable>()
    val optedOut = SingleEventLiveData<Long>()
    val optOutError = SingleEventLiveData<Throwable>()

    /**
     * No request is made here; the call data already held by the view model is emitted straight
     * away.
     */
    fun acceptCall() {
        callAccepted.value = videoCall.callerId to videoCall.channelName
    }

    fun blockRemoteUser(context: Context) {
        // The caller is fetched again by the tmgUserId taken from the loaded remoteUser result, so
        // this needs a successful profile load to have happened first.
        disposables += profileRepository.getProfile(remoteUser.value?.data?.tmgUserId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { profile ->
                    // Falls back to blocking through the relations repository if the app-level block fails
                    Completable.fromAction { appSpecifics.blockUser(context, profile) }
                            .onErrorResumeNext { relationsRepository.blockUsers(listOf(profile.tmgUserId)) }
                            .doOnComplete {
                                // The confirmation name is formatted from the cached remoteUser
                                // first name, not from the profile that was just fetched.
                                blockedUser.value = Profiles.formatFirstName(remoteUser.value?.data?.firstName)
                            }
                }
                .subscribe({ }, { throwable -> blockedUserError.value = throwable })
    }

    /**
     * Turns incoming calls off through the repository settings, and reports success as true on
     * blockIncomingCalls.
     */
    fun disableAllIncomingCalls() = disposables.plusAssign(
            videoCallRepository.setSettings(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { blockIncomingCalls.value = true },
                            { blockIncomingCallsError.value = it }
                    )
    )

    /**
     * Threading comes from the injected completableSchedulers transformer. On success the same
     * duration is echoed back, so optOutForTime(3600) emits 3600 on optedOut.
     */
    fun optOutForTime(seconds: Long) = disposables.plusAssign(
			videoCallRepository.optOut(seconds)
					.compose(rxTransformer.completableSchedulers())
					.subscribe({ optedOut.value = seconds },
									{ optOutError.value = it })
	)

    fun rejectCall(rejectReason: String) = disposables.plusAssign(
        videoCallRepository.rejectCall(videoCall.channelName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the reasons "block_all" and "block_user" go to callBlocked; any other
                // string, including an empty one, goes to callRejected. Both carry the
                // VideoCallData returned by the reject request, and a failure on either path goes
                // to callRejectedError.
                if (rejectReason == "block_all" || rejectReason == "block_user")
                    callBlocked.value = it
                else
                    callRejected.value = it
            }, { callRejectedError.value = it })
    )

    fun showOverflowMenu() {
        disposables += configRepository.videoCallingConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The disable and opt-out options follow the video calling config. If loading the
                // config fails, the menu still opens with the caller's name and both options
                // hidden.
                overflowMenu.value = IncomingVideoCallOverflowConfig(
                    remoteUser.value?.data?.firstName,
                    it.showDisableOptionOnMenu,
					it.showOptOutOptionOnMenu
                )
            }, { overflowMenu.value = IncomingVideoCallOverflowConfig(
                remoteUser.value?.data?.firstName,
                false,
				false) })

    }
}
