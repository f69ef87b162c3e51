/*
 * Registers the shared chat component with the SNS service locator lazily, so the app component is
 * asked for it only when first requested.
 */
package com.belranix.android.init

import android.content.Context

import com.belranix.android.di.BelranixDi

import io.wondrous.sns.chat.shared.ui.di.SharedChatComponent
import io.wondrous.sns.services.AndroidServiceLocator

import androidx.startup.Initializer

class SharedChatInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        AndroidServiceLocator.requireSnsLocator(context)
            .registerServiceLazy(SharedChatComponent::class.java) {
                BelranixDi.from(context).appComponent().sharedChatComponent()
            }
    }
}
