/*
 * Describes one ad request, numbered from a process-wide counter. The extension functions return
 * copies that keep the waterfall id, while reuse draws a fresh one.
 */
package com.lantabex.ads.mediator

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import com.lantabex.ads.AdType
import java.util.concurrent.atomic.AtomicInteger

const val EXTRA_ADS_IS_CACHE_EMPTY = "tmg.is.cache.empty"
const val EXTRA_ADS_MUTE = "tmg.mute"
const val EXTRA_VIDEO_ADS_MAX_DURATION = "tmg.video.ads.max.duration"
const val GDPR_CONSENT = "tmg.gdpr.consent"

@RestrictTo(LIBRARY_GROUP)
data class TmgAdRequest(
    val adType: AdType,
    val extras: Map<String, Any> = emptyMap(),
    val keywords: Map<String, String> = emptyMap(),
    val placementName: String? = null,
    val waterfallRequestId: Int = waterfallCounter.getAndIncrement(),
    var adUnitId: String? = null) {

    @RestrictTo(LIBRARY_GROUP)
    fun reuse() = copy(waterfallRequestId = waterfallCounter.getAndIncrement())
}

/**
 * Starts at 0; each default construction or reuse takes the next value, so ids are unique across
 * threads.
 */
private val waterfallCounter = AtomicInteger(0)

/**
 * A missing key reads as null; a value of another type makes the cast throw.
 */
val TmgAdRequest.isGdprConsent get() = extras[GDPR_CONSENT] as Boolean?

val TmgAdRequest.isCacheEmpty get() = extras[EXTRA_ADS_IS_CACHE_EMPTY] as Boolean?

val TmgAdRequest.isAdMute get() = extras[EXTRA_ADS_MUTE] as Boolean?

val TmgAdRequest.videoAdMaxDuration get() = extras[EXTRA_VIDEO_ADS_MAX_DURATION] as Long?

@RestrictTo(LIBRARY_GROUP)
fun TmgAdRequest.addExtras(vararg extras: Pair<String, Any>) = addExtras(extras.toMap())

/**
 * On duplicate keys the new value wins: extras {mute=true} plus {mute=false} gives mute=false.
 */
@RestrictTo(LIBRARY_GROUP)
fun TmgAdRequest.addExtras(extras: Map<String, Any>) = copy(extras = this.extras + extras)

@RestrictTo(LIBRARY_GROUP)
fun TmgAdRequest.addKeywords(keywords: Map<String, String>) = copy(keywords = this.keywords + keywords)
