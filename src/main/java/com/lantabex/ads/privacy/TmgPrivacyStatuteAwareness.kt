/*
 * Combines a GDPR policy producer and a CCPA policy producer into one object that reports whether
 * either privacy statute is in force. The producers come from the plugin registry. The secondary
 * constructor requires exactly one of each, while the privacyAwareness extension looks them up
 * leniently. The extension properties below turn a producer's Maybe policy into a Single<Boolean>,
 * always asking for vendor id 0 and defaulting to false when no policy is emitted.
 */
package com.lantabex.ads.privacy

import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.share
import io.reactivex.Single

class TmgPrivacyStatuteAwareness(gdpr: GdprPolicyProducer, ccpa: CcpaPolicyProducer) : AdPlugin {

    /**
     * single() throws if there are zero or several producers of either type.
     */
    constructor(pluginsRegistry: PluginsRegistry): this(
        gdpr = pluginsRegistry.plugins().filterIsInstance<GdprPolicyProducer>().single(),
        ccpa = pluginsRegistry.plugins().filterIsInstance<CcpaPolicyProducer>().single()
    )

    /**
     * Active when GDPR applies or the user opted out under the US policy; for example, false and
     * true gives true.
     */
    val isStatuteActive = Single.zip(gdpr.isGdprApplies, ccpa.isUsPolicyOptOut) { gdprApplies, ccpaOptOut ->
        gdprApplies || ccpaOptOut
    }.share()
    val isGpdrApplies =  gdpr.isGdprApplies
    val isUsPrivacyApplies = ccpa.isUsPolicyApplies
    val isUsPolicyOptOut = ccpa.isUsPolicyOptOut

}

@get:JvmName("fromPlugins")
val PluginsRegistry.privacyAwareness: TmgPrivacyStatuteAwareness?
    get() {
        // Prefer a plugin that handles both statutes, else combine separate GDPR and CCPA producers
        return plugins().filterIsInstance<TmgPrivacyStatuteAwareness>()
                .singleOrNull()
                ?: run {
                    // If either producer is missing or duplicated, singleOrNull returns null and
                    // the whole result is null.
                    val gdpr = plugins().filterIsInstance<GdprPolicyProducer>().singleOrNull()
                    val ccpa = plugins().filterIsInstance<CcpaPolicyProducer>().singleOrNull()
                    if (gdpr != null && ccpa != null) {
                        TmgPrivacyStatuteAwareness(
                                gdpr,
                                ccpa
                        )
                    } else {
                        null
                    }
                }
    }

/**
 * Applies whenever any policy is emitted for vendor 0, whatever its content; an empty Maybe
 * becomes false.
 */
val GdprPolicyProducer.isGdprApplies: Single<Boolean>
    get() = this.getPolicy(0)
            .map { true }
            .toSingle(false)

/**
 * True only when a policy exists and also carries US consent data.
 */
val DataUsagePolicyProducer.isUsPolicyApplies: Single<Boolean>
    get() = getPolicy(0)
            .flatMap { it.usConsentData }
            .map { true }
            .toSingle(false)

/**
 * optOut is compared with true so that a null value counts as no opt-out; a missing policy or
 * missing data also gives false.
 */
val DataUsagePolicyProducer.isUsPolicyOptOut: Single<Boolean>
    get() = this.getPolicy(0)
            .flatMap { it.usConsentData }
            .map { it.optOut == true }
            .toSingle(false)
