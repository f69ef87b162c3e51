package sns.live.broadcast

import android.content.Context
import androidx.annotation.RestrictTo
import javax.inject.Inject
import sns.plugins.requirePluginRegistry
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SnsPluginBroadcastUserRole @Inject constructor(
    private val context: Context
) {

    private fun getExtensions(): Collection<BroadcastUserRoleExtension> {
        return context.requirePluginRegistry().getExtensions(BroadcastUserRoleExtension.Descriptor)
    }

    // True only when every registered extension reports a viewer in the stream
    val isViewerInStream: Observable<Boolean>
        get() = Observable.defer {
            // Seeding each source with true lets a result appear before every extension has
            // reported; afterwards any single false decides. The leading true source makes the
            // result true when no extension is registered (combineLatest of no sources emits nothing).
            val sources = listOf(Observable.just(true)) + getExtensions().map { it.isViewerInStream.startWith(true) }
            Observable.combineLatest(sources) { values -> values.all { it == true } }
                .startWith(false)
                .distinctUntilChanged()
        }

}
