/*
 * Produces the signal that opens the streamer subscription intro by gating three sources. The
 * feature flag is checked once at construction; the live config's subscription and intro switches
 * come next. Last is the user's eligibility, whose RequiresAcknowledgement state hands off to the
 * cooldown use case's show stream.
 */
package sns.live.subs.intro.trigger

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.data.ConfigRepository

import javax.inject.Inject

import sns.live.subs.data.SubscriptionEligibility
import sns.live.subs.data.SubscriptionsRepository
import sns.live.subs.intro.StreamerSubIntroCooldownUseCase

import io.reactivex.Observable

class StreamerSubIntroTriggerViewModel @Inject constructor(
    features: SnsFeatures,
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
    streamerSubIntroCooldownUseCase: StreamerSubIntroCooldownUseCase
) : ViewModel() {

    /**
     * Only the RequiresAcknowledgement state leads on to the cooldown stream; every other
     * eligibility maps to false.
     */
    private val acknowledgeEligibilityUpdates = subscriptionsRepository
        .subscriptionEligibility()
        .map { it == SubscriptionEligibility.RequiresAcknowledgement }
        .switchIfTrueOrEmpty {
            streamerSubIntroCooldownUseCase.show()
        }

    private val showIntroUpdates = configRepository
        .liveConfig
        .map { it.streamerSubscriptionConfig.enabled && it.streamerSubscriptionConfig.introConfig.enabled }
        .switchIfTrueOrEmpty { acknowledgeEligibilityUpdates }

    /**
     * With the feature off, the empty stream completes at once, so the fragment's observer never
     * opens the intro.
     */
    val showIntro: Observable<Unit> = if (features.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
        showIntroUpdates
    } else {
        Observable.empty()
    }
}
