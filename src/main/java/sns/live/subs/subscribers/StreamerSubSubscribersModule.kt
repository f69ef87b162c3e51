/*
 * Supplies the subscribers view model from a ViewModelProvider scoped to the given fragment and
 * built by the injected factory, so the instance survives configuration changes.
 */
package sns.live.subs.subscribers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import unnamed.ViewModelFactory

internal object StreamerSubSubscribersModule {
    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamerSubSubscribersViewModel = ViewModelProvider(fragment, factory).get(StreamerSubSubscribersViewModel::class.java)
}
