package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

/**
 * The diamonds a broadcast earned, and the broadcaster's lifetime total.
 */
@ParseClassName("SNSDiamond")
public class ParseSnsDiamond extends BaseSnsObject {

    public long getTotalDiamonds() {
        return getSafeLong("totalDiamonds");
    }

    public long getLifetimeDiamonds() {
        return getSafeLong("lifetimeDiamonds");
    }
}
