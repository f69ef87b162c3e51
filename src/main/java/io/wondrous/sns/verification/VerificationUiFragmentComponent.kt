/*
 * Declares the per-fragment component of the verification screens: its builder takes the hosting
 * fragment, and the built component gives the liveness, terms and photo verification
 * subcomponents.
 */
package io.wondrous.sns.verification

import androidx.fragment.app.Fragment
import io.wondrous.sns.verification.liveness.VerificationLivenessComponent
import io.wondrous.sns.verification.photo.PhotoVerificationComponent
import io.wondrous.sns.verification.terms.VerificationTermsComponent

/**
 * Built per fragment: Fragment.component() passes the fragment to Builder.fragment before build.
 */
abstract class VerificationUiFragmentComponent {
    abstract fun liveness(): VerificationLivenessComponent
    abstract fun terms(): VerificationTermsComponent
    abstract fun photoVerification(): PhotoVerificationComponent

    interface Builder {
        fun build(): VerificationUiFragmentComponent

        fun fragment(fragment: Fragment): Builder
    }
}
