/*
 * Builds the Parse API once, on the server URLs in SnsServers. It takes the app definition's app
 * id, the package name as client key, a fresh builder from the app's OkHttp provider and the token
 * provider that SnsModule backs with the OAuth interceptor.
 */
package com.belranix.android.di

import com.belranix.android.base.BelranixApp

import dagger.Module
import dagger.Provides

import io.wondrous.sns.api.parse.SnsParseApi
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import io.wondrous.sns.api.parse.di.DaggerSnsParseApiComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.tracker.SnsTracker

import javax.inject.Singleton

/**
 * The Parse API of the live video part, on the app's server.
 */
@Module
class SnsParseApiModule {
    /**
     * Static through the companion, so Dagger calls the provider without a module instance.
     */
    companion object {
        /**
         * A singleton, so providesParseDataComponent receives this one API instance.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun providesParseApi(
            application: BelranixApp,
            definition: AppDefinition,
            provider: BelranixSnsOkHttpProvider,
            tokenProvider: RxParseTokenProvider,
            snsTracker: SnsTracker
        ): SnsParseApi = DaggerSnsParseApiComponent.builder()
            .context(application)
            .applicationId(definition.appId)
            .clientKey(application.packageName)
            .parseServerUrl(SnsServers.parseApiUrl)
            .liveQueryUrl(SnsServers.parseRealtimeUrl)
            .faceMaskAssetsUrl(SnsServers.faceMaskAssetsUrl)
            .clientBuilder(provider.newBuilder())
            .logger(snsTracker)
            .tokenProvider(tokenProvider)
            .build()
    }
}
