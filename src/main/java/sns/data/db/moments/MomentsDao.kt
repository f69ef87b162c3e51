package sns.data.db.moments

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.l62
import unnamed.ou8

@Dao
abstract class MomentsDao {

    /**
     * REPLACE overwrites the existing row with the same moment_id, keeping one record per moment.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = MomentShareDataEntity::class)
    abstract fun insertMomentShareData(item: MomentShareDataEntity): l62

    @Query("SELECT * FROM moment_share_data WHERE moment_id = :momentId")
    abstract fun getMomentShareData(momentId: String): ou8<MomentShareDataEntity>

    /**
     * Deleting an id with no row removes nothing and is not an error.
     */
    @Query("DELETE FROM moment_share_data WHERE moment_id = :momentId")
    abstract fun deleteMomentShareData(momentId: String): l62
}
