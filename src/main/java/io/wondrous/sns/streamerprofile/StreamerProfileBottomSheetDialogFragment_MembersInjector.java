/*
 * Sets the args field of a StreamerProfileBottomSheetDialogFragment from a single
 * StreamerProfileArgs provider. injectMembers fetches one value and passes it to the static
 * injectArgs, which writes the field directly and can also be used alone.
 */
package io.wondrous.sns.streamerprofile;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerProfileBottomSheetDialogFragment_MembersInjector implements MembersInjector<StreamerProfileBottomSheetDialogFragment> {
  private final Provider<StreamerProfileArgs> argsProvider;

  public StreamerProfileBottomSheetDialogFragment_MembersInjector(
      Provider<StreamerProfileArgs> argsProvider) {
    this.argsProvider = argsProvider;
  }

  public static MembersInjector<StreamerProfileBottomSheetDialogFragment> create(
      Provider<StreamerProfileArgs> argsProvider) {
    return new StreamerProfileBottomSheetDialogFragment_MembersInjector(argsProvider);
  }

  public static void injectArgs(StreamerProfileBottomSheetDialogFragment instance,
      StreamerProfileArgs args) {
    instance.args = args;
  }

  @Override
  public void injectMembers(StreamerProfileBottomSheetDialogFragment instance) {
    // Each call asks the provider again and overwrites any args already on the fragment.
    injectArgs(instance, argsProvider.get());
  }
}
