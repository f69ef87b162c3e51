/*
 * Holds the state for the claim-code success dialog: the injected awards and redeemed flag each
 * become a one-value stream. The open-live setting is read once from the live config on the io
 * scheduler. OK clicks are turned into a dismiss signal that carries that setting.
 */
package io.wondrous.sns.claimcode

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.claimcode.ClaimCodeAward
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class ClaimCodeSuccessViewModel @Inject constructor(
    @Named("claim-code-awards") awards: List<ClaimCodeAward>,
    @Named("claim-code-already-redeemed") alreadyRedeemed: Boolean,
    configRepository: ConfigRepository
) : ViewModel() {

    /**
     * A PublishSubject keeps no history, so a click made before dismissDialog has a subscriber is
     * lost.
     */
    private val onOkCLickedSubject = PublishSubject.create<Unit>()
    val awards: Observable<List<ClaimCodeAward>> = Observable.just(awards)
    val alreadyRedeemed: Observable<Boolean> = Observable.just(alreadyRedeemed)
    /**
     * take(1) uses only the first config emission, so later config changes do not update the
     * button label.
     */
    val shouldOpenLive: Observable<Boolean> = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .map { it.claimCodeConfig.shouldOpenLive }
        .take(1)
    /**
     * switchMap re-reads shouldOpenLive on each click. If a second click arrives before the first
     * lookup emits, the first lookup is dropped.
     */
    val dismissDialog: Observable<Boolean> = onOkCLickedSubject.switchMap { shouldOpenLive }

    fun onOkClicked() {
        onOkCLickedSubject.onNext(Unit)
    }
}
