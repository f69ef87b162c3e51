/*
 * Room DAO that inserts, observes and deletes moment share rows by moment id.
 */
package sns.data.db.moments

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
abstract class MomentsDao {

    /**
     * With REPLACE, inserting an existing moment id overwrites its row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = MomentShareDataEntity::class)
    abstract fun insertMomentShareData(item: MomentShareDataEntity): Completable

    /**
     * Re-emits when the table changes; while no row matches, nothing is emitted because the
     * element type is non-null.
     */
    @Query("SELECT * FROM moment_share_data WHERE moment_id = :momentId")
    abstract fun getMomentShareData(momentId: String): Observable<MomentShareDataEntity>

    @Query("DELETE FROM moment_share_data WHERE moment_id = :momentId")
    abstract fun deleteMomentShareData(momentId: String): Completable
}
