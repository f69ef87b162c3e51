/*
 * Creates OverlayContentViewModel objects that need no dependencies. The factory itself is one
 * shared instance, while get() builds a new view model on each call.
 */
package io.wondrous.sns.ui;

import dagger.internal.Factory;

public final class OverlayContentViewModel_Factory implements Factory<OverlayContentViewModel> {

  @Override
  public OverlayContentViewModel get() {
    return newInstance();
  }

  public static OverlayContentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OverlayContentViewModel newInstance() {
    return new OverlayContentViewModel();
  }

  /**
   * A holder class: INSTANCE is created when create() first touches it, and the JVM's class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final OverlayContentViewModel_Factory INSTANCE = new OverlayContentViewModel_Factory();
  }
}
