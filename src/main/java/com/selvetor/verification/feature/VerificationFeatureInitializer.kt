/*
 * An androidx.startup Initializer that, in create, passes registerPluginLazy a lambda building a
 * plugin with a features extension declaring LIVE_VERIFICATION; create returns Unit.
 */
package com.selvetor.verification.feature

import android.content.Context
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeaturesExtension
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class VerificationFeatureInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Registers the plugin that exposes the live verification feature
        context.registerPluginLazy {
            SnsPluginBuilder()
                .addExtension(
                    SnsFeaturesExtension.Descriptor,
                    SnsFeaturesExtension(SnsFeature.LIVE_VERIFICATION)
                )
                .build()
        }
    }

    /**
     * Empty list: no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
