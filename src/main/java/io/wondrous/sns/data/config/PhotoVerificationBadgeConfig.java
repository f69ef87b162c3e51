package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;

/**
 * The photo verification badge: its inventory SKU, the dialogs around it, and per placement.
 */
public interface PhotoVerificationBadgeConfig {

    boolean isEnabled();

    @NonNull
    String getSku();

    @NonNull
    PhotoVerificationBadgeConfirmationDialogConfig getConfirmationDialog();

    @NonNull
    PhotoVerificationBadgeLoginInterstitialConfig getLoginInterstitial();

    @NonNull
    PhotoVerificationPlacementConfig getPlacementConfig(@NonNull String placement);

    boolean isPlacementEnabled(@NonNull String placement);
}
