/*
 * Supplies TmgPaymentSaleUpdates for Dagger through one shared factory instance, while get()
 * builds a new TmgPaymentSaleUpdates on every call.
 */
package io.wondrous.sns.data.payment;

import dagger.internal.Factory;

public final class TmgPaymentSaleUpdates_Factory implements Factory<TmgPaymentSaleUpdates> {
  @Override
  public TmgPaymentSaleUpdates get() {
    return newInstance();
  }

  public static TmgPaymentSaleUpdates_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TmgPaymentSaleUpdates newInstance() {
    return new TmgPaymentSaleUpdates();
  }

  /**
   * The holder class delays creating the shared factory until create() first touches it, and class
   * initialization guards concurrent first use.
   */
  private static final class InstanceHolder {
    private static final TmgPaymentSaleUpdates_Factory INSTANCE = new TmgPaymentSaleUpdates_Factory();
  }
}
