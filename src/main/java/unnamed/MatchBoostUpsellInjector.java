package unnamed;

import dagger.MembersInjector;
import sns.economy.RechargeFeature;
import sns.match.boost.format.MatchBoostTextFormatter;
import sns.match.boost.upsell.MatchBoostUpsellFragment;
import sns.match.boost.upsell.MatchBoostUpsellViewModel;

/**
 * Static Dagger member-injection helpers for MatchBoostUpsellFragment. Each one assigns a single
 * field directly: economyManager from the recharge feature, textFormatter, or viewModel. No state
 * is kept and no call depends on another, so their order does not matter.
 */
public abstract class MatchBoostUpsellInjector implements MembersInjector {

    public static void injectEconomyManager(MatchBoostUpsellFragment matchBoostUpsellFragment, RechargeFeature rechargeFeature) {
        matchBoostUpsellFragment.economyManager = rechargeFeature;
    }

    public static void injectTextFormatter(MatchBoostUpsellFragment matchBoostUpsellFragment, MatchBoostTextFormatter matchBoostTextFormatter) {
        matchBoostUpsellFragment.textFormatter = matchBoostTextFormatter;
    }

    public static void injectViewModel(MatchBoostUpsellFragment matchBoostUpsellFragment, MatchBoostUpsellViewModel matchBoostUpsellViewModel) {
        matchBoostUpsellFragment.viewModel = matchBoostUpsellViewModel;
    }
}
