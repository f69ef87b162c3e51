/*
 * Holds the profile's user, an optional source, and extras defaulting to an empty Bundle.
 */
package io.wondrous.sns.profile

import android.os.Bundle
import io.wondrous.sns.data.model.TmgUserId

data class ProfileParams(
        val userId: TmgUserId,
        val source: String? = null,
        val extras: Bundle = Bundle.EMPTY
)
