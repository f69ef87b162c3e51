package io.wondrous.sns.payments;

import unnamed.aps;

public final class PaymentsViewModel_Factory implements aps<PaymentsViewModel> {
  /**
   * Holds no state, so create() always returns this one shared instance.
   */
  private static final PaymentsViewModel_Factory INSTANCE = new PaymentsViewModel_Factory();

  @Override
  public PaymentsViewModel get() {
    return new PaymentsViewModel();
  }

  public static aps<PaymentsViewModel> create() {
    return INSTANCE;
  }
}
