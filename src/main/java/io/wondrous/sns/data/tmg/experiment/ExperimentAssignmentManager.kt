/*
 * Queues experiment assignments and reports each one to the config API, keeping two sets in step.
 * recordExperimentAssignment adds the info to pendingStore and pushes only new entries into the
 * subject. observe() drops infos already in recordedStore and posts the rest. On success it adds
 * the info to recordedStore and logs an analytics event. It always removes the info from
 * pendingStore and emits the local and server info as a pair.
 */
package io.wondrous.sns.data.tmg.experiment

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.api.tmg.config.model.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.api.tmg.util.RetryWhen
import io.wondrous.sns.data.experiment.ExperimentInfo
import io.wondrous.sns.logger.SimpleEvent
import io.wondrous.sns.logger.SnsLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.BundleHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Singleton
open class ExperimentAssignmentManager @Inject constructor(
    private val configApi: TmgConfigApi,
    private val pendingStore: ExperimentAssignmentStore<ExperimentInfo>,
    private val recordedStore: ExperimentAssignmentStore<ExperimentInfo>,
    private val logger: SnsLogger
) {

    companion object {
        private const val KEY_EXPERIMENT = "experiment_name"
        private const val KEY_EXPERIMENT_PHASE = "experiment_phase"
        private const val KEY_EXPERIMENT_VARIANT = "experiment_variant"
        private const val KEY_OUT_OF_DATE = "out_of_date"

        private val EVENT_EXPERIMENT_ASSIGNED = SimpleEvent("Experiment Assigned")
    }

    /**
     * No replay here: an info pushed while nothing subscribes to observe() is lost but stays in
     * pendingStore, so later calls for it are ignored; subscribe before recording.
     */
    private val subject = PublishSubject.create<ExperimentInfo>()

    private val retryPolicy = RetryWhen
        .maxRetries(2)
        .delay(1, TimeUnit.SECONDS)
        .build()

    private fun trackExperimentAssigned(info: ExperimentInfo, resultInfo: TmgExperimentInfo) {
        val properties = BundleHelper.builder()
            .putString(KEY_EXPERIMENT, info.name)
            .putString(KEY_EXPERIMENT_PHASE, "${info.name}: ${info.phaseId}")
            .putString(KEY_EXPERIMENT_VARIANT, "${info.name}: ${info.variantId}")

        // Marks a stale local phase: with local phaseId 3 and server phaseId 4, out_of_date
        // becomes "name: 3 != 4".
        if (info.phaseId != resultInfo.phaseId) {
            properties.putString(KEY_OUT_OF_DATE, "${info.name}: ${info.phaseId} != ${resultInfo.phaseId}")
        }

        logger.track(EVENT_EXPERIMENT_ASSIGNED, properties.build())
    }

    /**
     * Posts on the io scheduler with retryPolicy. doFinally clears pending after success or
     * failure, so a failed info can be queued again, but the wrapped error still ends this stream.
     */
    open fun observe(): Observable<Pair<ExperimentInfo, TmgExperimentInfo>> = subject
        .filter { !recordedStore.contains(it) }
        .flatMapSingle { info ->
            configApi.recordExperimentAssignment(info.name, TmgExperimentAssignmentRequest(info.phaseId, info.variantId))
                .subscribeOn(Schedulers.io())
                .retryWhen(retryPolicy)
                .doOnSuccess { recordedStore.add(info) }
                .doOnSuccess { trackExperimentAssigned(info, it) }
                .doFinally { pendingStore.remove(info) }
                .map { info to it }
                .onErrorResumeNext { Single.error(RuntimeException("Error recording assignment for $info", it)) }
        }

    open fun recordExperimentAssignment(info: ExperimentInfo) {
        if (pendingStore.add(info)) {
            subject.onNext(info)
        }
    }
}
