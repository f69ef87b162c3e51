/*
 * Supplies a fixed VerificationConfig with verification switched off: enrollment, age estimation
 * and both badge configs report disabled, the optional keys and base URL are null, and the reward
 * is zero. Being a singleton object, it gives every caller the same values, and
 * VerificationRepositoryImpl emits it as its only config.
 */
package com.selvetor.verification

import io.wondrous.sns.data.config.PhotoVerificationBadgeConfig
import io.wondrous.sns.data.config.PhotoVerificationBadgeConfirmationDialogConfig
import io.wondrous.sns.data.config.PhotoVerificationBadgeLoginInterstitialConfig
import io.wondrous.sns.data.config.PhotoVerificationPlacementConfig
import io.wondrous.sns.data.config.TmgVerificationBadgePlacementConfig
import io.wondrous.sns.data.config.VerificationBadgeConfig
import io.wondrous.sns.data.config.VerificationBadgePlacementConfig
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.config.internal.EmptyConfigContainer

object VerificationConfigImpl : VerificationConfig {
    override val termsUrl = ""
    override val enrollEnbled = false
    override val licenseText: String? = null
    override val licenseKey: String? = null
    override val faceMapEncryptionKey: String? = null
    override val tmgVerificationBaseUrl: String? = null
    override val ageEstimationEnabled = false
    override val rewardAmount = 0
    /**
     * Every photo badge query answers disabled for any placement; the interstitial and dialog
     * configs are built from false and zero arguments.
     */
    override val photoBadgeConfig = object : PhotoVerificationBadgeConfig {
        override fun isEnabled() = false
        override fun getSku() = "unknown"
        override fun getLoginInterstitial() = PhotoVerificationBadgeLoginInterstitialConfig(false, 0L)
        override fun getConfirmationDialog() = PhotoVerificationBadgeConfirmationDialogConfig(false)

        override fun isPlacementEnabled(placement: String) = false
        // A new anonymous config is returned on each call, never null, so callers can use it
        // without a null check.
        override fun getPlacementConfig(placement: String) = object : PhotoVerificationPlacementConfig {
            override fun isEnabled() = false
        }
    }
    override val badgeConfig = object : VerificationBadgeConfig {
        override fun isEnabled() = false
        override fun getIntroIntervalMillis() = 0L
        override fun isPlacementEnabled(placement: String) = false
        // A fresh placement config is built on each call, backed by an empty config container.
        override fun getPlacementConfig(placement: String): VerificationBadgePlacementConfig =
            TmgVerificationBadgePlacementConfig(EmptyConfigContainer())
    }
    override val shouldUseAlternate = false
    /**
     * Unlike the other switches, this flag stays true.
     */
    override val sendConsentViaEmail = true
}
