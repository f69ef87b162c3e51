/*
 * Declares injection for the roadblock fragment; its Module reads the fragment's parcelled
 * ProfileRoadblockArgs and supplies a RoadblockMainViewModel scoped to the fragment.
 */
package io.wondrous.sns.profile.roadblock.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockFragment
import javax.inject.Provider

interface RoadblockMainComponent {

    fun inject(fragment: SnsProfileRoadblockFragment)

    object Module {
        @JvmStatic
        fun providesArgs(fragment: Fragment): ProfileRoadblockArgs {
            return fragment.requireArguments().getParcelableDataExtra()
        }

        @ViewModel
        @JvmStatic
        fun providesViewModel(
            fragment: Fragment,
            provider: Provider<RoadblockMainViewModel>
        ): RoadblockMainViewModel {
            // Going through ViewModelProvider keeps one instance per fragment scope, so the
            // injected Provider builds a new view model only when none exists yet.
            return ViewModelProvider(
                fragment,
                SavedStateTypedViewModelFactory(provider, fragment)
            ).get(RoadblockMainViewModel::class.java)
        }
    }
}
