/*
 * Runs one video call between the local user and a remote user: it starts or answers the call
 * through a selected use case, then joins, leaves, cancels, reports, blocks, exchanges gifts and
 * toggles airbrush. The shared state is held in the LiveData fields callData, remoteUserId and
 * channelName. Actions read that state and publish their outcomes through one-shot
 * SingleEventLiveData events. Realtime notifications from the use case also update callData and
 * fire those events. The expected order is setRemoteUser, then setChannelName for an incoming
 * call, then onReady; connect, disconnect, cancel, report and gifts all need callData, which is
 * filled by start, answer or a response message. Work runs on the computation scheduler, results
 * arrive on the main thread, and most subscriptions go into disposables so they end with the
 * ViewModel.
 */
package io.wondrous.sns.videocalling

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.utils.rxjava.combineWith
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.exception.SnsMaintenanceException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallBusyException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNotFoundException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallUserNotReceivingCallsException
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.formatFirstName
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallEndMessage
import io.wondrous.sns.data.model.videocall.VideoCallGiftRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallLeaveMessage
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponseRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.util.SingleEventLiveData
import java.util.UUID
import javax.inject.Inject
import sns.option.toOption
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * useCaseSelector is only read once, to obtain the use case Single. The public repository and
 * preference fields stay reachable by callers.
 */
class VideoCallViewModel @Inject constructor(
    val appSpecifics: SnsAppSpecifics,
    val profileRepository: SnsProfileRepository,
    val sharedPreferences: SharedPreferences,
    val configRepository: ConfigRepository,
    private val airbrushActivatedPref: VideoCallAirbrushEnabledPreference,
    private val videoCallRepository: VideoCallRepository,
    private val giftsRepository: GiftsRepository,
    private val economyManager: SnsEconomyManager,
    private val relationsRepository: RelationsRepository,
    useCaseSelector: VideoCallUseCaseSelector
) : RxViewModel() {

    // State

    private val callData = MutableLiveData<VideoCallData?>()
    /**
     * Feeds the remoteUser switchMap. startCall, reportUser and blockUser dereference it with !!,
     * so it must be set before those run.
     */
    private val remoteUserId = MutableLiveData<String>()
    /**
     * A null value marks an outgoing call for onReady. It is set by setChannelName, either from
     * outside or after startCall succeeds.
     */
    private val channelName = MutableLiveData<String>()

    /**
     * Cached so the selector resolves once. The notification stream, startCall and answerCall then
     * all reuse the same use case.
     */
    private val useCase = useCaseSelector.useCase.cache()
    /**
     * replay(1).refCount() shares the latest config among subscribers while any are active. LATEST
     * backpressure turns it into a Flowable so it can be combined with the profile Flowable.
     */
    private val renderConfig = configRepository.liveConfig.replay(1).refCount()
        .subscribeOn(Schedulers.computation())
        .map {
            UserRenderConfig(
                it.isGenderDisplayEnabled,
                it.isLocationDisplayEnabled,
                it.isAgeDisplayEnabled,
                it.isHideIfNotEnoughDataEnabled
            )
        }.toFlowable(BackpressureStrategy.LATEST)
    /**
     * Each openGiftMenu call pushes a Unit here.
     */
    private val openGiftMenuSubject = PublishSubject.create<Unit>()
    /**
     * remoteUserId is read when the event is emitted, not when subscribed. An empty option means
     * no remote user was set yet.
     */
    val openGiftMenuObservable = openGiftMenuSubject.map {
        remoteUserId.value.toOption()
    }

    /**
     * Single-event holders deliver each value once, so a rotated screen does not replay an old
     * error or outcome.
     */
    val callError = SingleEventLiveData<String>()
    val callNotFoundError = SingleEventLiveData<String>()
    val userBannedError = SingleEventLiveData<Throwable>()
    val userBusyError = SingleEventLiveData<String>()
    val userNotReceivingCallsError = SingleEventLiveData<String>()
    /**
     * Written both by the realtime accept message and by answerCall success.
     */
    private val _callAccepted = SingleEventLiveData<VideoCallData>()
    /**
     * distinctUntilChanged keeps an equal VideoCallData from being delivered twice in a row.
     */
    val callAccepted: LiveData<VideoCallData> = _callAccepted.distinctUntilChanged()
    val callLeft = SingleEventLiveData<Void>()
    val callTimeout = SingleEventLiveData<String>()
    val callRejected = SingleEventLiveData<String>()
    val reportDialog = SingleEventLiveData<String>()

    val connectError = SingleEventLiveData<Throwable>()
    val callDisconnected = SingleEventLiveData<String>()
    val callDisconnectedError = SingleEventLiveData<Throwable>()

    val callCancel = SingleEventLiveData<VideoCallData>()
    val callCancelError = SingleEventLiveData<Throwable>()

    val giftSent = SingleEventLiveData<VideoGiftProduct>()
    val giftReceived = SingleEventLiveData<VideoGiftProduct>()

    val maintenance = SingleEventLiveData<Void>()

    val bottomBarButtonsSort: LiveData<List<String>>
    val remoteUser: LiveData<Result<Pair<Profile, UserRenderConfig>>>
    val modbotWarningEnabled: LiveData<Boolean>
    val faceUnityConfig: LiveData<FaceUnityConfig>
    val airbrushVisible: LiveData<Boolean>
    val airbrushActivated: LiveData<Boolean>

    init {
        val videoCallConfig =
            configRepository.videoCallingConfig.replay(1).refCount().subscribeOn(Schedulers.computation())

        val faceUnityConfigObservable =
            configRepository.faceUnityConfig.replay(1).refCount().subscribeOn(Schedulers.computation())

        // Recomputed whenever either config emits. For example, buttons [gift, airbrush, report]
        // with FaceUnity disabled become [gift, report]; List minus drops only the first matching
        // entry.
        val buttonOrder =
            Observable.combineLatest(videoCallConfig, faceUnityConfigObservable) { config: VideoCallingConfig, faceUnityConfig: FaceUnityConfig ->
                if (faceUnityConfig.enabled) {
                    config.bottomBarButtons
                } else {
                    config.bottomBarButtons - "airbrush"
                }
            }.replay(1)
                .refCount()

        // True only when FaceUnity is enabled and the server button list actually contains
        // "airbrush".
        val airbrushAvailable =
            Observable.combineLatest(buttonOrder, faceUnityConfigObservable) { buttons: List<String>, faceUnityConfig: FaceUnityConfig ->
                faceUnityConfig.enabled && "airbrush" in buttons
            }.replay(1)
                .refCount()

        bottomBarButtonsSort = buttonOrder.toLiveData()

        // A new remote id switches to a fresh profile stream and drops the previous one. Errors
        // become Result.fail so the LiveData keeps emitting instead of terminating.
        remoteUser = remoteUserId.switchMap {
            profileRepository.getProfile(it).combineWith(
                renderConfig
            ) { profile, config ->
                profile to config
            }.subscribeOn(Schedulers.computation())
                .map { Result.success(it) }
                .onErrorReturn { Result.fail<Pair<Profile, UserRenderConfig>>(it) }
                .toLiveData()
        }

        // If the config stream fails, the warning defaults to enabled.
        modbotWarningEnabled = videoCallConfig
            .map { it.modbotWarningEnabled }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(true)
            .toLiveData()

        // The two when blocks run in order. A message that is a response message has its payload
        // stored in callData before the second block, such as the accept branch, reads callData.
        disposables += useCase.flatMapPublisher { it.userNotifications }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { message ->
                when (message) {
                    is VideoCallResponseRealtimeMessage -> {
                        callData.value = message.payload
                    }
                }

                when (message) {
                    is VideoCallAcceptCallMessage -> {
                        _callAccepted.value = callData.value
                    }
                    is VideoCallRejectMessage -> {
                        // The name comes from the loaded profile when there is one. Otherwise a
                        // null first name is passed to formatFirstName.
                        callRejected.value = remoteUser.value?.data?.first?.firstName.formatFirstName()
                    }
                    is VideoCallLeaveMessage -> {
                        callLeft.call()
                    }
                    is VideoCallTimeoutMessage -> {
                        callTimeout.value = remoteUser.value?.data?.first?.firstName.formatFirstName()
                    }
                    is VideoCallGiftRealtimeMessage -> {
                        onGiftReceived(message)
                    }
                    is VideoCallEndMessage -> {
                        // A server-side end is handled like a local hang-up, with the reason
                        // "moderation", so the normal leave flow and its events follow.
                        disconnect("moderation")
                    }
                }
            }

        faceUnityConfig = faceUnityConfigObservable.toLiveData()
        airbrushVisible = airbrushAvailable.distinctUntilChanged().toLiveData()
        // True only while airbrush is available and the stored preference is on. Turning FaceUnity
        // off therefore hides the effect without changing the preference.
        airbrushActivated =
            Observable.combineLatest(airbrushAvailable, airbrushActivatedPref.toObservable()) { available: Boolean, activated: Boolean -> available && activated }
                .toLiveData()
    }

    /**
     * Returns false while no channel has been set, since a non-null channel never equals null.
     */
    fun isActiveChannel(channel: String): Boolean {
        return channel == this.channelName.value
    }

    /**
     * With no channel name the user is calling out; with one they are answering a call identified
     * by that channel.
     */
    fun onReady() {
        when {
            channelName.value == null -> startCall()
            else -> answerCall()
        }
    }

    fun openGiftMenu() {
        openGiftMenuSubject.onNext(Unit)
    }

    fun setRemoteUser(@TmgUserId userId: String?) {
        // A null id is ignored, so the previous remote user stays in place.
        userId?.let {
            if (isDebugging()) Log.i(
                TAG,
                "Setting Remote User: $it"
            )
            this.remoteUserId.value = it
        }
    }

    fun setChannelName(channel: String?) {
        if (isDebugging()) Log.i(
            TAG,
            "Setting Channel Name: $channel"
        )
        this.channelName.value = channel
    }

    /**
     * The dialog gets the formatted first name when the profile loaded successfully. Otherwise it
     * fires with no name.
     */
    fun showReportDialog() {
        val remuser = remoteUser.value
        if (remuser != null && remuser.isSuccess) {
            reportDialog.value = remuser.data.first?.firstName.formatFirstName()
        } else {
            reportDialog.call()
        }
    }

    fun reportUser(screenshot: ByteArray?): Completable {
        // Both !! dereferences run immediately, before any Completable exists. They throw if there
        // is no remote user or no call data.
        val tmgId = remoteUserId.value!!
        return videoCallRepository.report(tmgId, callData.value!!.channelName, screenshot)
    }

    fun blockUser(context: Context): Completable {
        val remuser = remoteUser.value
        // Reuses the already loaded profile when possible and fetches it only otherwise.
        val profile = if (remuser != null && remuser.isSuccess) {
            Flowable.just(remuser.data.first)
        } else {
            profileRepository.getProfile(remoteUserId.value!!)
        }
        return profile.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { user ->
                // If the app-specific block fails, block through the relations repository instead
                Completable.fromAction {
                    appSpecifics.blockUser(
                        context,
                        user
                    )
                }.onErrorResumeNext { relationsRepository.blockUsers(listOf(user.tmgUserId)) }
            }
    }

    // Actions

    fun startCall() {
        // Requires remoteUserId to be set. On success the returned data and its channel are
        // stored, so connect and isActiveChannel can use them.
        disposables += useCase
            .flatMap { it.startCall(remoteUserId.value!!) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callData.value = it
                setChannelName(it.channelName)
            }, {
                // Each known failure type maps to its own event, banned passes the exception
                // itself, and any other error falls back to callError.
                val firstName = remoteUser.value?.data?.first?.firstName.formatFirstName()
                when (it) {
                    is SnsBannedException -> userBannedError.value = it
                    is SnsVideoCallBusyException -> userBusyError.value = firstName
                    is SnsVideoCallUserNotReceivingCallsException -> userNotReceivingCallsError.value =
                        firstName
                    is SnsMaintenanceException -> maintenance.call()
                    else -> callError.value = firstName
                }
            })
    }

    /**
     * Requires channelName. On success the call data is stored and acceptance is signalled at
     * once, because the answering side does not wait for an accept message.
     */
    private fun answerCall() {
        disposables += useCase
            .flatMap { it.answerCall(channelName.value!!) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callData.value = it
                _callAccepted.value = it
            }, {
                val firstName = remoteUser.value?.data?.first?.firstName.formatFirstName()
                // A missing call gets its own event; every other failure becomes a generic call
                // error.
                if (it is SnsVideoCallNotFoundException) {
                    callNotFoundError.value = firstName
                } else {
                    callError.value = firstName
                }
            })
    }

    fun cancelCall() {
        callData.value?.let { vcd ->
            disposables += videoCallRepository
                .cancelCall(vcd.channelName)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing callData makes later connect, disconnect, report or gift calls see
                    // no active call.
                    callData.value = null
                    callCancel.value = it
                }, {
                    callCancelError.value = it
                })
        } ?: run {
            // With no call data (a refused answer) there is nothing to cancel, so this is reported as an error, as
            // disconnect does, and the screen closes.
            callCancelError.value = IllegalArgumentException("No Call Data Available")
        }
    }

    fun connect() {
        if (isDebugging()) Log.i(
            TAG,
            "Connect"
        )
        // Joining only reports failures; success emits nothing.
        val connectResult = callData.value?.let {
            videoCallRepository.joinCall(it.channelName).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // done
                }, {
                    connectError.value = it
                })
        }

        connectResult?.let { disposables += it }
        // A missing callData surfaces as connectError rather than being silently ignored.
        if (connectResult == null) {
            connectError.value = IllegalArgumentException("No Call Data Available")
        }
    }

    /**
     * callData is left in place after leaving, so a repeated disconnect issues another leave
     * request for the same channel.
     */
    fun disconnect(reason: String) {
        if (isDebugging()) Log.i(
            TAG,
            "Disconnect; reason: $reason"
        )
        val data = callData.value
        if (data != null) {
            disposables += videoCallRepository
                .leaveCall(data.channelName, reason)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callDisconnected.value = data.channelName
                }, {
                    callDisconnectedError.value = it
                })
        } else {
            callDisconnectedError.value = IllegalArgumentException("No Call Data Available")
        }
    }

    /**
     * Does nothing when there is no call data.
     */
    fun sendGift(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo) {
        callData.value?.let { data ->
            val transactionId = UUID.randomUUID()
            // The gift goes to whichever party is not the local user. For example, with callerId
            // A, calleeId B and remoteUserId B, isCaller is true and B receives it.
            val recipientId = if (isCaller()) data.calleeId else data.callerId
            giftsRepository.sendVideoCallGift(
                transactionId,
                product.id,
                recipientId,
                data.channelName,
                product.purchaseValue,
                trackingInfo
            )
                .flatMap { getGiftById(product.id) }
                .doOnError {
                    // Any failure triggers a gift catalogue refresh and is only logged, not shown.
                    refreshGifts()
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    giftSent.value = it
                }, {
                    if (isDebugging()) Log.w(
                        TAG,
                        "Unable to send gift",
                        it
                    )
                })
        }
    }

    fun setAirbrushActivated(enabled: Boolean) {
        // Writing the preference feeds airbrushActivated through its observable.
        airbrushActivatedPref.set(enabled)
    }

    // Private

    private fun getGiftById(id: String): Single<VideoGiftProduct> {
        return giftsRepository.getVideoCallGift(id)
    }

    private fun onGiftReceived(message: VideoCallGiftRealtimeMessage) {
        // The payload only carries an id, so the full product is looked up before giftReceived
        // fires. A failed lookup triggers a catalogue refresh.
        disposables += getGiftById(message.payload.id)
            .doOnError {
                refreshGifts()
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                giftReceived.value = it
            }, {
                if (isDebugging()) Log.w(
                    TAG,
                    "Unable to receive gift",
                    it
                )
            })
    }

    /**
     * Refreshes the video-chat gift catalogue; the outcome is only logged.
     */
    private fun refreshGifts() {
        disposables +=
            giftsRepository.getGiftsRefreshedStatus(GiftSource.VIDEO_CHAT).subscribeOn(
                Schedulers.computation()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isDebugging()) Log.i(
                        TAG,
                        "Gifts Updated: ${it.hasUpdate}"
                    )
                }, {
                    if (isDebugging()) Log.w(
                        TAG,
                        "Unable to update gifts",
                        it
                    )
                })
    }

    private fun isCaller(): Boolean {
        // The local user is the caller when the callee is the remote user. With no call data this
        // defaults to true.
        return callData.value?.let { it.calleeId == remoteUserId.value } ?: true
    }

    private fun isDebugging(): Boolean {
        return appSpecifics.isDebugging
    }

    companion object {
        private const val TAG = "VideoCallVM"
    }
}
