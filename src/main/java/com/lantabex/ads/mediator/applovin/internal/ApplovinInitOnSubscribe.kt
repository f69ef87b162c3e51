/*
 * Checks the consent-dependent ad unit ids, collects them, builds optional age and gender segments
 * from the keyword provider, and then initializes the SDK. The SDK instance is emitted from the
 * initialize callback. A validation failure ends in onError before any SDK call is made.
 */
package com.lantabex.ads.mediator.applovin.internal

import android.content.Context
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.lantabex.ads.TmgAds
import com.lantabex.ads.data.TmgAdsKeywordProvider
import com.lantabex.ads.data.VendorKeywordProvider
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import unnamed.AppLovinConfigFactory
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

/**
 * Handles configuring the applovin sdk and will set up the appropriate
 * ad unit ids based on the consents provided.
 */
internal class ApplovinInitOnSubscribe(
    private val context: Context,
    private val config: ApplovinMediatorConfig,
    private val isGdprConsented: Boolean = false,
    private val personalizedAdsAllowed: Boolean,
    private val keywordProvider: VendorKeywordProvider? = null,
) : MaybeOnSubscribe<AppLovinSdk> {

    override fun subscribe(emitter: MaybeEmitter<AppLovinSdk>) {
        val settings = AppLovinSdkSettings(context)
        settings.setVerboseLogging(TmgAds.isInternalBuild)

        // With GDPR consent the GDPR banner, mrec and reward ad unit ids are required.
        if (isGdprConsented && (config.gdprAdUnitIdBanner.isNullOrEmpty()
                || config.gdprAdUnitIdMrec.isNullOrEmpty()
                || config.gdprAdUnitIdReward.isNullOrEmpty())
        ) {
            emitter.onError(Throwable("gdprAdUnitIdBanner, gdprAdUnitIdMrec and gdprAdUnitIdReward must be set"))
            return
        }

        // Null ids are dropped but empty strings are kept, and the native id list is appended
        // after the single ids. For example, GDPR ids banner b, mrec m and reward r, with no
        // single native id and a native list [n1], give [b, m, r, n1]. Only the non-GDPR branch
        // includes an interstitial id.
        val adUnitIds = if (isGdprConsented) {
            listOfNotNull(
                config.gdprAdUnitIdBanner,
                config.gdprAdUnitIdMrec,
                config.gdprAdUnitIdReward,
                config.gdprAdUnitIdNative,
            ) + config.gdprAdUnitIdsNative
        } else {
            listOfNotNull(
                config.adUnitIdBanner,
                config.adUnitIdMrec,
                config.adUnitIdReward,
                config.adUnitIdInterstitial,
            ) + config.adUnitIdsNative
        }

        val segmentBuilder = MaxSegmentCollection.builder()
        // blockingGet makes subscribe wait for the keyword provider. A null provider or a null
        // result skips all segments.
        keywordProvider?.getKeywordProvider(0)?.blockingGet()?.let {
            val keywords = it.keywords + it.userKeywords
            // A value of "34" adds an age segment of [34], while zero or negative ages are
            // skipped. A non-numeric value throws NumberFormatException, and Maybe.create reports
            // it through onError.
            keywords["tmg_ads_user_age"]?.toInt()?.let { age ->
                if (age > 0) {
                    segmentBuilder.addSegment(MaxSegment(MAX_SEGMENT_USER_AGE, listOf(age)))
                }
            }

            // The name must match a Gender constant exactly, or valueOf throws. Any constant other
            // than the three mapped ones gives null, so no gender segment is added.
            val gender = keywords["tmg_ads_gender"]?.let { genderName ->
                when (TmgAdsKeywordProvider.Gender.valueOf(genderName)) {
                    TmgAdsKeywordProvider.Gender.MALE -> GENDER_MALE
                    TmgAdsKeywordProvider.Gender.FEMALE -> GENDER_FEMALE
                    TmgAdsKeywordProvider.Gender.NON_BINARY -> GENDER_NON_BINARY
                    else -> null
                }
            }

            gender?.let { g ->
                segmentBuilder.addSegment(MaxSegment(MAX_SEGMENT_GENDER, listOf(g)))
            }
        }

        val initConfigBuilder = AppLovinConfigFactory.createInitConfigBuilder(config.sdkKey, context)
        initConfigBuilder.setMediationProvider(AppLovinMediationProvider.MAX)
        initConfigBuilder.setAdUnitIds(adUnitIds)

        // Segments are built in every run but are attached only when personalized ads are allowed.
        if (personalizedAdsAllowed) {
            initConfigBuilder.setSegmentCollection(segmentBuilder.build())
        }

        // The Maybe stays pending until the SDK calls back from initialize.
        AppLovinSdk.getInstance(context).initialize(initConfigBuilder.build()) {
            emitter.onSuccess(AppLovinSdk.getInstance(context))
        }
    }
}
