package com.lantabex.ads.interstitial

import android.content.Context
import android.content.SharedPreferences
import com.lantabex.ads.TmgAds

/**
 * The interstitial counters kept across app runs: section visits since the last show, the visits
 * required before the next one, and per window (hour, day) the impressions shown since the
 * window's first impression.
 */
internal class InterstitialPrefs(
    config: TmgInterstitialAdConfig,
    private val prefs: SharedPreferences =
        TmgAds.appContext.getSharedPreferences("tmg.ads.interstitial", Context.MODE_PRIVATE)
) {

    class IntPref(private val prefs: SharedPreferences, private val key: String, private val defaultValue: Int) {
        fun get(): Int = prefs.getInt(key, defaultValue)
        fun set(value: Int) = prefs.edit().putInt(key, value).apply()
        fun inc() = set(get() + 1)
    }

    class LongPref(private val prefs: SharedPreferences, private val key: String, private val defaultValue: Long) {
        fun get(): Long = prefs.getLong(key, defaultValue)
        fun set(value: Long) = prefs.edit().putLong(key, value).apply()
    }

    /**
     * An impression cap over a time window. The window starts with its first impression; 0 means
     * none was counted yet.
     */
    class Limit(
        prefs: SharedPreferences,
        val name: String,
        val durationMin: Long,
        val maxImpressions: Int
    ) {
        val firstImpressionTimestamp = LongPref(prefs, "limit.$name.firstImpressionTimestamp", 0L)
        val currentImpressions = IntPref(prefs, "limit.$name.currentImpressions", 0)
    }

    val currentSectionVisits = IntPref(prefs, "currentSectionVisits", 0)

    val sectionVisitsRequired = IntPref(prefs, "sectionVisitsRequired", config.minSectionVisitsRequired)

    val limits: List<Limit> = listOf(
        Limit(prefs, "hour", 60L, config.maxImpressionsPerHour),
        Limit(prefs, "day", 24L * 60L, config.maxImpressionsPerDay)
    )

    /**
     * Counts one shown interstitial in every window, starting a window that had none.
     */
    fun incrementImpressions(now: Long = System.currentTimeMillis()) {
        limits.forEach { limit ->
            if (limit.currentImpressions.get() == 0) {
                limit.firstImpressionTimestamp.set(now)
            }
            limit.currentImpressions.inc()
        }
    }
}
