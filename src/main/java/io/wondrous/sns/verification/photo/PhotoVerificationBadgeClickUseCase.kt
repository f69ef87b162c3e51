/*
 * Handles a tap on the photo verification badge. Verified users see an explanation toast, and
 * everyone else gets the photo verification intro dialog, shown on the supplied FragmentManager.
 */
package io.wondrous.sns.verification.photo

import android.content.Context
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.verification.photo.toast.PhotoVerificationBadgeToast
import javax.inject.Inject
import sns.experimental.SnsInternal

@SnsInternal
class PhotoVerificationBadgeClickUseCase @Inject constructor(

) : Function3<Boolean, Context, FragmentManager, Unit> {

    override fun invoke(isVerified: Boolean, context: Context, fragmentManager: FragmentManager) {
        if (isVerified) {
            // The half-grid padding dimension is passed as the toast's horizontal offset resource.
            PhotoVerificationBadgeToast.showExplanationToast(
                context,
                xOffsetResId = sns.common.ui.R.dimen.half_grid_padding
            )
        } else {
            PhotoVerificationIntroDialogFragment.show(fragmentManager, PhotoVerificationIntroDialogArgs(false))
        }
    }
}
