/*
 * Builds the ads API service lazily from Retrofit on top of an OkHttp client whose interceptor
 * adds a User-Agent header to requests. The header's leading part comes from the app brand,
 * version, package and optional variant. A caller-supplied hook can change the OkHttp builder
 * before it is built.
 */
package com.lantabex.ads.api

import androidx.annotation.RestrictTo

import com.lantabex.ads.api.internal.UserAgentInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TmgAdsApiClient(
    private val tmgApiBaseUrl: String,
    private val appBrand: String,
    private val versionCode: Number,
    private val packageName: String,
    private val variant: String?,
    private val builderHook: (OkHttpClient.Builder) -> Unit = {}
) {
    // Created on first access, so the hook and client setup run once, at that point.
    internal val api: TmgAdsApiService by lazy {
        val userAgent = toUserAgentComponent(appBrand, versionCode, packageName, variant)

        val okBuilder = OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor(userAgent))

        // Runs after the interceptor is added, so any interceptors the hook adds come after it.
        builderHook.invoke(okBuilder)

        val okHttpClient = okBuilder.build()

        retrofit2.Retrofit.Builder()
            .baseUrl(tmgApiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(TmgAdsApiService::class.java)
    }

    // Builds "brand/version (id=package; variant=variant)".
    private fun toUserAgentComponent(appBrand: String, versionCode: Number, packageName: String, variant: String?): String {
        val ua = "$appBrand/$versionCode"

        val parts = mutableListOf<String>()
        parts.add("id=$packageName")
        if (variant != null) {
            parts.add("variant=$variant")
        }
        // Brand "App", version 12, package "a.b" and a null variant give "App/12 (id=a.b)".
        val api = "(${parts.joinToString("; ")})"

        return "${ua} ${api}"
    }
}
