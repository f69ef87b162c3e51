package com.lantabex.ads.caching.mediator

import android.os.Build
import androidx.annotation.RestrictTo
import com.lantabex.ads.mediator.TmgAdRequest
import io.reactivex.Maybe
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
const val EXTRA_FORCE_RELOAD = "tmg.x.postReload"

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
const val EXTRA_REUSE_INTERVAL_REQUEST = "tmg.x.reuseIntervalMillis"

internal fun <T : Any> T?.asMaybe(): Maybe<T> =
    if (this == null) Maybe.empty() else Maybe.just(this)

/**
 * With reuseInflight the block runs at subscription, before any item; otherwise it runs on every
 * emitted item.
 */
private inline fun <T> Observable<T>.doOnStash(
    reuseInflight: Boolean,
    crossinline block: () -> Unit
): Observable<T> {
    return if (reuseInflight) {
        this.doOnSubscribe { block() }
    } else {
        this.doOnNext { block() }
    }
}

/**
 * Null when the extra is missing or not a Long.
 */
val TmgAdRequest.reuseIntervalFromRequest: Long?
    get() = extras[EXTRA_REUSE_INTERVAL_REQUEST] as? Long

val TmgAdRequest.isForceReload: Boolean
    get() = extras[EXTRA_FORCE_RELOAD] as? Boolean ?: false

internal fun <K : Any, V> MutableMap<K, V>.removeEntry(key: K, value: V) {
    // Map.remove(key, value) needs API 24; the fallback removes entries only when the value is the
    // identical instance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.remove(key, value)
    } else {
        this.entries.removeAll { (k, v) -> k == key && v === value }
    }
}
