/*
 * Wraps the receiver in a DebugMediator only when enabled is true; otherwise it returns the same
 * mediator instance.
 */
@file:JvmName("DebugMediatorKt")

package com.lantabex.ads.mediator.internal

import com.lantabex.ads.mediator.AdMediator

@Suppress("NOTHING_TO_INLINE")
internal inline fun AdMediator.withDebugging(enabled: Boolean): AdMediator {
    return if (enabled) DebugMediator(this) else this
}
