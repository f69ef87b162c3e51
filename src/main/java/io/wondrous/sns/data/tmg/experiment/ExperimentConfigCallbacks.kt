/*
 * Sends config reads to assignment recording: on each onHit, the entry under that name in
 * experimentsToLog, if any, goes to ExperimentAssignmentManager; misses and unexpected values do
 * nothing.
 */
package io.wondrous.sns.data.tmg.experiment

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.ExperimentInfo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExperimentConfigCallbacks @Inject constructor(
    private var experimentAssignmentManager: ExperimentAssignmentManager
) : ConfigContainer.Callbacks {

    /**
     * Null until assigned; while null, or if a name has no entry, hits record nothing.
     */
    var experimentsToLog: Map<String, ExperimentInfo>? = null

    override fun onHit(name: String, value: Any?) {
        experimentsToLog?.get(name)?.let {
            experimentAssignmentManager.recordExperimentAssignment(it)
        }
    }

    override fun onMiss(name: String, defValue: Any?) {
        // no-op
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        // no-op
    }
}
