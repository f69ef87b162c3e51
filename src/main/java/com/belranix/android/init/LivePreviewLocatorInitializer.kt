/*
 * Registers the live preview component with the SNS service locator lazily, so the app Dagger
 * component is asked for it only when that service is first requested.
 */
package com.belranix.android.init

import android.content.Context

import com.belranix.android.di.BelranixDi

import io.wondrous.sns.livepreview.di.LivePreviewComponent
import io.wondrous.sns.services.AndroidServiceLocator

import androidx.startup.Initializer

class LivePreviewLocatorInitializer : Initializer<Unit> {

    /**
     * Declares no prerequisite initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        AndroidServiceLocator.requireSnsLocator(context)
            .registerServiceLazy(LivePreviewComponent::class.java) {
                BelranixDi.from(context).appComponent().livePreviewComponent()
            }
    }
}
