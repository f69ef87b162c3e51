/*
 * Carries per-field validation errors from a settings update, and forField gives the first error
 * for a field.
 */
package sns.live.subs.data

class SubscriberSettingsUpdateException(
    val errors: List<SubscriberSettingsUpdateFieldException>
) : RuntimeException() {

    fun forField(field: SubscriberSettingsUpdate.Field): SubscriberSettingsUpdateFieldException? =
        errors.firstOrNull { it.field == field }
}
