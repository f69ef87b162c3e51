/*
 * Holds per-screen rewarded-ad settings: mute flag, maximum ad duration and placement name.
 */
package sns.rewards

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class RewardsProviderViewModel @Inject constructor() : ViewModel() {

    var isAdAudioMuted: Boolean = true
    var maxAdDuration: Long = 30
    var placementName: String = "defaultPlacement"
}
