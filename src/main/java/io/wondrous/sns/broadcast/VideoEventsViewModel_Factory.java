/*
 * Supplies VideoEventsViewModel, which needs no dependencies, through the dagger Factory
 * interface; each get() builds a new view model.
 */
package io.wondrous.sns.broadcast;

import dagger.internal.Factory;

public final class VideoEventsViewModel_Factory implements Factory<VideoEventsViewModel> {
  @Override
  public VideoEventsViewModel get() {
    return newInstance();
  }

  public static VideoEventsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoEventsViewModel newInstance() {
    return new VideoEventsViewModel();
  }

  /**
   * The holder class defers building the single shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final VideoEventsViewModel_Factory INSTANCE = new VideoEventsViewModel_Factory();
  }
}
