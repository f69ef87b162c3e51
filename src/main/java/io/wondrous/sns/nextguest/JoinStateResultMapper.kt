package io.wondrous.sns.nextguest

import io.reactivex.a
import io.wondrous.sns.data.rx.Result

import unnamed.pp7

/**
 * Only successful results carry their data onward. A failure maps to a.empty(), so its error is
 * not forwarded.
 */
internal object JoinStateResultMapper : (Result<NextGuestJoinState>) -> pp7<out NextGuestJoinState> {

    override fun invoke(it: Result<NextGuestJoinState>): pp7<out NextGuestJoinState> =
            if (it.isSuccess) a.just(it.data) else a.empty()
}
