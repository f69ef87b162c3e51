/*
 * When an animation ends, hides the given view and asks the profile fragment's view model to set
 * favorite notifications to the opposite of the flag passed in at construction. Start and repeat
 * events are ignored.
 */
package io.wondrous.sns.streamerprofile

import android.view.View
import android.view.animation.Animation

import io.wondrous.sns.util.extensions.orFalse

class NotificationControlAnimationListener internal constructor(
    private val view: View,
    private val fragment: StreamerProfileFragment,
    private val pushControlEnabled: Boolean
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
        fragment.viewModel.updateFavoriteNotificationsState(!pushControlEnabled.orFalse())
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
