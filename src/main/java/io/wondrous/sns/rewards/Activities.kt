@file:JvmName("RewardActivities")

package io.wondrous.sns.rewards

import android.app.Activity
import android.content.Context

/**
 * Context-first form of [Context.asActivityOrNull].
 */
fun asActivityOrNull(context: Context): Activity? = context.asActivityOrNull()
