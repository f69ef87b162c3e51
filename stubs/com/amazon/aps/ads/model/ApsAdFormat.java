// Stand-in for the Amazon Publisher Services SDK's ad format (com.amazon.aps.ads.model.ApsAdFormat).
package com.amazon.aps.ads.model;

public enum ApsAdFormat {
    BANNER, MREC, LEADERBOARD, INTERSTITIAL, REWARDED_VIDEO
}
