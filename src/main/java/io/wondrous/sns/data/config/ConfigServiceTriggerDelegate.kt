package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import io.reactivex.Flowable

/**
 * Implementation that uses specified source of events to trigger retrieving last config.
 */
class ConfigServiceTriggerDelegate(
    private val delegate: ConfigService,
    trigger: Flowable<Unit> = Flowable.just(Unit),
) : ConfigService {

    /**
     * Each trigger event resubscribes to the delegate and drops the previous subscription. The
     * default trigger emits once.
     */
    override val configContainer: Flowable<ConfigContainer> = trigger
        .switchMap { delegate.configContainer }
}
