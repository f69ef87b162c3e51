/*
 * Property delegate that starts at null and records the heart emoji field as changed in the shared
 * update whenever it is assigned.
 */
package sns.live.subs.data

import io.wondrous.sns.data.model.Update
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HeartEmojiChangeTracker(
    private val update: Update<SubscriberSettingsUpdate.Field>,
    private val field: SubscriberSettingsUpdate.Field
) : ObservableProperty<String?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        // No values are compared here, so setting null or an unchanged value still counts as a
        // change.
        update.changedFields.add(field)
    }
}
