/*
 * Per-activity child graph: its builder binds a FragmentActivity and then provides the liveness
 * and terms subcomponents for that activity.
 */
package io.wondrous.sns.verification

import androidx.fragment.app.FragmentActivity
import io.wondrous.sns.verification.liveness.VerificationLivenessComponent
import io.wondrous.sns.verification.terms.VerificationTermsComponent

abstract class VerificationUiActivityComponent {
    abstract fun liveness(): VerificationLivenessComponent
    abstract fun terms(): VerificationTermsComponent

    interface Builder {
        fun build(): VerificationUiActivityComponent

        fun activity(activity: FragmentActivity): Builder
    }
}
