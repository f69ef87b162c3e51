/*
 * Writes a logger and a RechargeConfigViewModel directly into the fields of a
 * RechargeFlowFragmentAbs.Dependencies holder; the recharge fragment subcomponent calls both
 * setters during injection.
 */
package sns.payments.recharge;

import io.wondrous.sns.economy.RechargeConfigViewModel;
import io.wondrous.sns.logger.SnsLogger;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class DependenciesInjector implements MembersInjector<RechargeFlowFragmentAbs.Dependencies> {
  public static void setLogger(RechargeFlowFragmentAbs.Dependencies instance, SnsLogger logger) {
    // Assigns as given with no null check, replacing any earlier value.
    instance.logger = logger;
  }

  public static void setRechargeConfigViewModel(RechargeFlowFragmentAbs.Dependencies instance,
      RechargeConfigViewModel rechargeConfigViewModel) {
    instance.rechargeConfigViewModel = rechargeConfigViewModel;
  }
}
