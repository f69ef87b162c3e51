package io.wondrous.sns.challenges.realtime.toast.completed.di

import io.wondrous.sns.challenges.realtime.toast.completed.ChallengeCompletedToastFragment

/**
 * Field injection target of the toast shown when a challenge is completed.
 */
internal interface ChallengeCompletedComponent {

    fun inject(fragment: ChallengeCompletedToastFragment)
}
