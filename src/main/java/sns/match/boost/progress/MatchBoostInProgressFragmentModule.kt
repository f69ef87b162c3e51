/*
 * Provides two things to the in-progress screen's graph: the opening source, read from the
 * fragment's arguments, and the fragment-scoped view model.
 */
package sns.match.boost.progress

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Provides
import sns.match.boost.fragment.MatchBoostFragmentFactory
import unnamed.ViewModelFactory

object MatchBoostInProgressFragmentModule {

    /** What opened the screen (see [MatchBoostFragmentFactory.ARG_SOURCE]); empty when unknown. */
    @Provides
    @JvmStatic
    fun providesScreenSource(fragment: Fragment): String =
        fragment.arguments?.getString(MatchBoostFragmentFactory.ARG_SOURCE).orEmpty()

    /**
     * ViewModelProvider returns the view model already stored for this fragment. It creates one
     * through factory only the first time.
     */
    @Provides
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): MatchBoostInProgressViewModel =
        ViewModelProvider(fragment, factory)[MatchBoostInProgressViewModel::class.java]
}
