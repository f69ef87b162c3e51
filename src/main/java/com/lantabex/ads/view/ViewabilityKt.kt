@file:JvmName("ViewabilityKt")

package com.lantabex.ads.view

import android.view.View

/**
 * A percent or pixel requirement, alone or inside a composite, gets pre-draw checks. A bare
 * ViewabilityMinPercent returns true here.
 */
val ViewableRequirement.needsPreDraw
    get() = when (this) {
        is CompositeViewableRequirements -> requirements.any { it is ViewabilityMinPercent || it is ViewabilityMinPixels }
        is ViewabilityMinPercent, is ViewabilityMinPixels -> true
        else -> false
    }

/**
 * Registers immediately; keep the result to call unregister.
 */
fun View.onViewability(
    required: ViewableRequirement = ViewabilityShown,
    onActive: () -> Unit,
    onInactive: () -> Unit
): Viewability {
    val viewability = Viewability(this, required, onActive, onInactive)
    viewability.register()
    return viewability
}
