/*
 * Retrofit call that PUTs the name into the root-relative /onboarding/ path, emitting only
 * completion or an error.
 */
package io.wondrous.sns.api.tmg.onboarding

import retrofit2.http.PUT
import retrofit2.http.Path

import io.reactivex.Completable

interface TmgOnboardingApi {
    @PUT("/onboarding/{name}")
    fun onboardingShown(@Path("name") name: String): Completable
}
