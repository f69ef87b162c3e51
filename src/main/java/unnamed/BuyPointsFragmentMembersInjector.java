/*
 * Static helpers that a dependency injector calls to write one dependency each straight into a
 * BuyPointsFragment field, with no null check.
 */
package unnamed;

import dagger.MembersInjector;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.RewardRepository;

public abstract class BuyPointsFragmentMembersInjector implements MembersInjector<BuyPointsFragment> {

  public static void injectRewardRepository(BuyPointsFragment instance, RewardRepository rewardRepository) {
    instance.rewardRepository = rewardRepository;
  }

  public static void injectSnsAppSpecifics(BuyPointsFragment instance, SnsAppSpecifics snsAppSpecifics) {
    instance.snsAppSpecifics = snsAppSpecifics;
  }
}
