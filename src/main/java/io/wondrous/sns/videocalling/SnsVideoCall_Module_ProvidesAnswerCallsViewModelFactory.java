package io.wondrous.sns.videocalling;

import androidx.fragment.app.d;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.nxa;
import unnamed.od3;

/**
 * Supplies an AnswerCallsViewModel from the host activity and a view model factory; nothing is
 * stored between calls.
 */
public final class SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory implements od3<AnswerCallsViewModel> {
  private final Provider<d> activityProvider;

  private final Provider<a<AnswerCallsViewModel>> factoryProvider;

  public SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory(Provider<d> activityProvider, Provider<a<AnswerCallsViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnswerCallsViewModel get() {
    // Both providers are resolved again on every get, the activity one first because Java
    // evaluates arguments left to right.
    return providesAnswerCallsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory create(Provider<d> activityProvider, Provider<a<AnswerCallsViewModel>> factoryProvider) {
    return new SnsVideoCall_Module_ProvidesAnswerCallsViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * Static so code that already holds the activity and factory can get the view model without an
   * instance.
   */
  public static AnswerCallsViewModel providesAnswerCallsViewModel(d activity, a<AnswerCallsViewModel> factory) {
    return jc8.e(nxa.a(activity, factory));
  }
}
