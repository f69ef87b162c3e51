/*
 * A Dagger module that gives the purchase content graph two objects. One is the args read from the
 * host fragment's bundle. The other is the content ViewModel, scoped to that fragment.
 */
package sns.live.subs.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import unnamed.ViewModelFactory

@Module
internal object StreamerSubPurchaseModule {

    @Provides
    @JvmStatic
    fun providesUserId(fragment: Fragment): StreamerSubPurchaseArgs {
        return fragment.requireArguments().getParcelableDataExtra<StreamerSubPurchaseArgs>()
    }

    @Provides
    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamerSubPurchaseContentViewModel {
        // The factory creates the ViewModel only on first request for this fragment's store. Later
        // requests return the same instance.
        return ViewModelProvider(fragment, factory).get(StreamerSubPurchaseContentViewModel::class.java)
    }
}
