/*
 * Helpers that cast a Context to Activity or any reified type, returning null on mismatch, and
 * keep the providers whose type matches a name.
 */
package io.wondrous.sns.rewards

import android.app.Activity
import android.content.Context
import io.wondrous.sns.data.model.rewards.matches
import sns.rewards.RewardProvider

fun Context.asActivityOrNull(): Activity? = this as? Activity

inline fun <reified T> Context.genericCastOrNull(): T? = this as? T

fun List<RewardProvider>.ofType(providerName: String): List<RewardProvider> =
    filter { it.type.matches(providerName) }
