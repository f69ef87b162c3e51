package io.wondrous.sns.data.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.tmg.events.TmgEventsApi
import io.wondrous.sns.api.tmg.events.request.TmgEvent
import io.wondrous.sns.data.events.model.TmgEventBody
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Queues client events in [model] and sends them to the event log in batches: the ones left from
 * before when the app comes to the foreground, and all of them, ongoing ones included, when it goes
 * to the background. Tracking never waits for the network and never fails the caller; when client
 * events are off, nothing is queued.
 */
@Singleton
class TmgEventsRepository @Inject constructor(
    private val api: TmgEventsApi,
    private val model: TmgEventsRepoModel,
    @Named("application") applicationLifecycle: LifecycleOwner
) : EventsRepository {

    init {
        // Lifecycle observers may only be added on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect {
            applicationLifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    send(sendEvents())
                }

                override fun onStop(owner: LifecycleOwner) {
                    send(model.flushOngoingEvents().andThen(sendEvents()))
                }
            })
        }
    }

    override fun trackEvent(body: TmgEventBody) {
        send(
            model.isEnabled.firstOrError()
                .flatMapCompletable { enabled -> if (enabled) model.addEvent(body) else Completable.complete() }
        )
    }

    /**
     * Sends the queued events a batch at a time until the queue is empty. A batch leaves the queue
     * once the server answered, whether it logged every event or refused some as invalid (sending
     * those again would not help); a batch that fails to send stays for the next time.
     */
    private fun sendEvents(): Completable = model.events(BATCH_SIZE).flatMapCompletable { events ->
        if (events.isEmpty()) {
            Completable.complete()
        } else {
            api.sendEvents(events.map { TmgEvent(it.uuid, it.eventName, it.schemaVersion, it.date.time, it.body) })
                .flatMapCompletable { model.removeEvents(events.map { it.uuid }) }
                .andThen(Completable.defer { if (events.size < BATCH_SIZE) Completable.complete() else sendEvents() })
        }
    }

    private fun send(work: Completable) {
        work.subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    private companion object {
        const val BATCH_SIZE = 50
    }
}
