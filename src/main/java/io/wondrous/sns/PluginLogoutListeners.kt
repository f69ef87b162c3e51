package io.wondrous.sns

import sns.plugins.SnsPluginRegistry

/**
 * The logout listeners that the registered plugins contribute. They are looked up in the
 * [registry] at each logout, so plugins registered after the build are reached too.
 */
class PluginLogoutListeners(
    private val registry: SnsPluginRegistry
) : SnsLogoutListeners.OnLogoutListener {

    override fun logout() {
        registry.getExtensions(SnsLogoutListeners.OnLogoutListener.Descriptor).forEach { it.logout() }
    }
}
