package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

/**
 * The follower counts of a broadcaster: during the broadcast and over their lifetime.
 */
@ParseClassName("SNSFavorite")
public class ParseSnsFavorite extends BaseSnsObject {

    public int getTotalFollowers() {
        return getSafeInt("totalFollowers");
    }

    public int getLifetimeFollowers() {
        return getSafeInt("lifetimeFollowers");
    }
}
