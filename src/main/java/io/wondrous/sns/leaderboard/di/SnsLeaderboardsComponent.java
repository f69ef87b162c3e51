/*
 * Declares the scoped component that injects the main leaderboard fragment and the list fragment.
 */
package io.wondrous.sns.leaderboard.di;

import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;

@SnsLeaderboardsScope
public interface SnsLeaderboardsComponent {

    void inject(LeaderboardMainFragment fragment);
    void inject(LeaderboardFragment fragment);

}
