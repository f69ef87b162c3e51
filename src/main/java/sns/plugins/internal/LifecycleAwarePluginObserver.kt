package sns.plugins.internal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import sns.plugins.SnsPlugin
import sns.plugins.SnsPluginRegistry

/**
 *  An observer implementation that will register/un-register a plugin depending on LifecycleState
 *  Activity/Fragment should be responsible for DI in order to provide the right instances of plugin/registry.
 *
 *  This observer will only monitor [Lifecycle.Event.ON_START] and [Lifecycle.Event.ON_STOP] events.
 *  Please consider limiting the scope of the monitored observable either by providing an Activity or Fragment instance.
 */
class LifecycleAwarePluginObserver(
        private val registry: SnsPluginRegistry,
        private val plugin: SnsPlugin
): DefaultLifecycleObserver {
    /**
     * Registers on ON_START rather than ON_CREATE, so the plugin is in the registry only while the
     * owner is started.
     */
    override fun onStart(owner: LifecycleOwner) {
        registry.registerPlugin(plugin)
    }

    /**
     * Mirrors onStart, so every start/stop cycle registers and then unregisters the same plugin
     * instance.
     */
    override fun onStop(owner: LifecycleOwner) {
        registry.unregisterPlugin(plugin)
    }
}
