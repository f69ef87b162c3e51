package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import unnamed.EventStream

/**
 * Implementation that uses specified source of events to trigger retrieving last config.
 */
class ConfigServiceTriggerDelegate(
    private val delegate: ConfigService,
    trigger: EventStream<Unit> = EventStream.just(Unit),
) : ConfigService {

    /**
     * Each trigger event resubscribes to the delegate and drops the previous subscription. The
     * default trigger emits once.
     */
    override val configContainer: EventStream<ConfigContainer> = trigger
        .switchMap { delegate.configContainer }
}
