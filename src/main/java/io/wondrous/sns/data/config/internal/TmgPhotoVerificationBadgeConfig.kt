/*
 * Reads the photo-verification badge settings from a config container through experiment keys
 * under "verification.photo" and wraps them into value objects for the confirmation dialog, the
 * login interstitial and each placement. Placement lookups are gated by the master enabled flag.
 * While that flag is off, every placement gets an EmptyConfigContainer instead of its own subtree,
 * so its settings come from that empty container. The container defaults to an
 * EmptyConfigContainer when none is passed.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PhotoVerificationBadgeConfig
import io.wondrous.sns.data.config.PhotoVerificationBadgeConfirmationDialogConfig
import io.wondrous.sns.data.config.PhotoVerificationBadgeLoginInterstitialConfig
import io.wondrous.sns.data.config.PhotoVerificationPlacementConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

import java.util.concurrent.TimeUnit

class TmgPhotoVerificationBadgeConfig(private val config: ConfigContainer = EmptyConfigContainer()) : PhotoVerificationBadgeConfig {

    override fun getConfirmationDialog(): PhotoVerificationBadgeConfirmationDialogConfig {
        return PhotoVerificationBadgeConfirmationDialogConfig(
            isEnabled = CONFIRMATION_DIALOG_ENABLED.isOn(config)
        )
    }

    override fun getLoginInterstitial(): PhotoVerificationBadgeLoginInterstitialConfig {
        return PhotoVerificationBadgeLoginInterstitialConfig(
            isEnabled = LOGIN_INTERSTITIAL_ENABLED.isOn(config),
            intervalMillis = TimeUnit.SECONDS.toMillis(LOGIN_INTERSTITIAL_INTERVAL_SEC.getValue(config).toLong())
        )
    }

    override fun getPlacementConfig(placement: String): PhotoVerificationPlacementConfig {
        val placementConfig = if (isEnabled()) {
            // The placement name is appended to the badge path with a dot, so placement "profile"
            // reads the container "verification.photo.profile".
            config.getContainer("$PHOTO_BADGE_PATH.$placement")
        } else {
            EmptyConfigContainer()
        }
        return TmgPhotoVerificationBadgePlacementConfig(placementConfig)
    }

    /**
     * When the config has no SKU value, the built-in key below is returned.
     */
    override fun getSku(): String = SKU.getValue(config) ?: "key:public:badge:photo_verified"

    override fun isEnabled(): Boolean = PHOTO_BADGE_ENABLED.isOn(config)

    /**
     * This goes through getPlacementConfig, so the master flag is checked first and a placement is
     * only read from its own subtree while the badge itself is enabled.
     */
    override fun isPlacementEnabled(placement: String): Boolean {
        return getPlacementConfig(placement).isEnabled()
    }

    private companion object {
        private const val PHOTO_BADGE_PATH = "verification.photo"
        val PHOTO_BADGE_ENABLED = BooleanExperiment.createExperiment("$PHOTO_BADGE_PATH.enabled", BooleanVariant.OFF)
        val SKU = StringExperiment.createExperiment("$PHOTO_BADGE_PATH.inventorySku")
        val LOGIN_INTERSTITIAL_ENABLED = BooleanExperiment.createExperiment("$PHOTO_BADGE_PATH.loginInterstitial.enabled", BooleanVariant.OFF)
        val LOGIN_INTERSTITIAL_INTERVAL_SEC = IntegerExperiment.createExperiment("$PHOTO_BADGE_PATH.loginInterstitial.intervalSec", 0)
        val CONFIRMATION_DIALOG_ENABLED = BooleanExperiment.createExperiment("$PHOTO_BADGE_PATH.confirmationDialog.enabled", BooleanVariant.OFF)
    }
}
