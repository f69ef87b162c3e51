/*
 * Lets Dagger build ExperimentConfigCallbacks around an ExperimentAssignmentManager. create()
 * keeps the manager's provider, get() asks it for a manager and passes that to newInstance(),
 * which calls the constructor.
 */
package io.wondrous.sns.data.tmg.experiment;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds ExperimentConfigCallbacks around the ExperimentAssignmentManager.
 */
public final class ExperimentConfigCallbacks_Factory implements Factory<ExperimentConfigCallbacks> {
  private final Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

  public ExperimentConfigCallbacks_Factory(
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider) {
    this.experimentAssignmentManagerProvider = experimentAssignmentManagerProvider;
  }

  @Override
  public ExperimentConfigCallbacks get() {
    // The provider is asked again at each get(), so two callbacks objects share one manager only
    // if that provider returns the same instance.
    return newInstance(experimentAssignmentManagerProvider.get());
  }

  public static ExperimentConfigCallbacks_Factory create(
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider) {
    return new ExperimentConfigCallbacks_Factory(experimentAssignmentManagerProvider);
  }

  public static ExperimentConfigCallbacks newInstance(
      ExperimentAssignmentManager experimentAssignmentManager) {
    return new ExperimentConfigCallbacks(experimentAssignmentManager);
  }
}
