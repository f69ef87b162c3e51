/*
 * Supplies a PaymentType for Dagger by handing the Fragment taken from fragmentProvider to the
 * module's providesPaymentType, then rejecting a null result. Nothing is cached: each get() asks
 * the provider for a fragment again and calls the module method again.
 */
package io.wondrous.sns.payments.webviewimpl;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.payments.PaymentType;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsWebViewPayment_Module_ProvidesPaymentTypeFactory implements Factory<PaymentType> {
  /**
   * The module instance whose providesPaymentType does the actual work; this class only adds the
   * provider lookup and the null check.
   */
  private final SnsWebViewPayment.Module module;

  private final Provider<Fragment> fragmentProvider;

  public SnsWebViewPayment_Module_ProvidesPaymentTypeFactory(SnsWebViewPayment.Module module,
      Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PaymentType get() {
    return providesPaymentType(module, fragmentProvider.get());
  }

  public static SnsWebViewPayment_Module_ProvidesPaymentTypeFactory create(
      SnsWebViewPayment.Module module, Provider<Fragment> fragmentProvider) {
    return new SnsWebViewPayment_Module_ProvidesPaymentTypeFactory(module, fragmentProvider);
  }

  public static PaymentType providesPaymentType(SnsWebViewPayment.Module instance,
      Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.providesPaymentType(fragment));
  }
}
