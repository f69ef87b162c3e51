/*
 * ViewModel that forwards a roadblock trigger type to the use case and returns its show-or-not
 * observable unchanged.
 */
package io.wondrous.sns.profile.roadblock

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.wondrous.sns.profile.roadblock.common.ProfileRoadblockTriggerUseCase
import javax.inject.Inject

class ProfileRoadblockTriggerViewModel @Inject constructor(
    val useCase: ProfileRoadblockTriggerUseCase,
) : ViewModel() {

    fun shouldShowRoadblock(triggerType: String): Observable<Boolean> {
        return useCase.shouldShowRoadblock(triggerType)
    }
}
