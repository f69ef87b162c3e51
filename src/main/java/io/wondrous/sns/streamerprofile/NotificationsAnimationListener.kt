/*
 * Animation listener for the streamer profile dialog. When the animation ends, it hides the view
 * and sets the favorite notifications state to the inverse of the push control flag captured at
 * construction.
 */
package io.wondrous.sns.streamerprofile

import android.view.View
import android.view.animation.Animation
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.util.extensions.orFalse

class NotificationsAnimationListener(
    private val view: View,
    private val fragment: StreamerProfileDialogFragment,
    private val profile: StreamerProfile,
    private val pushControlEnabled: Boolean
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
        // no op
    }

    /**
     * The view model is read when the animation ends, so the fragment's view model must still be
     * reachable then; for example, a captured flag of true stores false.
     */
    override fun onAnimationEnd(animation: Animation?) {
        // hide the view after animation completes
        view.visibility = View.GONE
        // update state
        fragment.viewModel.updateFavoriteNotificationsState(pushControlEnabled.orFalse().not())
    }

    override fun onAnimationStart(animation: Animation?) {
        // no op
    }
}
