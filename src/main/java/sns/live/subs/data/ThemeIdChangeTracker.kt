/*
 * Property delegate that starts at null and marks the theme id field as changed in the shared
 * update on each assignment.
 */
package sns.live.subs.data

import io.wondrous.sns.data.model.Update
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ThemeIdChangeTracker(
    private val update: Update<SubscriberSettingsUpdate.Field>,
    private val field: SubscriberSettingsUpdate.Field
) : ObservableProperty<String?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        // Runs after every set, even when the value is unchanged.
        update.changedFields.add(field)
    }
}
