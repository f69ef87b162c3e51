/*
 * Plays a full-screen Lottie boost animation from a bundled JSON asset on top of an activity's
 * content view or a given container. The Activity overload looks up android.R.id.content and
 * passes it to the ViewGroup overload. That overload builds a new LottieAnimationView, registers
 * an end listener that calls remove(), adds the view at MATCH_PARENT size and only then starts
 * playback.
 */
package io.wondrous.sns.consumables

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView

import kotlin.jvm.JvmStatic

import unnamed.remove

object ConsumablesBoostActiveAnimation {

    private const val ASSET_NAME = "consumables-active-boost.json"

    @JvmStatic
    fun play(activity: Activity) {
        // The cast throws ClassCastException if the content view is not a ViewGroup.
        val rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        play(activity, rootView)
    }

    @JvmStatic
    fun play(context: Context, rootView: ViewGroup) {
        val animationView = LottieAnimationView(context)
        with(animationView) {
            setAnimation(ASSET_NAME)
            addAnimatorListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        remove()
                    }
                }
            )
        }
        rootView.addView(animationView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        animationView.playAnimation()
    }
}
