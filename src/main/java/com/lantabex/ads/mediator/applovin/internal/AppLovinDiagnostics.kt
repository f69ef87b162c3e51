/*
 * Implements the mediator diagnostics trait by opening the AppLovin SDK's mediation debugger.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.mediator.traits.AdMediatorDiagnostics

internal class AppLovinDiagnostics(private val sdk: AppLovinSdk) : AdMediatorDiagnostics {
    override fun openDiagnostics() {
        sdk.showMediationDebugger()
    }
}
