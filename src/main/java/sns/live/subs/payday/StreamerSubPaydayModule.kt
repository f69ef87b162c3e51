/*
 * A Dagger module that provides StreamerSubPaydayViewModel under the ViewModel qualifier used by
 * the fragment's field.
 */
package sns.live.subs.payday

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

@Module
internal object StreamerSubPaydayModule {

    @ViewModel
    @Provides
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): StreamerSubPaydayViewModel {
        // The provider is scoped to the given fragment, so repeated lookups return the same view
        // model.
        return ViewModelProvider(fragment, factory).get(StreamerSubPaydayViewModel::class.java)
    }
}
