/*
 * Given a new subscriber's name, it reconfigures the shared animation with that name and the
 * lazily loaded typeface, then has the helper's animation manager play it.
 */
package io.wondrous.sns

import android.graphics.Typeface

import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.NewSubscriberMediaProperties

class NewSubscriberNameCallback(
    private val newSubscriberAnimation: LottieAnimationMedia,
    private val helper: LiveBroadcastActivityHelperKt,
    private val newSubscriberAlertTypeface: Lazy<Typeface?>
) : (String) -> Unit {

    override fun invoke(name: String) {
        newSubscriberAnimation.properties =
            NewSubscriberMediaProperties(
            name,
            newSubscriberAlertTypeface.value
        )

        helper.mAnimationsManager.playAnimation(newSubscriberAnimation)
    }
}
