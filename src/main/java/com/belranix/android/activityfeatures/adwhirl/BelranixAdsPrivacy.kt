package com.belranix.android.activityfeatures.adwhirl

import android.content.Context

import com.belranix.android.connector.Constants
import com.belranix.android.utils.adadapters.ActivityWrapperProvider
import com.lantabex.ads.privacy.DataUsageApplicabilityRepository
import com.lantabex.ads.privacy.GdprState
import com.lantabex.ads.privacy.PrivacyConsentStorage
import com.lantabex.ads.privacy.SourcePointConsentStorage
import com.lantabex.ads.privacy.SourcePointStorage
import com.lantabex.ads.privacy.TmgGdprSharedPrefs
import com.lantabex.ads.privacy.UsConsentData

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import unnamed.ServerConfigurationRepository

/**
 * Module-internal default; arguments are positional, so keep their order.
 */
internal val tmgDefaultConsentFlags: UsConsentData =
    UsConsentData(0, true, false,
        true)

/**
 * The app's ad privacy: whether GDPR applies to the user, the GDPR consent kept by SourcePoint
 * (its consent message runs on the ads' activity wrapper, so over the current screen), and the
 * CCPA opt-out from the server configuration.
 */
@Singleton
class BelranixAdsPrivacy @Inject constructor(
    context: Context,
    private val applicability: DataUsageApplicabilityRepository,
    serverConfiguration: ServerConfigurationRepository
) {
    private val gdprSharedPrefs = TmgGdprSharedPrefs(context)

    val ccpaConsentStorage: PrivacyConsentStorage = BelranixCcpaConsentStorage(serverConfiguration)

    @get:JvmName("getSourcePointStorage")
    internal val sourcePointStorage: SourcePointStorage by lazy {
        SourcePointStorage(
            ActivityWrapperProvider.get(),
            SOURCE_POINT_ACCOUNT_ID,
            SOURCE_POINT_PROPERTY_ID,
            SOURCE_POINT_PROPERTY_NAME,
            SOURCE_POINT_PRIVACY_MANAGER_ID,
            gdprSharedPrefs
        )
    }

    val sourcePointConsentStorage: PrivacyConsentStorage by lazy { SourcePointConsentStorage(sourcePointStorage) }

    val gdprApplicability: Observable<GdprState>
        get() = applicability.isGdprApplicable
            .map { applicable -> if (applicable) GdprState.APPLICABLE else GdprState.NOT_APPLICABLE }
            .toObservable()

    private companion object {
        /** The app's SourcePoint property; no SourcePoint account is configured in this build. */
        const val SOURCE_POINT_ACCOUNT_ID = 0
        const val SOURCE_POINT_PROPERTY_ID = 0
        const val SOURCE_POINT_PROPERTY_NAME = Constants.PACKAGE_NAME
        const val SOURCE_POINT_PRIVACY_MANAGER_ID = ""
    }
}
