/*
 * Gift menu view model for video that adds a free onboarding gift on top of the base menu.
 * onboardingGift watches the purchasable menu data and emits only when the first product of the
 * first entry is the onboarding gift, replaying the last value to late subscribers. That stream
 * drives two things: whether the free-gift overlay is shown, which depends on whether viewer
 * onboarding is active, and what a tap on the overlay selects. Two subscriptions start when the
 * model is constructed and are disposed in onCleared, which also pauses onboarding.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.economy.TmgGiftsSortHelper
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase

import javax.inject.Inject

import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.firstOption

import io.wondrous.sns.util.SnsClock
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class VideoGiftsMenuViewModel @Inject constructor(
    private val configRepository: ConfigRepository,
    private val viewerFirstGiftCooldownUseCase: ViewerFirstGiftCooldownUseCase,
    giftsRepository: GiftsRepository,
    inventoryRepository: InventoryRepository,
    subscriptionsRepository: SubscriptionsRepository,
    profileRepository: SnsProfileRepository,
    giftsSortHelper: TmgGiftsSortHelper,
    economyManager: SnsEconomyManager,
    economy: SnsEconomy,
    snsFeatures: SnsFeatures,
    clock: SnsClock
) :
    AbsGiftsMenuViewModel(
        giftsRepository,
        configRepository,
        inventoryRepository,
        subscriptionsRepository,
        profileRepository,
        giftsSortHelper,
        economyManager,
        economy,
        snsFeatures,
        clock
    ) {

    /**
     * A PublishSubject keeps no history, so only taps made while the subscription below is active
     * are handled.
     */
    private val onFreeGiftOnOverlayClickedSubject: PublishSubject<Unit> = PublishSubject.create()

    // First product of the first menu entry, emitted only when it is the onboarding gift
    private val onboardingGift: Observable<Option<LockableVideoGiftProduct>> = purchasableMenuData.filter { it.isNotEmpty() }
        .map { it.first().products }
        .map { it.firstOption() }
        .filter { it.isDefined }
        .filter { it.get().isOnboardingGift }
        .replay(1)
        .refCount()

    /**
     * withLatestFrom drops taps made before onboardingGift has emitted. That stream only emits
     * defined options, so get() always has a product. The combiner runs the side effects, and its
     * Unit result is discarded.
     */
    private val onFreeGiftClickedDisposable: Disposable = onFreeGiftOnOverlayClickedSubject.withLatestFrom(
        onboardingGift,
        { _: Unit, onboardingGiftOption: Option<LockableVideoGiftProduct> ->
            viewerFirstGiftCooldownUseCase.finishLiveOnboarding()
            handleProductSelected(onboardingGiftOption.get())
        }
    ).subscribe()

    /**
     * Re-evaluated on each onboarding-gift emission using the latest onboarding-active flag, and
     * empty until that flag has emitted. As a side effect, the cooldown criteria are switched on
     * when onboarding is active; they are never switched off here.
     */
    val showFreeGiftOverlay: LiveData<Boolean> = LiveDataUtils.toLiveDataStream(onboardingGift.withLatestFrom(
        viewerFirstGiftCooldownUseCase.isViewerOnboardingActive,
        { _: Option<LockableVideoGiftProduct>, isViewerOnboardingActive: Boolean ->
            if (isViewerOnboardingActive) {
                viewerFirstGiftCooldownUseCase.cooldownCriteriaEnabled = true
            }
            isViewerOnboardingActive
        }
    ))

    /**
     * Each emission hides the onboarding gift in the base menu; the emitted value itself is
     * ignored.
     */
    private val disposable: Disposable = viewerFirstGiftCooldownUseCase.onboardingNotStartedOrFinished
        .subscribeOn(Schedulers.io())
        .subscribe{
            setHideOnboardingGift(true)
        }

    fun freeGiftOnOverlayClicked() {
        onFreeGiftOnOverlayClickedSubject.onNext(Unit)
    }

    override val giftSource: GiftSource
        get() = GiftSource.VIDEO

    /**
     * Tab order comes from the live gift tabs in the gifts config.
     */
    override fun getTabsOrder(): Observable<List<String>> {
        return configRepository.giftsConfig.map(GiftsConfig::liveGiftTabs)
    }

    /**
     * Both construction-time subscriptions are disposed so they do not outlive the model, and
     * onboarding is paused rather than finished.
     */
    override fun onCleared() {
        onFreeGiftClickedDisposable.dispose()
        disposable.dispose()
        viewerFirstGiftCooldownUseCase.pauseLiveOnboarding()
        super.onCleared()
    }

    fun onOverlayClicked() {
        // Tapping the overlay outside the free gift pauses onboarding without selecting anything.
        viewerFirstGiftCooldownUseCase.pauseLiveOnboarding()
    }

    /**
     * Picking the onboarding gift finishes onboarding before the usual selection runs.
     */
    override fun handleProductSelected(product: LockableVideoGiftProduct) {
        // Other products go straight to the base selection.
        if (product.isOnboardingGift) {
            viewerFirstGiftCooldownUseCase.finishLiveOnboarding()
        }
        super.handleProductSelected(product)
    }
}
