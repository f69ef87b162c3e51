/*
 * Passes a view only when all its requirements pass; an empty list passes.
 */
package com.lantabex.ads.view

import android.view.View

class CompositeViewableRequirements(
    vararg val requirements: ViewableRequirement
) : ViewableRequirement() {

    override fun satisfied(v: View) = requirements.all { it.satisfied(v) }
}
