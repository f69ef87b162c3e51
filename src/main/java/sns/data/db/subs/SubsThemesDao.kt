/*
 * Streams the themes matching one theme id.
 */
package sns.data.db.subs

import androidx.room.Dao
import androidx.room.Query
import sns.data.db.common.BaseDao
import io.reactivex.Observable

@Dao
abstract class SubsThemesDao : BaseDao<SubsThemeEntity>() {

    /**
     * Theme id is the primary key, so the list holds at most one row.
     */
    @Query("SELECT * FROM subs_themes WHERE theme_id = :themeId")
    abstract fun themes(themeId: String): Observable<List<SubsThemeEntity>>
}
