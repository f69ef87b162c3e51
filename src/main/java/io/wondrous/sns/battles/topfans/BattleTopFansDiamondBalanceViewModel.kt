/*
 * Tracks diamond balances for the two users of a battle and reverts follow requests that fail.
 * Callers feed user ids, balance updates, tab changes and follow toggles through the public
 * methods, which push into subjects; the public observables are derived from those subjects. Each
 * side matches balances by its user id, and the current tab decides which side's balance sets the
 * empty state. Follow toggles are echoed as given and also sent to the repository, and only
 * failures come back, as reverted data.
 */
package io.wondrous.sns.battles.topfans

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.UserDiamondBalance
import javax.inject.Inject

class BattleTopFansDiamondBalanceViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository
) : ViewModel() {

    private val leftNetworkUserIdSubject: Subject<String> = BehaviorSubject.create<String>()
    private val rightNetworkUserIdSubject: Subject<String> = BehaviorSubject.create<String>()
    /**
     * This is a publish subject, so a balance reaches only sides already subscribed with a
     * matching id when it arrives; a balance sent before updateUserIds is lost.
     */
    private val amountSubject: Subject<UserDiamondBalance> = PublishSubject.create<UserDiamondBalance>()
    private val isCurrentTabLeft: Subject<Boolean> = BehaviorSubject.create<Boolean>()
    private val newFollowSubject: Subject<FollowData> = PublishSubject.create<FollowData>()

    val newFollowData: Observable<FollowData> = newFollowSubject
            .hide()

    /**
     * The repository call runs only while this stream has a subscriber. flatMap lets several
     * requests run at once, and replay(1) hands the latest failure to a late subscriber.
     */
    val newFollowError: Observable<FollowData> = newFollowSubject
            .flatMap { follow(it) }
            .replay(1)
            .refCount()

    /**
     * switchMap drops the old id's filter when a new id arrives, so a later balance for the
     * previous user is ignored.
     */
    val leftUserDiamondsAmount: Observable<Int> = leftNetworkUserIdSubject
            .switchMap { id ->
                amountSubject
                        .filter { it.userId == id }
                        .map { (_, amount) -> amount }
                        .distinctUntilChanged()
            }

    val rightUserDiamondsAmount: Observable<Int> = rightNetworkUserIdSubject
            .switchMap { id ->
                amountSubject
                        .filter { it.userId == id }
                        .map { (_, amount) -> amount }
                        .distinctUntilChanged()
            }

    /**
     * A balance of 0 gives false and any positive balance gives true. Switching tabs resubscribes,
     * so nothing is emitted until that side's user gets another balance.
     */
    val isNotEmptyState: Observable<Boolean> = isCurrentTabLeft
            .switchMap {
                if (it) leftUserDiamondsAmount
                else rightUserDiamondsAmount
            }
            .map { it > 0 }

    // Emits only on failure, with the follow state reverted
    private fun follow(data: FollowData): Observable<FollowData> {
        return profileRepository.follow(data.userId, data.isFollowing, data.source, null)
                .subscribeOn(Schedulers.io())
                .andThen(Observable.just(Unit))
                .toResult()
                .error()
                .map { data.copy(isFollowing = !data.isFollowing) }
    }

    fun onCurrentTabUpdate(isLeftBattlerTab: Boolean) {
        isCurrentTabLeft.onNext(isLeftBattlerTab)
    }

    fun onFollowUpdate(followData: FollowData) {
        newFollowSubject.onNext(followData)
    }

    fun onNewAmount(userDiamondBalance: UserDiamondBalance) {
        amountSubject.onNext(userDiamondBalance)
    }

    fun updateUserIds(leftUserId: String, rightUserId: String) {
        leftNetworkUserIdSubject.onNext(leftUserId)
        rightNetworkUserIdSubject.onNext(rightUserId)
    }
}
