/*
 * Queries a profile's user level for a given minimum and emits its current Level only when every
 * filter passes.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.levels.Level
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource

internal class UserLevelSource(
    private val viewModel: MiniProfileViewModel,
    private val profile: Profile,
) : (Int) -> ObservableSource<Level> {

    override fun invoke(minExperienceRequired: Int): ObservableSource<Level> {
        val isAtLeastExperience = AtLeastMinExperience(minExperienceRequired)

        // Order matters: the viewer is checked before unwrapping, experience is tested before
        // mapping to the level, and hidden levels are dropped last; the query runs on the IO
        // scheduler.
        return viewModel.levelRepository.getUserLevel(profile.tmgUserId)
            .filter(HasViewer)
            .map(ToViewer)
            .filter(isAtLeastExperience)
            .map(ToCurrentLevel)
            .filter(IsNotHidden)
            .subscribeOn(Schedulers.io())
    }
}
