/*
 * Lets Dagger build ExperimentAssignmentStore: get() and newInstance() both call the no-argument
 * constructor, so each call gives a separate store; create() gives a factory for any element type.
 */
package io.wondrous.sns.data.tmg.experiment;

import dagger.internal.Factory;

/**
 * Builds an empty ExperimentAssignmentStore; each get() returns a new store.
 */
public final class ExperimentAssignmentStore_Factory<E> implements Factory<ExperimentAssignmentStore<E>> {
  @Override
  public ExperimentAssignmentStore<E> get() {
    return newInstance();
  }

  public static <E> ExperimentAssignmentStore_Factory<E> create() {
    return new ExperimentAssignmentStore_Factory<E>();
  }

  public static <E> ExperimentAssignmentStore<E> newInstance() {
    return new ExperimentAssignmentStore<E>();
  }
}
