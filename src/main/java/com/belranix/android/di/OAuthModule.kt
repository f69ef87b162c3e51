package com.belranix.android.di

import com.belranix.android.base.BelranixApp
import com.belranix.android.connector.Constants
import com.belranix.android.connector.api.AuthService
import com.belranix.android.connector.api.RestClient
import com.belranix.android.utils.login.LoginManager

import dagger.Module
import dagger.Provides

import io.wondrous.sns.OAuthManager
import io.wondrous.sns.oauth.OAuthConfig
import io.wondrous.sns.oauth.OAuthConfigData
import io.wondrous.sns.oauth.OAuthInterceptor
import io.wondrous.sns.oauth.OAuthSessionProvider

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * The OAuth of the live services: the app's session is exchanged for the access token that signs
 * the TMG calls.
 */
@Module
object OAuthModule {

    @Provides
    @JvmStatic
    fun providesOAuthConfig(): OAuthConfig = OAuthConfigData(Constants.BELRANIX_APPLICATION_CODE, SnsServers.oauthUrl)

    /** The session is the one the app logged in with; a rejected one is checked with the app's server. */
    @Provides
    @JvmStatic
    fun providesOAuthSessionProvider(): OAuthSessionProvider = object : OAuthSessionProvider {
        override fun getSession(): String? = RestClient.sessionId().takeIf { it.isNotEmpty() }

        override fun invalidateSessionToken() {
            if (!AuthService().isSessionValid()) {
                LoginManager.applySession(BelranixApp.getAppContext(), null)
            }
        }
    }

    @Provides
    @JvmStatic
    fun providesOAuthManager(interceptor: OAuthInterceptor): OAuthManager = object : OAuthManager {
        override fun getTmgAccessToken(): String? = interceptor.getToken()
    }

    /**
     * The TMG client: the interceptor signs its calls (it lets its own token requests through), and
     * the TMG API graph finds it on the client.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesOkHttpClient(interceptor: OAuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()
}
