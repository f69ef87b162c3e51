/*
 * Supplies an AnswerCallsViewModel by pulling an activity and a view model factory from their
 * providers and handing both to VideoCallModule.providesAnswerCallsViewModel. The static method
 * lets callers skip the factory object, while get() resolves the two dependencies on every call.
 */
package io.wondrous.sns.videocalling;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import io.wondrous.sns.videocalling.VideoCallModule;
import dagger.internal.Factory;

public final class SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory implements Factory<AnswerCallsViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ViewModelFactory<AnswerCallsViewModel>> factoryProvider;

  public SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory(Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory<AnswerCallsViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnswerCallsViewModel get() {
    return providesAnswerCallsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory create(Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory<AnswerCallsViewModel>> factoryProvider) {
    return new SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory(activityProvider, factoryProvider);
  }

  public static AnswerCallsViewModel providesAnswerCallsViewModel(FragmentActivity activity, ViewModelFactory<AnswerCallsViewModel> factory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing view model fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(VideoCallModule.providesAnswerCallsViewModel(activity, factory));
  }
}
