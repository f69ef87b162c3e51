/*
 * Supplies the dependencies of the contest preview fragment, all read from the fragment or its
 * arguments bundle. The fragment's own view model is scoped to the fragment, while the broadcast
 * view model is scoped to the hosting activity. The user id, banner flag, contest user type and
 * display mode come from argument keys that the fragment must be created with. The display mode in
 * turn selects the theme.
 */
package io.wondrous.sns.broadcast.contest

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.contest.view.DisplayMode
import io.wondrous.sns.data.contests.SnsContestUserType
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.core.R.attr as Attrs
import sns.core.R.style as Styles

interface BroadcastContestPreview {

    interface Component {
        fun inject(fragment: BroadcastContestPreviewFragment)
    }

    @Module
    object ComponentModule {


        @Provides
        @JvmStatic
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<BroadcastContestPreviewViewModel>): BroadcastContestPreviewViewModel =
            ViewModelProvider(fragment, factory).get(BroadcastContestPreviewViewModel::class.java)

        /**
         * With the activity as owner, this fragment gets the same BroadcastViewModel instance as
         * other fragments of that activity; requireActivity throws if the fragment is not
         * attached.
         */
        @Provides
        @JvmStatic
        @ViewModel
        fun providesBroadcastViewModel(fragment: Fragment, factory: ViewModelFactory<BroadcastViewModel>): BroadcastViewModel =
            ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastViewModel::class.java)

        /**
         * The user id argument is required: a missing value makes the non-null assertion throw
         * during injection.
         */
        @JvmStatic
        @Provides
        @Named("userId")
        fun providesUserId(fragment: Fragment): String = fragment.requireArguments().getString("args:userId")!!

        /**
         * getBoolean yields false when the argument is absent.
         */
        @JvmStatic
        @Provides
        @Named("isBannerClickedByViewer")
        fun providesIsBannerClickedByViewer(fragment: Fragment): Boolean = fragment.requireArguments().getBoolean("args:isBannerClickedByViewer")

        /**
         * The bundle must hold a serialized SnsContestUserType; a missing value or one of another
         * type makes the cast throw.
         */
        @JvmStatic
        @Provides
        fun providesContestUserType(fragment: Fragment): SnsContestUserType = fragment.requireArguments().getSerializable("args:contestUserType") as SnsContestUserType

        @JvmStatic
        @Provides
        fun providesDisplayMode(fragment: Fragment): DisplayMode = fragment.requireArguments().getSerializable("args:displayMode") as DisplayMode

        /**
         * Chooses both the theme attribute and the style by mode; the when is exhaustive, so a new
         * DisplayMode value needs a branch here.
         */
        @JvmStatic
        @Provides
        fun providesTheme(mode: DisplayMode): SnsTheme = when (mode) {
            DisplayMode.NORMAL -> SnsFeatureTheme(Attrs.snsContestTheme, Styles.Sns_Contest)
            DisplayMode.COMPACT -> SnsFeatureTheme(Attrs.snsContestCompactTheme, Styles.Sns_Contest_Compact)
        }
    }

}
