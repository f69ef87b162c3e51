/*
 * Collects edits to a subscriber's settings: each property starts null, and its delegate adds the
 * matching Field to changedFields whenever that property is assigned, so only the properties that
 * were set are marked.
 */
package sns.live.subs.data

import io.wondrous.sns.data.model.Update

class SubscriberSettingsUpdate : Update<SubscriberSettingsUpdate.Field>() {

    enum class Field {
        ThemeId,
        Emojis,
        GroupName,
        Note,
        HeartEmoji,
        Unknown
    }

    /**
     * Assigning null still marks the field, since the delegates never compare old and new values.
     */
    var themeId: String? by ThemeIdChangeTracker(this, Field.ThemeId)
    var emojis: String? by EmojisChangeTracker(this, Field.Emojis)
    var groupName: String? by GroupNameChangeTracker(this, Field.GroupName)
    var note: String? by NoteChangeTracker(this, Field.Note)
    var heartEmoji: String? by HeartEmojiChangeTracker(this, Field.HeartEmoji)
}
