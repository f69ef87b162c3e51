/*
 * Property delegate that starts at null and marks the group name field as changed in the shared
 * update on each assignment.
 */
package sns.live.subs.data

import io.wondrous.sns.data.model.Update
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class GroupNameChangeTracker(
    private val update: Update<SubscriberSettingsUpdate.Field>,
    private val field: SubscriberSettingsUpdate.Field
) : ObservableProperty<String?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        // Runs after every set, so assigning the same value still marks the field changed.
        update.changedFields.add(field)
    }
}
