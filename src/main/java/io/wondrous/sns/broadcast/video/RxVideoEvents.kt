/*
 * Holds the current streaming view model, or its absence, in a behavior processor, and exposes
 * streams that switch to the newest model each time one is set. While no model is set, those
 * streams emit nothing.
 */
package io.wondrous.sns.broadcast.video

import com.meetme.broadcast.event.AudioVolumeEvent
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import sns.option.Option
import sns.option.toOption
import tmg.broadcast.model.ClientRole

class RxVideoEvents {

    private val subject: BehaviorProcessor<Option<StreamingViewModel>> = BehaviorProcessor.create()

    fun setViewModel(svm: StreamingViewModel?) {
        subject.onNext(svm.toOption())
    }

    /**
     * Each subscriber first sees Viewer, then the shared last role if one was replayed, with
     * repeats dropped; replay(1).refCount() lets concurrent subscribers share one role stream.
     */
    val clientRole: Flowable<ClientRole> = subject.switchMap { svm ->
        if (svm.isDefined()) {
            svm.get().onClientRoleChanged()
                .map { it.newRole }
                .replay(1)
                .refCount()
                .startWith(ClientRole.Viewer)
                .distinctUntilChanged()
        } else {
            Flowable.empty()
        }
    }

    fun speakerVolumeIndications(updateInterval: Int, smoothFactor: Int, isReportVad: Boolean): Flowable<AudioVolumeEvent> =
        subject.switchIfDefinedOrElseEmpty { it.audioVolumeIndications(updateInterval, smoothFactor, isReportVad) }

}
