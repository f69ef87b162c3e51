/*
 * Treats a feature as active if any of several SnsFeatures sources reports it active; with no
 * sources, nothing is active.
 */
package com.selvetor.sns.features.internal

import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

internal class CompositeSnsFeatures(private val features: Iterable<SnsFeatures>) : SnsFeatures() {
    constructor(vararg features: SnsFeatures) : this(features.asList())

    override fun isActive(feature: SnsFeature): Boolean {
        return features.any { it.isActive(feature) }
    }
}
