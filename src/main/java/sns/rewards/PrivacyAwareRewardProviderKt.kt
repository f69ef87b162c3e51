/*
 * Wraps the receiver in PrivacyAwareRewardProvider when an allowance stream is given, otherwise
 * returns it unchanged.
 */
@file:JvmName("PrivacyAwareRewardProviderKt")

package sns.rewards

import io.reactivex.Observable

fun RewardProvider.withPrivacy(
    areAdsByPrivacyAllowed: Observable<Boolean>?,
    presumeValidConfig: Boolean = false
): RewardProvider {
    return if (areAdsByPrivacyAllowed != null) {
        PrivacyAwareRewardProvider(this, areAdsByPrivacyAllowed, presumeValidConfig)
    } else {
        this
    }
}
