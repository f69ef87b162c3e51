package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.levels.Level
import unnamed.kza
import unnamed.yv8

internal class UserLevelSource(
    private val viewModel: MiniProfileViewModel,
    private val profile: Profile,
) : (Int) -> yv8<Level> {

    override fun invoke(minExperienceRequired: Int): yv8<Level> {
        val isAtLeastExperience = AtLeastMinExperience(minExperienceRequired)

        // Order matters: the viewer check comes before viewer is read, and the threshold is tested
        // on UserLevel before it is mapped to Level.
        return viewModel.levelRepository.getUserLevel(profile.tmgUserId)
            .filter(HasViewer)
            .map(ToViewer)
            .filter(isAtLeastExperience)
            .map(ToCurrentLevel)
            .filter(IsNotHidden)
            .subscribeOn(kza.c())
    }
}
