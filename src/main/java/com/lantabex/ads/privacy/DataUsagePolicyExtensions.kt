/*
 * Classifies a policy as GDPR or CCPA by its type, checking the members of composite policies
 * recursively.
 */
@file:JvmName("DataUsagePolicyKt")

package com.lantabex.ads.privacy

val DataUsagePolicy.isGdpr: Boolean
    get() {
        if (this is GdprDataUsagePolicy) return true
        // A composite counts if any member matches, and nested composites are searched all the way
        // down.
        if (this is CompositeDataUsagePolicy) return policies.any { it.isGdpr }
        return false
    }

val DataUsagePolicy.isCcpa: Boolean
    get() {
        if (this is CcpaDataUsagePolicy) return true
        if (this is CompositeDataUsagePolicy) return policies.any { it.isCcpa }
        return false
    }
