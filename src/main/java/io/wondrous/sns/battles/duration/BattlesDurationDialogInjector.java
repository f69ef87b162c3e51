/*
 * Builds an SnsInjector around one BattlesDurationDialog, whose inject hands that dialog and its
 * cast argument to BattlesDurationDialog$injector$2.injectFragment, and whose andThen chains it
 * with another injector.
 */
package io.wondrous.sns.battles.duration;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class BattlesDurationDialogInjector implements SnsInjector {
  public final BattlesDurationDialog dialog;

  public BattlesDurationDialogInjector(BattlesDurationDialog fragment) {
    this.dialog = fragment;
  }

  @Override
  public final void inject(Object app) {
    // The argument is cast to BattlesDurationDialog first, so passing any other object type throws
    // ClassCastException.
    BattlesDurationDialog$injector$2.injectFragment(dialog, (BattlesDurationDialog)app);
  }

  @Override
  public SnsInjector andThen(SnsInjector next) {
    return InjectorChain.chain(this, next);
  }
}
