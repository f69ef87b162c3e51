/*
 * Turns live config into the VIP notification's data: the unlockable order and, after each
 * info-link click, either the configured link or a generic-error signal when no link is set. All
 * three streams share one replayed config subscription made on the io scheduler.
 */
package sns.vip.notification

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import sns.vip.data.configs.VipUnlockable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VipNotificationViewModel @Inject constructor(
    val config: ConfigRepository,
) : RxViewModel() {

    /**
     * replay(1).refCount keeps a single upstream subscription while anyone listens and hands the
     * latest config to new subscribers, so a click sees the current value at once.
     */
    private val vipNotificationConfig = config.liveConfig
        .map { it.vipNotificationConfig }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    private val infoUrlClickedSubject: PublishSubject<Unit> = PublishSubject.create()

    val infoUrl: Observable<String> =
        infoUrlClickedSubject.switchMap {
            vipNotificationConfig
                .filter { it.vipInfoLink != null }
                .map { it.vipInfoLink }
        }

    val showGenericError : Observable<Unit> =
        infoUrlClickedSubject.switchMap {
            vipNotificationConfig
                .filter { it.vipInfoLink == null }
                .map { }
        }

    val unlockableOrder: Observable<List<VipUnlockable>> =
        vipNotificationConfig.map { it.unlockableOrder }

    fun onInfoUrlClicked() {
        // Feeds both infoUrl and showGenericError, which react to the same click.
        infoUrlClickedSubject.onNext(Unit)
    }
}
