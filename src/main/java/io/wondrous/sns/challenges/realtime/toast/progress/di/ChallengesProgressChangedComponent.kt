package io.wondrous.sns.challenges.realtime.toast.progress.di

import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedToastFragment

/**
 * Field injection target of the toast shown when the progress of a challenge changes.
 */
internal interface ChallengesProgressChangedComponent {

    fun inject(fragment: ChallengesProgressChangedToastFragment)
}
