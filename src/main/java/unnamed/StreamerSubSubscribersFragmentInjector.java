/*
 * Static Dagger member-injection helpers that assign a theme, an image loader and a view model
 * straight into a StreamerSubSubscribersFragment's fields. Each helper writes one field, so they
 * can run in any order, and a repeated call overwrites the earlier value.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;

import sns.live.subs.subscribers.StreamerSubSubscribersFragment;
import sns.live.subs.subscribers.StreamerSubSubscribersViewModel;
import dagger.MembersInjector;

public abstract class StreamerSubSubscribersFragmentInjector implements MembersInjector<StreamerSubSubscribersFragment> {

    public static void injectTheme(StreamerSubSubscribersFragment instance, SnsTheme injectedTheme) {
        instance.injectedTheme = injectedTheme;
    }

    public static void injectImageLoader(StreamerSubSubscribersFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectViewModel(StreamerSubSubscribersFragment instance, StreamerSubSubscribersViewModel viewModel) {
        instance.viewModel = viewModel;
    }

}
