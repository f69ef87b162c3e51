/*
 * Theme row keyed by theme id, holding a required light palette and an optional dark one.
 */
package sns.data.db.subs

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Embedded columns get light_ or dark_ prefixes.
 */
@Entity(tableName = "subs_themes")
data class SubsThemeEntity(
        @PrimaryKey
        @ColumnInfo(name = "theme_id")
        val id: String,
        @Embedded(prefix = "light_") val light: SubsThemeColorEntity,
        @Embedded(prefix = "dark_") val dark: SubsThemeColorEntity?
)
