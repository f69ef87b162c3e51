/*
 * Describes why one field failed. Every flag defaults to false, so a caller sets only the reasons
 * that apply.
 */
package sns.live.subs.data

class SubscriberSettingsUpdateFieldException(
    val field: SubscriberSettingsUpdate.Field,
    val coolDownActive: Boolean = false,
    val contentLength: Boolean = false,
    val guidelineViolation: Boolean = false,
    val notAnEmoji: Boolean = false,
    val emojiNotAllowed: Boolean = false,
    val invalidHeartEmoji: Boolean = false
)
