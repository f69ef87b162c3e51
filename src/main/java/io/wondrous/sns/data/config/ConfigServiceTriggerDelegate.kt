package io.wondrous.sns.data.config

import com.selvetor.config.ConfigService
import io.reactivex.Observable

/**
 * Implementation that uses specified source of events to trigger retrieving last config.
 */
class ConfigServiceTriggerDelegate(
    private val delegate: ConfigService,
    trigger: Observable<Unit> = Observable.just(Unit),
) : ConfigService {

    /**
     * Each trigger event resubscribes to the delegate and drops the previous subscription. The
     * default trigger emits once.
     */
    private val configContainer: Observable<ConfigContainer> = trigger
        .switchMap { delegate.getConfigContainer() }

    override fun getConfigContainer() = configContainer
}
