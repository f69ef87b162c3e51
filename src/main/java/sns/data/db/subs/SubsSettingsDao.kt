/*
 * Reads one user's subscription settings rows, either alone or joined with their themes.
 */
package sns.data.db.subs

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.wondrous.sns.data.model.userids.TmgUserId
import sns.data.db.common.BaseDao
import io.reactivex.Observable

@Dao
abstract class SubsSettingsDao : BaseDao<SubsSettingsEntity>() {
    /**
     * user_id is the table's primary key, so the list holds zero or one row.
     */
    @Query("SELECT * FROM subs_settings WHERE user_id = :userId")
    abstract fun settings(@TmgUserId userId: String): Observable<List<SubsSettingsEntity>>

    @Transaction
    @Query("SELECT * FROM subs_settings WHERE user_id = :userId")
    abstract fun settingsWithThemes(@TmgUserId userId: String): Observable<List<SubsSettingsAndTheme>>
}
