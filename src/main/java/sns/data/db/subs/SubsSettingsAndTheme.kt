/*
 * Pairs a settings row with the theme row whose theme_id equals the settings' theme id.
 */
package sns.data.db.subs

import androidx.room.Embedded
import androidx.room.Relation

data class SubsSettingsAndTheme(
    @Embedded
    val settings: SubsSettingsEntity,
    @Relation(parentColumn = SubsSettingsEntity.COLUMN_THEME_ID,  entityColumn = "theme_id")
    val theme: SubsThemeEntity
)
