/*
 * Converts an authorization response into the app's connection authorization model, keeping only
 * its redirect URL.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.connect.response.TmgAuthorization
import io.wondrous.sns.data.model.SnsConnectionAuthorization

internal object TmgAuthorizationMapper : Function1<TmgAuthorization, SnsConnectionAuthorization> {
    override fun invoke(tmgAuthorization: TmgAuthorization): SnsConnectionAuthorization {
        return SnsConnectionAuthorization(tmgAuthorization.redirectUrl)
    }
}
