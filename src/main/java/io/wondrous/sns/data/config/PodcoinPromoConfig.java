package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig;
import io.wondrous.sns.data.model.promotions.PromoLocation;

/**
 * The podcoin promotion tab, picked for the user's location.
 */
public interface PodcoinPromoConfig {

    @NonNull
    PodcoinPromoTabConfig getPromoTab(@NonNull PromoLocation location);
}
