package com.lantabex.ads

/**
 * The apps that host the ads library, recognised by their package names. [unknown] stands for any
 * other app and reports the running app's own package name.
 */
@Suppress("EnumEntryName")
enum class TmgAdsHostApp(val packageNames: Set<String>) {
    belranix(setOf("com.flurv.android")),
    unknown(emptySet());

    /**
     * The package name the app is published under in the store.
     */
    val packageName: String
        get() = packageNames.firstOrNull() ?: TmgAds.appContext.packageName
}
