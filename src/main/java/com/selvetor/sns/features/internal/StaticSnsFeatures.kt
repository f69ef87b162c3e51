/*
 * Reports a feature as active only when it appears in the fixed collection given at construction.
 */
package com.selvetor.sns.features.internal

import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

internal open class StaticSnsFeatures(private val features: Iterable<SnsFeature>) : SnsFeatures() {
    override fun isActive(feature: SnsFeature): Boolean {
        return feature in features
    }
}
