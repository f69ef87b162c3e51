/*
 * Dagger module for the granted-XP dialog. It turns the fragment's arguments and resources into
 * injectable values, qualified by @TmgUserId or @Named, and creates the fragment-scoped view model
 * and the XP text formatter. Every provider takes the Fragment, so it reads the arguments that
 * ViewerGrantedXpDialogFragment.newInstance stored.
 */
package io.wondrous.sns.levels.grantxp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ViewModelFactory

@Module
object ViewerGrantedXpModule {

    /**
     * The !! throws if the id is absent. newInstance always stores a non-null String under this
     * key.
     */
    @Provides
    @TmgUserId
    @JvmStatic
    fun providesStreamerId(fragment: Fragment): String =
        fragment.requireArguments().getString(ViewerGrantedXpDialogFragment.ARG_STREAMER_ID)!!

    @Provides
    @JvmStatic
    @ViewModel
    fun providesViewerGrantedXpViewModel(fragment: Fragment, factory: ViewModelFactory): ViewerGrantedXpViewModel {
        return ViewModelProvider(fragment, factory).get(ViewerGrantedXpViewModel::class.java)
    }

    /**
     * Bundle.getString with a default also returns that default when the stored badge is null,
     * which newInstance allows.
     */
    @Provides
    @Named("granted-xp-streamer-level-badge")
    @JvmStatic
    fun providesLevelBadge(fragment: Fragment): String =
        fragment.requireArguments().getString(ViewerGrantedXpDialogFragment.ARG_STREAMER_LEVEL_BADGE, "")


    /**
     * getLong yields 0 when the key is missing.
     */
    @Provides
    @Named("granted-xp-reward-amount")
    @JvmStatic
    fun providesGrantedXp(fragment: Fragment): Long =
        fragment.requireArguments().getLong(ViewerGrantedXpDialogFragment.ARG_GRANTED_XP)

    /**
     * Taken from the fragment's display metrics rather than from its arguments.
     */
    @Provides
    @JvmStatic
    @Named("granted-xp-density-dpi")
    fun providesDensity(fragment: Fragment) : Int {
        return fragment.resources.displayMetrics.densityDpi
    }

    @Provides
    @Named("granted-xp-bg-color")
    @JvmStatic
    fun providesGrantedXpBgColor(fragment: Fragment) : Int =
        fragment.requireArguments().getInt(ViewerGrantedXpDialogFragment.ARG_GRANTED_XP_BG_COLOR)

    @Provides
    @JvmStatic
    fun providesProgressPointsFormatter(fragment: Fragment): LevelProgressPointsFormatter {
        return LevelProgressPointsFormatter(
            fragment.requireContext(),
            R.string.sns_levels_xp_format
        )
    }
}
