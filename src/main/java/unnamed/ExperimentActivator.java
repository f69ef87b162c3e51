/*
 * Reports an experiment payload to the A/B testing integration as the active experiment, off the
 * calling thread. activateAsync queues the work on the background executor and returns at once,
 * and activate copies the payload's ids, trigger event, start time, trigger timeout and time to
 * live into an ExperimentInfo.
 */
package unnamed;

import com.google.firebase.abt.AbtException;
import com.google.firebase.inappmessaging.ExperimentPayloadProto$ExperimentPayload;

import java.util.Date;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Activates a given experiment in Abt.
 */
public class ExperimentActivator {
  private final AbTestingReporter abtIntegrator;

  // Background executor
  Executor executor;

  @Inject
  public ExperimentActivator(AbTestingReporter abtIntegrator, @Background Executor backgroundExecutor) {
    this.abtIntegrator = abtIntegrator;
    this.executor = backgroundExecutor;
  }

  private void activate(ExperimentPayloadProto$ExperimentPayload experimentPayload) {
    try {
      Logging.logd("Updating active experiment: " + experimentPayload.toString());
      abtIntegrator.reportActiveExperiment(
          new ExperimentInfo(
              experimentPayload.getExperimentId(),
              experimentPayload.getVariantId(),
              experimentPayload.getTriggerEvent(),
              new Date(experimentPayload.getExperimentStartTimeMillis()),
              experimentPayload.getTriggerTimeoutMillis(),
              experimentPayload.getTimeToLiveMillis()));
    } catch (AbtException ex) {
      // An AbtException is only logged, so the caller never learns that activation failed.
      Logging.loge("Unable to set experiment as active with ABT, missing analytics?\n" + ex.getMessage());
    }
  }

  void activateAsync(ExperimentPayloadProto$ExperimentPayload experimentPayload) {
    executor.execute(
        () -> {
          activate(experimentPayload);
        });
  }
}
