// Stand-in for the Amazon Publisher Services SDK's ad type (com.amazon.device.ads.AdType).
package com.amazon.device.ads;

public enum AdType {
    DISPLAY, VIDEO, INTERSTITIAL
}
