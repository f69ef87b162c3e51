/*
 * Keeps process-wide request settings in companion fields behind static getters and setters, so
 * Java callers reach them as RequestManager.getApp() and the like. The interface itself declares
 * no members, and Client is an empty marker type. NimbusAdManager.showAd runs every interceptor
 * here on each request before answering it.
 */
package com.valtator.request

import com.valtator.openrtb.request.App
import com.valtator.openrtb.request.User

/**
 * Process-wide settings of every ad request: the app, the user, consent, blocked advertisers, the
 * exchange URL and client, and the interceptors that change each request before it is sent.
 */
interface RequestManager {

    /** Sends requests to the exchange. */
    interface Client

    companion object {
        private var app: App? = null
        private var user: User? = null
        private var client: Client? = null
        private var requestUrl: String? = null
        /**
         * A random UUID made once when the companion initializes, kept for the process unless
         * setSessionId replaces it.
         */
        private var sessionId: String = java.util.UUID.randomUUID().toString()
        private var gdprConsent: String? = null
        private var blockedAdvertiserDomains: Array<String> = emptyArray()

        /**
         * Copy-on-write: showAd iterates a snapshot, so changing interceptors meanwhile does not
         * throw, and adding one twice keeps one.
         */
        @JvmStatic
        val interceptors: MutableSet<NimbusRequest.Interceptor> = java.util.concurrent.CopyOnWriteArraySet()

        @JvmStatic fun getApp(): App? = app
        @JvmStatic fun setApp(app: App?) { this.app = app }
        @JvmStatic fun getUser(): User? = user
        @JvmStatic fun setUser(user: User?) { this.user = user }
        @JvmStatic fun getClient(): Client? = client
        @JvmStatic fun setClient(client: Client?) { this.client = client }
        @JvmStatic fun getRequestUrl(): String? = requestUrl
        @JvmStatic fun setRequestUrl(requestUrl: String?) { this.requestUrl = requestUrl }
        @JvmStatic fun getSessionId(): String = sessionId
        @JvmStatic fun setSessionId(sessionId: String) { this.sessionId = sessionId }
        @JvmStatic fun getGdprConsent(): String? = gdprConsent
        @JvmStatic fun setGdprConsent(gdprConsent: String?) { this.gdprConsent = gdprConsent }
        @JvmStatic fun getBlockedAdvertiserDomains(): Array<String> = blockedAdvertiserDomains
        @JvmStatic fun setBlockedAdvertiserDomains(domains: Array<String>) { blockedAdvertiserDomains = domains }
    }
}
