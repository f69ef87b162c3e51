package com.belranix.android.profile

import com.belranix.android.connector.Constants
import com.belranix.android.connector.api.RestClient

import io.wondrous.sns.data.model.TmgUserId

import javax.inject.Inject

/**
 * Turns a live-network user id into this app's user id: ids of this app's network carry it
 * directly; others are looked up on the server ("users/resolve"). 0 when it can't be resolved.
 * The lookup is a network call, so it must not run on the main thread.
 */
class UserIdResolver @Inject constructor() {

    fun resolveToBelranixUserId(tmgUserId: TmgUserId): Long {
        if (tmgUserId.network.equals(Constants.BASE_DOMAIN, ignoreCase = true)) {
            tmgUserId.id.toLongOrNull()?.let { return it }
        }
        val json = RestClient.getJson("users/resolve", "network", tmgUserId.network, "id", tmgUserId.id)
        return json?.optLong("user_id", 0L) ?: 0L
    }
}
