package com.lantabex.ads.privacy

import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.share
import unnamed.k8b

internal class TmgPrivacyStatuteAwareness(gdpr: GdprPolicyProducer, ccpa: CcpaPolicyProducer) : AdPlugin {

    /**
     * Exactly one GDPR and one CCPA producer must be registered; single() throws on none or
     * several.
     */
    constructor(pluginsRegistry: PluginsRegistry): this(
        gdpr = pluginsRegistry.plugins().filterIsInstance<GdprPolicyProducer>().single(),
        ccpa = pluginsRegistry.plugins().filterIsInstance<CcpaPolicyProducer>().single()
    )

    /**
     * True when GDPR applies or the user opted out under CCPA.
     */
    val isStatuteActive = k8b.q0(gdpr.isGdprApplies, ccpa.isUsPolicyOptOut) { gdprApplies, ccpaOptOut ->
        gdprApplies || ccpaOptOut
    }.share()
    val isGpdrApplies =  gdpr.isGdprApplies
    val isUsPrivacyApplies = ccpa.isUsPolicyApplies
    val isUsPolicyOptOut = ccpa.isUsPolicyOptOut

}
