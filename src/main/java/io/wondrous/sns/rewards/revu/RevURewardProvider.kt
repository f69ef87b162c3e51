/*
 * Connects RevU offer-wall rewards to the shared reward-provider contract by turning configs and
 * load/open calls into Rx events. The config setter pushes each RevUConfig into configSubject, and
 * the first one is checked once for an ad unit id and app key. Only after that check passes does
 * actionStream start passing events from load and open; events pushed earlier are not replayed,
 * and a failed check becomes a single None event. Load events tell the listener that ads are
 * available, while open events show a confirmation dialog that launches the offer wall and also
 * send a client callback to the repository.
 */
package io.wondrous.sns.rewards.revu

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.meetme.util.android.CustomTabs
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.exceptions.SdkInitializationException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.android.app.SnsAlertDialogBuilder
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.rewarditem.RevURewardItem
import io.wondrous.sns.rewards.rewarditem.RevURewardType
import io.wondrous.sns.rewards.rewarditem.RewardItem
import sns.common.ui.R
import sns.mixins.RxDisposables
import sns.rewards.AbstractRewardProvider

class RevURewardProvider(
    context: Context,
    private val rewardRepository: RewardRepository,
    private val appDefinition: AppDefinition
) : AbstractRewardProvider(context), RxDisposables by RxDisposables.Mixin() {

    private val TAG = "com.lantabex.ads.rewards.revu"
    /**
     * Keeps the latest RevUConfig so that areAdsImmediatelyAvailable and open can read it
     * synchronously through value.
     */
    private val configSubject = BehaviorSubject.create<RevUConfig>()

    private val actionSubject = PublishSubject.create<Event>()
    /**
     * take(1) means only the first RevUConfig is ever checked, and cache() shares that single
     * result with every subscriber, so later configs do not rerun the check.
     */
    private val initCompletable = configSubject
        .take(1)
        .switchMapCompletable(this::createRevUCompletable)
        .cache()

    /**
     * This stream is cold and is subscribed three times (once in init and twice through
     * openStream), and each subscription listens to actionSubject separately. If the check fails,
     * for example because the app key is empty, the SdkInitializationException is logged and the
     * stream emits None and then completes.
     */
    private val actionStream = initCompletable
        .andThen(actionSubject)
        .doOnError { TmgAds.remoteLogger.logException(it) }
        .onErrorResumeNext(Observable.just(Event.None))
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Lets through only open events that arrive while the current config has a non-empty ad unit
     * id, so None never reaches the dialog or the callback.
     */
    private val openStream = actionStream
        .filter(this::willOpen)
        .subscribeOn(Schedulers.io())

    init {
        // rewardListener is read for each event, so a listener set after construction still gets
        // later events; open events fall through the when without any report.
        disposables += actionStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                rewardListener?.let {
                    when {
                        event == Event.None -> it.onAdsUnavailable(
                            this,
                            RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED
                        )

                        event is Event.ActionEvent && !event.open -> it.onAdsAvailable(this)
                    }
                }
            }

        // Ask the user before leaving the app for the offer wall of the ad unit id given in the ActionEvent.
        disposables += openStream
            .ofType(Event.ActionEvent::class.java)
            .filter { event -> !event.adUnitId.isNullOrBlank() }
            .map { it.adUnitId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { appKey ->
                val activity = TmgAds.uiContext()

                SnsAlertDialogBuilder
                    .create(activity)
                    .setTitle(activity.getString(R.string.sns_view_more_offers))
                    .setMessage(activity.getString(R.string.sns_leaving_app_for_more_offers).format(appDefinition.appName))
                    .setPositiveButton(activity.getString(R.string.sns_btn_ok)) { _, _ ->
                        activity.startActivity(
                            CustomTabs.createViewIntent(
                                Uri.parse(
                                    "https://publishers.revenueuniverse.com/mobile/" +
                                            appKey +
                                            "/offers?uid=" +
                                            getUserId()
                                )
                            )
                        )
                    }
                    .setNegativeButton(activity.getString(R.string.sns_cancel), null)
                    .show()
            }

        // switchMapCompletable disposes a pending callback when a newer open event arrives, and
        // onErrorComplete stops a repository failure from ending the subscription.
        disposables += openStream
            .ofType(Event.ActionEvent::class.java)
            .switchMapCompletable {
                rewardRepository.providerClientCallback(it.placementName, type.category, type.apiName, getUserId())
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
            }
            .subscribe()
    }

    /**
     * defer creates a fresh Completable for each subscription; because initCompletable is cached,
     * the check still runs only once.
     */
    private fun createRevUCompletable(config: RevUConfig) = Completable.defer {
        Completable.create { emitter ->
            config.let {
                // Both keys are required, and a null value is treated the same as an empty one.
                if (it.getAdUnitId().isNullOrEmpty() || it.getAppKey().isNullOrEmpty()) {
                    emitter.tryOnError(SdkInitializationException("RevU SDK initialization fails due to missing config keys"))
                } else {
                    emitter.onComplete()
                }
            }
        }
    }

    private fun willOpen(event: Event): Boolean {
        // Requires all three conditions, so load events (open = false) and None never open the
        // offer wall.
        return event is Event.ActionEvent && event.open && areAdsImmediatelyAvailable()
    }

    override fun areAdsImmediatelyAvailable(): Boolean {
        val adUnitId = configSubject.value?.getAdUnitId()
        return adUnitId.isNullOrEmpty().not()
    }

    /**
     * Clearing disposables ends the subscriptions made in init, which are not created again, so
     * after this the provider stops reacting to load and open.
     */
    override fun cleanup() {
        super.cleanup()
        disposables.clear()
    }

    override fun createRewardItem(): RewardItem = RevURewardItem(type)

    override val type: RewardType
        get() = RevURewardType

    override fun load(placementName: String?) {
        // adUnitId keeps its default here, and the main subscriber only uses placementName and
        // open.
        actionSubject.onNext(Event.ActionEvent(resolvePlacement(placementName), false, TmgAds.uiContext()))
    }

    override fun open(rewardPendingMessage: String?, placementName: String?) {
        // If no RevUConfig has arrived yet, adUnitId is null and the dialog subscriber filters the
        // event out.
        val config = configSubject.value
        actionSubject.onNext(
            Event.ActionEvent(
                resolvePlacement(placementName),
                true,
                TmgAds.uiContext(),
                config?.getAdUnitId()
            )
        )
    }

    override fun openForChatGift(
        activity: Activity,
        rewardPendingMessage: String?,
        placementName: String?,
        recipientUserId: String,
        giftProductId: String
    ) {

        AdsLogging.logd(
            "chat gift offers aren't supported through revu.",
            TAG
        )
    }

    override var config: RewardProviderConfig? = null
        set(value) {
            field = value
            // Every config is stored for config, but only RevUConfig values feed the init and
            // availability streams.
            value?.takeIf { it is RevUConfig }?.let {
                configSubject.onNext(it as RevUConfig)
            }
        }

    /**
     * The config is assigned before validate runs, so even an invalid RevUConfig reaches
     * configSubject and, if it is the first one, it is the config the init check sees; the
     * returned value is only validate's result.
     */
    override fun takeConfig(providerConfig: RewardConfigContainer): Boolean {
        return RevUConfig(providerConfig)
            .apply {
                config = this
            }
            .validate()
    }

    override fun areAdsImmediatelyAvailable(placementName: String?): Boolean = areAdsImmediatelyAvailable()

    /**
     * A null placement becomes "defaultPlacement", so events and repository callbacks always carry
     * a non-null name.
     */
    private fun resolvePlacement(placementName: String?) = placementName ?: "defaultPlacement"

    sealed class Event {

        object None : Event()

        /**
         * open separates load requests (false) from offer-wall requests (true); adUnitId is
         * mutable and defaults to the empty string.
         */
        data class ActionEvent(
            val placementName: String,
            val open: Boolean = false,
            val context: Context,
            var adUnitId: String? = ""
        ) : Event()
    }
}
