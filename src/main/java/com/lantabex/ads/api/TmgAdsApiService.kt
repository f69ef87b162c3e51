/*
 * Retrofit endpoint that fetches the user's privacy flags as a single RxJava result.
 */
package com.lantabex.ads.api

import androidx.annotation.RestrictTo

import retrofit2.http.GET

import io.reactivex.Single

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface TmgAdsApiService {

    @GET("ads/ip-flags")
    fun fetchUserPrivacyFlags(): Single<UserPrivacyFlags>
}
