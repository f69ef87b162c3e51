/*
 * Provides the tools screen's fragment-scoped dependencies: the view model and the navigation
 * source string read from the fragment's arguments.
 */
package sns.live.subs.tools

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Named
import unnamed.ViewModelFactory

@Module
internal object StreamerSubToolsModule {

    @ViewModel
    @Provides
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory) : StreamerSubToolsViewModel {
        // Keyed to the fragment, so the same view model instance survives configuration changes.
        return ViewModelProvider(fragment, factory).get(StreamerSubToolsViewModel::class.java)
    }

    @Provides
    @Named("source")
    fun providesSource(fragment: Fragment): String {
        // Falls back to "unknown" when the argument is absent, which the view model treats like
        // any other non-inStream source.
        return fragment.requireArguments().getString(
            StreamerSubToolsFragment.ARGS_SOURCE,
            "unknown"
        )
    }
}
