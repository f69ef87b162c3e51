/*
 * Shows a themed toast at the top of the screen that explains the photo verification badge. A weak
 * reference to the last toast shown lets a new call return early while that toast is still active.
 * The reference does not keep the view alive after it goes away.
 */
package io.wondrous.sns.verification.photo.toast

import android.content.Context
import android.view.Gravity

import androidx.annotation.DimenRes

import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.views.SnsSimpleToastView
import io.wondrous.sns.views.SnsSimpleToastView.Companion.isActive
import io.wondrous.sns.views.SnsSimpleToastView.Companion.showToast

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

import sns.experimental.SnsInternal
import sns.verification.ui.R

@SnsInternal
object PhotoVerificationBadgeToast {

    /**
     * This holds no strong reference, so a finished toast can be collected, and a cleared
     * reference counts as inactive.
     */
    private var activeToast = WeakReference<SnsSimpleToastView?>(null)

    @JvmStatic
    fun showExplanationToast(context: Context,
                             @DimenRes xOffsetResId: Int = 0,
                             @DimenRes yOffsetResId: Int = 0
    ) {
        // With no previous toast, the chain yields null, and orFalse turns that into false, so the
        // call goes on to build a new toast.
        if (activeToast.get()?.isActive().orFalse()) {
            return
        }

        val contextWrapper = SnsFeatureTheme(
            R.attr.snsPhotoVerificationBadgeTheme,
            R.style.Sns_PhotoVerification_ThemeOverlay,
            true
        ).wrap(context)

        val toast = SnsSimpleToastView(
            contextWrapper,
            null,
            R.attr.snsPhotoVerificationBadgeToastStyle,
            R.style.Sns_PhotoVerification_Badge_Toast
        )

        toast.setText(context.getString(R.string.sns_photo_verification_explanation_toast_message))

        toast.showToast {
            // Shown at the top of the screen, stretched horizontally
            setGravity(
                Gravity.TOP or Gravity.FILL_HORIZONTAL,
                context.getPixelSize(xOffsetResId),
                context.getPixelSize(yOffsetResId)
            )
        }

        activeToast = WeakReference(toast)
    }

    /**
     * A resource id of 0 means no offset was given, so it maps to 0 pixels instead of being looked
     * up in resources.
     */
    private fun Context.getPixelSize(@DimenRes resId: Int): Int {
        return if (resId == 0) {
            0
        } else {
            resources.getDimensionPixelSize(resId)
        }
    }
}
