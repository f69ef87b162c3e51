/*
 * A Dagger module for the upsell screen's graph. It provides the opening source, read from the
 * fragment's arguments, and the fragment-scoped view model.
 */
package sns.match.boost.upsell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import sns.match.boost.fragment.MatchBoostFragmentFactory
import unnamed.ViewModelFactory

@Module
object MatchBoostUpsellFragmentModule {

    /** What opened the upsell (see [MatchBoostFragmentFactory.ARG_SOURCE]); empty when unknown. */
    @Provides
    @JvmStatic
    fun providesScreenSource(fragment: Fragment): String =
        fragment.arguments?.getString(MatchBoostFragmentFactory.ARG_SOURCE).orEmpty()

    /**
     * ViewModelProvider returns the view model already stored for this fragment. It creates one
     * through factory only the first time, so repeated injection yields the same instance.
     */
    @Provides
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): MatchBoostUpsellViewModel =
        ViewModelProvider(fragment, factory)[MatchBoostUpsellViewModel::class.java]
}
