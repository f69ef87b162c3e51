package sns.live.broadcast

import androidx.annotation.RestrictTo
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import io.reactivex.Observable

/**
 * Tells whether a viewer takes part in the broadcast.
 * Multiple implementations are possible; their results are combined.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface BroadcastUserRoleExtension : SnsPluginExtension {

    /**
     * Emits true while a viewer is believed to be in the stream.
     */
    val isViewerInStream: Observable<Boolean>

    /**
     * Key for looking up every registered implementation in the plugin registry, as
     * SnsPluginBroadcastUserRole does.
     */
    object Descriptor : SnsPluginExtensionDescriptor<BroadcastUserRoleExtension>(BroadcastUserRoleExtension::class.java)
}
