package com.sourcepoint.cmplibrary.creation.delegate

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

/**
 * Collects what an SpConsentLib is made of: the activity, the client and the config.
 */
class SpConsentLibBuilder {
    private var activity: Activity? = null
    private var spClient: SpClient? = null
    private var spConfig: SpConfig? = null

    fun setActivity(activity: Activity) = apply { this.activity = activity }

    fun setSpClient(spClient: SpClient) = apply { this.spClient = spClient }

    fun setSpConfig(spConfig: SpConfig) = apply { this.spConfig = spConfig }

    fun build(): SpConsentLib = SpConsentLib(
        checkNotNull(activity) { "activity is missing" },
        checkNotNull(spClient) { "spClient is missing" },
        checkNotNull(spConfig) { "spConfig is missing" }
    )
}

/**
 * A property delegate that builds the SpConsentLib on first use:
 * `val lib by spConsentLibLazy { setActivity(...); setSpClient(...); setSpConfig(...) }`
 */
fun spConsentLibLazy(block: SpConsentLibBuilder.() -> Unit): Lazy<SpConsentLib> =
    lazy { SpConsentLibBuilder().apply(block).build() }
