/*
 * Back-press callback that hands each press to the shared helper and returns the helper's Boolean
 * result unchanged to the dispatching base class.
 */
package io.wondrous.sns

import androidx.appcompat.app.AppCompatActivity

import io.wondrous.sns.util.DispatchingOptionalOnBackPressedCallback

class LiveBroadcastBackPressedCallback(
    activity: AppCompatActivity,
    private val helper: LiveBroadcastActivityHelperKt
) : DispatchingOptionalOnBackPressedCallback(activity, false) {

    override fun onBackPressed(): Boolean {
        return helper.onBackPressed()
    }
}
