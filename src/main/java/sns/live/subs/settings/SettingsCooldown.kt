/*
 * Computes the milliseconds left before a rate-limited setting may be edited again; the emoji and
 * group-name rows call it.
 */
@file:JvmName("SettingsItemKt")

package sns.live.subs.settings

import java.util.concurrent.TimeUnit

import kotlin.math.max

import io.reactivex.schedulers.Schedulers

internal fun cooldownLeft(lastUpdated: Long?, cooldownMs: Long, minCooldownMs: Long): Long {
    val leftMs = if (lastUpdated != null) cooldownMs - (Schedulers.computation().now(TimeUnit.MILLISECONDS) - lastUpdated) else 0L
    // Example: cooldownMs 60000 and 59500 elapsed leave 500, raised to minCooldownMs if that is
    // larger; a null or expired timestamp gives 0.
    return if (leftMs > 0) max(leftMs, minCooldownMs) else 0L
}
