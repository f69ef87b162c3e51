/*
 * Supplies app-level keywords, namely the package name and the installed version name, which are
 * read lazily on first access and then cached. It adds no user keywords.
 */
package com.lantabex.ads.data

import android.content.Context

class TmgAdsAppKeywordsProvider(context: Context) : KeywordProvider {

    companion object {
        const val PARAM_BUNDLE_ID = "bundle"
        const val PARAM_TEST = "test"
        const val PARAM_APP_VERSION = "app_version"
        const val PARAM_CUSTOMER_LIFETIME = "customer_lifetime"
    }

    private val appId: String by lazy { context.packageName }
    /**
     * A null versionName becomes an empty string.
     */
    private val appVersion: String by lazy { context.packageManager.getPackageInfo(appId, 0).versionName.orEmpty() }

    override val keywords: Map<String, String> by lazy { mapOf(PARAM_BUNDLE_ID to appId, PARAM_APP_VERSION to appVersion) }
    override val userKeywords: Map<String, String>
        get() = mapOf()
}
