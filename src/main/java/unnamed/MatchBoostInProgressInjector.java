package unnamed;

import dagger.MembersInjector;
import sns.economy.RechargeFeature;
import sns.match.boost.format.MatchBoostTextFormatter;
import sns.match.boost.progress.MatchBoostInProgressFragment;
import sns.match.boost.progress.MatchBoostInProgressViewModel;

/**
 * Dagger member-injection helpers for MatchBoostInProgressFragment. Each static method writes one
 * dependency straight into the fragment's field: the recharge feature as economyManager, the text
 * formatter, or the view model. They keep no state, and each call only overwrites its own field,
 * so they may run in any order.
 */
public abstract class MatchBoostInProgressInjector implements MembersInjector {

    public static void injectEconomyManager(MatchBoostInProgressFragment matchBoostInProgressFragment, RechargeFeature rechargeFeature) {
        matchBoostInProgressFragment.economyManager = rechargeFeature;
    }

    public static void injectTextFormatter(MatchBoostInProgressFragment matchBoostInProgressFragment, MatchBoostTextFormatter matchBoostTextFormatter) {
        matchBoostInProgressFragment.textFormatter = matchBoostTextFormatter;
    }

    public static void injectViewModel(MatchBoostInProgressFragment matchBoostInProgressFragment, MatchBoostInProgressViewModel matchBoostInProgressViewModel) {
        matchBoostInProgressFragment.viewModel = matchBoostInProgressViewModel;
    }
}
