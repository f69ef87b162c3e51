/*
 * Supplies the ConsumablesProductCategoryType used as the sort order priority by passing the
 * provided Fragment to Consumables.ConsumablesModule.providesSortOrderPriority. A null category
 * fails in Preconditions.checkNotNull with a NullPointerException.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Consumables_ConsumablesModule_ProvidesSortOrderPriorityFactory implements Factory<ConsumablesProductCategoryType> {
  private final Provider<Fragment> fragmentProvider;

  public Consumables_ConsumablesModule_ProvidesSortOrderPriorityFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ConsumablesProductCategoryType get() {
    // The Fragment is read fresh on every call, and the category comes straight from the module
    // without further mapping.
    return providesSortOrderPriority(fragmentProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesSortOrderPriorityFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Consumables_ConsumablesModule_ProvidesSortOrderPriorityFactory(fragmentProvider);
  }

  public static ConsumablesProductCategoryType providesSortOrderPriority(Fragment fragment) {
    return Preconditions.checkNotNull(Consumables.ConsumablesModule.providesSortOrderPriority(fragment));
  }
}
