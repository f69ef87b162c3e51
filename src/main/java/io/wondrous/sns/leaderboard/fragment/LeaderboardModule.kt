/*
 * Dagger module that builds the dependencies for one leaderboard fragment. The injected Fragment
 * is cast to LeaderboardFragment, and its leaderboardType chooses which LeaderboardSource is
 * created. Its arguments supply LeaderboardProperties, and the shared view model comes from the
 * parent fragment.
 */
package io.wondrous.sns.leaderboard.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardBattleSource
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardContestSource
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardGlobalSource
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel
import kotlin.jvm.JvmStatic
import unnamed.BundleHelper
import io.wondrous.sns.util.SnsClock

@Module
internal object LeaderboardModule {

    @Provides
    @JvmStatic
    fun providesFragment(fragment: Fragment): LeaderboardFragment =
        fragment as LeaderboardFragment

    /**
     * Global types whose leaderboardId is BATTLE_WINS get a battle source, and other Global ids
     * get the global source. Contest types get a contest source built with config and the clock.
     */
    @Provides
    @JvmStatic
    fun providesLeaderboardSource(
        leaderboardType: LeaderboardType,
        leaderboardRepository: LeaderboardRepository,
        contestsRepository: ContestsRepository,
        videoRepository: VideoRepository,
        profileRepository: SnsProfileRepository,
        configRepository: ConfigRepository,
        battlesRepository: BattlesRepository,
        snsClock: SnsClock
    ): LeaderboardSource =
        when (leaderboardType) {
            is LeaderboardType.Global -> when (leaderboardType.leaderboardId) {
                // The battle source takes neither the LeaderboardType nor the
                // LeaderboardRepository.
                SnsLeaderboardType.BATTLE_WINS ->
                    LeaderboardBattleSource(videoRepository, profileRepository, battlesRepository)
                else -> LeaderboardGlobalSource(leaderboardType, leaderboardRepository, videoRepository, profileRepository)
            }
            is LeaderboardType.Contest ->
                LeaderboardContestSource(leaderboardType, contestsRepository, profileRepository, configRepository, snsClock)
        }

    /**
     * For LeaderboardContestsFragment this reads the lateinit value set in onAttach, so it fails
     * if it runs before that assignment.
     */
    @Provides
    @JvmStatic
    fun providesLeaderboardType(fragment: LeaderboardFragment): LeaderboardType = fragment.leaderboardType

    /**
     * When the helper yields null, default LeaderboardProperties are used, with both flags true;
     * requireArguments still throws if there is no bundle.
     */
    @Provides
    @JvmStatic
    fun providesProperties(fragment: Fragment): LeaderboardProperties =
        BundleHelper.getSerializableOrNull(fragment.requireArguments(), "fragment:arg:props") as LeaderboardProperties?
            ?: LeaderboardProperties()

    /**
     * Scoped to the parent fragment, so sibling fragments under one parent share the same
     * LeaderboardMainViewModel; requireParentFragment throws when there is no parent.
     */
    @ViewModel
    @Provides
    @JvmStatic
    fun providesSharedViewModel(fragment: Fragment): LeaderboardMainViewModel =
        ViewModelProvider(fragment.requireParentFragment())[LeaderboardMainViewModel::class.java]
}
