/*
 * Dagger module that gives the intro fragment its view model through the injected factory.
 */
package sns.live.subs.intro

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import unnamed.ViewModelFactory

@Module
internal object StreamerSubIntroModule {

    @JvmStatic
    @ViewModel
    @Provides
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamerSubIntroViewModel {
        // Scoped to the fragment, so the same instance is returned while that fragment lives.
        return ViewModelProvider(
            fragment,
            factory
        ).get(StreamerSubIntroViewModel::class.java)
    }
}
