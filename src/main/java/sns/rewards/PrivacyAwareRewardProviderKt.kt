@file:JvmName("PrivacyAwareRewardProviderKt")

package sns.rewards

import unnamed.Observable2

/**
 * With a null allowance source, the provider is returned undecorated.
 */
fun RewardProvider.withPrivacy(
    areAdsByPrivacyAllowed: Observable2<Boolean>?,
    presumeValidConfig: Boolean = false
): RewardProvider {
    return if (areAdsByPrivacyAllowed != null) {
        PrivacyAwareRewardProvider(this, areAdsByPrivacyAllowed, presumeValidConfig)
    } else {
        this
    }
}
