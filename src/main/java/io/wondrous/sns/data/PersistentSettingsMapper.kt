/*
 * Turns the settings rows read from the database into a cache entry of subscriber settings. The
 * entry is stamped with the row's own update time, not the current clock.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction
import io.reactivex.schedulers.Timed
import io.wondrous.sns.data.common.RxSimpleCacheObservable.CachedItem
import io.wondrous.sns.data.subscriptions.toSns
import java.util.concurrent.TimeUnit
import sns.data.db.subs.SubsSettingsAndTheme
import sns.live.subs.data.SubscriberSettings

internal object PersistentSettingsMapper : RxFunction<List<SubsSettingsAndTheme>, CachedItem<SubscriberSettings>> {
    override fun apply(it: List<SubsSettingsAndTheme>): CachedItem<SubscriberSettings> {
        // Only the first row is used. With no rows, settings stays null and the CachedItem is
        // built with null. The Timed value reads settings.updatedAt as milliseconds.
        val settings = it.firstOrNull()
            ?.let { Timed(it.toSns(), it.settings.updatedAt, TimeUnit.MILLISECONDS) }
        return CachedItem(settings)
    }
}
