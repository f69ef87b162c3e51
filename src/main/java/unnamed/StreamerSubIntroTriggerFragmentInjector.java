/*
 * Sets the intro trigger fragment's view model and its cooldown use case, each through its own
 * static method. Each field is written directly, and the methods can be called alone or in any
 * order.
 */
package unnamed;

import sns.live.subs.intro.StreamerSubIntroCooldownUseCase;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerFragment;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerViewModel;

/**
 * Writes the injected members into a {@link StreamerSubIntroTriggerFragment}.
 */
public final class StreamerSubIntroTriggerFragmentInjector {

    private StreamerSubIntroTriggerFragmentInjector() {
    }

    public static void injectViewModel(StreamerSubIntroTriggerFragment instance, StreamerSubIntroTriggerViewModel value) {
        instance.viewModel = value;
    }

    public static void injectCooldownUseCase(StreamerSubIntroTriggerFragment instance, StreamerSubIntroCooldownUseCase value) {
        instance.cooldownUseCase = value;
    }
}
