/*
 * Room entity holding one row of subscription settings for each user, keyed by user id. Other
 * files use the column-name constants in their queries, and the settings-and-theme relation joins
 * on COLUMN_THEME_ID.
 */
package sns.data.db.subs

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import sns.data.db.common.now

/**
 * updatedAt is the only mutable field and defaults to the value of now() when a row is built. Each
 * nullable value such as the group name or emojis has its own nullable timestamp column.
 */
@Entity(tableName = SubsSettingsEntity.TABLE_NAME)
data class SubsSettingsEntity(
    @ColumnInfo(name = COLUMN_USER_ID)
    @PrimaryKey
    val userId: String,

    @ColumnInfo(name = COLUMN_THEME_ID)
    val themeId: String,

    @ColumnInfo(name = COLUMN_GROUP_NAME)
    val groupName: String?,

    @ColumnInfo(name = COLUMN_GROUP_NAME_UPDATED_AT)
    val groupNameUpdatedAt: Long?,

    @ColumnInfo(name = COLUMN_EMOJIS)
    val emojis: String?,

    @ColumnInfo(name = COLUMN_EMOJIS_UPDATED_AT)
    val emojisUpdatedAt: Long?,

    @ColumnInfo(name = COLUMN_NOTE)
    val note: String?,

    @ColumnInfo(name = COLUMN_HEART_EMOJI)
    val heartEmoji: String?,

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = now()
) {
    /**
     * The constants are compile-time so Room annotations can use them. Changing a value renames
     * the column, and existing databases then need a Room migration.
     */
    companion object {
        const val TABLE_NAME = "subs_settings"

        const val COLUMN_USER_ID = "user_id"
        const val COLUMN_THEME_ID = "theme_id"
        const val COLUMN_GROUP_NAME = "group_name"
        const val COLUMN_GROUP_NAME_UPDATED_AT = "group_name_updated_at"
        const val COLUMN_EMOJIS = "emojis"
        const val COLUMN_EMOJIS_UPDATED_AT = "emojis_updated_at"
        const val COLUMN_NOTE = "note"
        const val COLUMN_HEART_EMOJI = "heart_emoji"
    }
}
