/*
 * Creates PaymentsViewModel instances through its no-argument constructor. One shared factory is
 * enough because the factory holds no state.
 */
package io.wondrous.sns.payments;

import dagger.internal.Factory;

public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  /**
   * A single instance is shared by every create() call, while get() still builds a new view model
   * each time.
   */
  private static final PaymentsViewModel_Factory INSTANCE = new PaymentsViewModel_Factory();

  @Override
  public PaymentsViewModel get() {
    return new PaymentsViewModel();
  }

  public static Factory<PaymentsViewModel> create() {
    return INSTANCE;
  }
}
