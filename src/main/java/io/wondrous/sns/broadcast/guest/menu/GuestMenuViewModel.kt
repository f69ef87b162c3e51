/*
 * Builds the option list for a guest's menu in a broadcast and turns the user's menu clicks into
 * typed events. The live config, the guest's mini profile and the guest's current display size are
 * merged to rebuild the list whenever any of them changes. Clicks go into one subject, and each
 * public event stream filters it for its own menu ids. Follow, profile and gift clicks reuse the
 * profile that was already loaded.
 */
package io.wondrous.sns.broadcast.guest.menu

import androidx.lifecycle.ViewModel
import com.meetme.util.OptionalBoolean
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.profileresult.UserProfileResult
import javax.inject.Inject
import sns.core.R

class GuestMenuViewModel @Inject constructor(
    private val args: GuestMenuArgs,
    private val configRepository: ConfigRepository,
    private val profileRepository: ProfileRepository,
    private val metadataRepository: MetadataRepository
) : ViewModel() {

    /**
     * Fed only by itemSelected(id). As a PublishSubject it keeps no history, so a click made
     * before a stream subscribes never reaches it.
     */
    private val itemSelected = PublishSubject.create<Int>()

    /**
     * replay(1).refCount() shares one upstream subscription and hands the latest config to late
     * subscribers.
     */
    private val config: Observable<LiveConfig> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * cache() runs the fetch once, on first subscription, and replays the wrapped success or
     * failure to every later subscriber.
     */
    private val profile: Observable<Result<UserProfileResult>> = profileRepository.getMiniProfile(args.userParseId, args.broadcastId)
        .map { UserProfileResult(it, args.userParseId, OptionalBoolean.from(false), "guest_favorite") }
        .toObservable()
        .toResult()
        .subscribeOn(Schedulers.io())
        .cache()

    private val display: Observable<GuestDisplay> = metadataRepository.getGuestDisplay(args.broadcastId)

    private val canShowDisplaySettings = args.isBroadcaster && args.isSingleGuestMode

    /**
     * combineLatest emits nothing until all three sources have emitted, then rebuilds the whole
     * list on each change.
     */
    private val menuItemsInternal: Observable<List<Int>> = Observable.combineLatest(config, profile, display,
        Function3 { config: LiveConfig, result: Result<UserProfileResult>, display: GuestDisplay ->
            buildList<Int> {
                // If loading fails or the user is already followed, the follow entry is left out.
                if (result.isSuccess && !result.data.following) {
                    add(R.id.menu_follow_unfollow)
                }
                add(R.id.menu_profile)
                val guestStreamingConfig = config.guestStreamingConfig
                // A broadcaster sees the gift entry whenever gifting is enabled; a viewer sees it
                // only if viewerGiftIconEnabled is false.
                if (
                    guestStreamingConfig.isGiftingEnabled &&
                    (args.isBroadcaster || !config.multiGuestConfig.viewerGiftIconEnabled)
                ) {
                    add(R.id.menu_gift)
                }
                if (canShowDisplaySettings) {
                    for (availableDisplay in guestStreamingConfig.availableDisplays) {
                        // The current size is skipped, so with SMALL, MEDIUM and LARGE available
                        // and MEDIUM shown, only the small and large entries are added.
                        if (availableDisplay != display) {
                            when (availableDisplay) {
                                GuestDisplay.SMALL -> add(R.id.menu_guest_display_small)
                                GuestDisplay.MEDIUM -> add(R.id.menu_guest_display_medium)
                                GuestDisplay.LARGE -> add(R.id.menu_guest_display_large)
                                else -> {
                                    // ignore
                                }
                            }
                        }
                    }
                }
            }
        }
    )

    /**
     * Lists compare by content, so a rebuilt list equal to the previous one is not emitted again.
     */
    internal val menuItems: Observable<List<Int>> = menuItemsInternal
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())

    // Success values only:
    val onFollowed: Observable<UserProfileResult> = itemSelected
        .filter { it == R.id.menu_follow_unfollow }
        .flatMap { profile.success() }

    /**
     * Each click flat-maps onto the cached profile, so nothing is fetched again.
     */
    val onShowProfile: Observable<UserProfileResult> = itemSelected
        .filter { it == R.id.menu_profile }
        .flatMap { profile.success() }

    val onShowGifts: Observable<UserProfileResult> = itemSelected
        .filter { it == R.id.menu_gift }
        .flatMap { profile.success() }

    val onDisplayChange: Observable<GuestDisplay> = itemSelected
        .filter { it == R.id.menu_guest_display_small || it == R.id.menu_guest_display_medium || it == R.id.menu_guest_display_large }
        .map { displayParamId ->
            when (displayParamId) {
                R.id.menu_guest_display_small -> GuestDisplay.SMALL
                R.id.menu_guest_display_medium -> GuestDisplay.MEDIUM
                R.id.menu_guest_display_large -> GuestDisplay.LARGE
                else -> error("Unsupported display size")
            }
        }

    fun getMenuItems() = menuItems

    fun itemSelected(id: Int) {
        itemSelected.onNext(id)
    }
}
