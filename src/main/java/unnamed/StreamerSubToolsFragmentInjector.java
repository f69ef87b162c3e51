/*
 * Dagger member-injection helpers. Each static method writes one injected value, the theme or the
 * view model, straight onto the given StreamerSubToolsFragment without checking it.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.live.subs.tools.StreamerSubToolsFragment;
import sns.live.subs.tools.StreamerSubToolsViewModel;
import dagger.MembersInjector;

public abstract class StreamerSubToolsFragmentInjector implements MembersInjector {
  public static void setInjectedTheme(StreamerSubToolsFragment instance,
      SnsTheme injectedTheme) {
    instance.injectedTheme = injectedTheme;
  }

  public static void setViewModel(StreamerSubToolsFragment instance,
      StreamerSubToolsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
