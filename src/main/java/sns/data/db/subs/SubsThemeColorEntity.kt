/*
 * Surface and on-surface hex color pair embedded in theme rows.
 */
package sns.data.db.subs

import androidx.room.ColumnInfo

data class SubsThemeColorEntity(
        @ColumnInfo(name = "color_surface_hex")
        val colorSurfaceHex: String,
        @ColumnInfo(name = "color_on_surface_hex")
        val colorOnSurfaceHex: String
)
