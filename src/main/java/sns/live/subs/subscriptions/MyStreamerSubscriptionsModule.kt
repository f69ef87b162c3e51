/*
 * Supplies MyStreamerSubscriptionsViewModel for injection through a ViewModelProvider scoped to
 * the given fragment, so repeated calls for that fragment return the same instance, which the
 * factory creates only once.
 */
package sns.live.subs.subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object MyStreamerSubscriptionsModule {

    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): MyStreamerSubscriptionsViewModel =
        ViewModelProvider(fragment, factory).get(MyStreamerSubscriptionsViewModel::class.java)
}
