/*
 * Exposes a profile's visible level as LiveData that follows a changing minimum-experience
 * requirement.
 */
package io.wondrous.sns.miniprofile

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.androidx.lifecycle.toLiveData
import androidx.core.util.Consumer
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.levels.Level
import io.reactivex.Observable

internal class UserLevelLiveDataSource(
    private val minExperienceRequired: Observable<Int>,
    private val viewModel: MiniProfileViewModel
) : (Profile) -> LiveData<Level> {

    override fun invoke(profile: Profile): LiveData<Level> {
        val userLevelSource = UserLevelSource(viewModel, profile)

        // Each new minimum disposes the previous level query and starts one built by
        // UserLevelSource, so only the latest threshold applies.
        val maybeLevel = minExperienceRequired.switchMap(userLevelSource)
        // errors are dropped
        return maybeLevel.toLiveData(Consumer<Throwable> { error -> })
    }
}
