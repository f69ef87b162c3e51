/*
 * Declares the single source of ads configuration, delivered as a stream of config containers.
 */
package com.lantabex.ads.config

import androidx.annotation.RestrictTo
import io.wondrous.sns.data.config.ConfigContainer
import io.reactivex.Observable

interface TmgAdsConfigRepository {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getAdsConfig(): Observable<ConfigContainer>
}
