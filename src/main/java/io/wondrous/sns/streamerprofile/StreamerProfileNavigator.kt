/*
 * Implements the live navigator contract by converting the user id into a TmgUserId and showing
 * the streamer profile that StreamerProfileViewManager builds with fixed flags on the host
 * fragment.
 */
package io.wondrous.sns.streamerprofile

import android.content.Context

import androidx.fragment.app.Fragment

import io.wondrous.sns.data.model.TmgUserId

import javax.inject.Inject

import sns.live.navigator.SnsStreamerProfileNavigator

class StreamerProfileNavigator @Inject constructor(
    private val streamerProfileViewManager: StreamerProfileViewManager
) : SnsStreamerProfileNavigator {
    override fun navigateToProfile(context: Context, host: Fragment, params: SnsStreamerProfileNavigator.Params) {
        // If TmgUserId.from returns null, nothing is shown; a missing source falls back to
        // "Other".
        TmgUserId.from(params.userId)?.let { tmgUserId ->
            streamerProfileViewManager.create(
                tmgUserId.id,
                params.userId,
                tmgUserId.network,
                tmgUserId.id,
                params.source ?: "Other",
                null,
                null,
                null,
                false,
                true,
                false,
                true,
                true,
                false,
                false,
                null
            ).show(host)
        }
    }
}
