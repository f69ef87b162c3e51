/*
 * Exposes the user use case's showStreamerInfo stream as a view model property, taking the
 * reference once at construction.
 */
package io.wondrous.sns.challenges.bottomsheet

import androidx.lifecycle.ViewModel
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.usecase.ChallengesUserUseCase
import javax.inject.Inject
import sns.option.Option
import io.reactivex.Observable

internal class ChallengesUserViewModel @Inject constructor(
    userUseCase: ChallengesUserUseCase
) : ViewModel() {

    val showStreamerInfo: Observable<Option<UserInfo.Role>> = userUseCase.showStreamerInfo
}
