/*
 * Writes partial profile and relations rows into Room tables as upserts: each write first inserts
 * with conflicts ignored, and a returned row id of -1 marks an existing row, which the matching
 * @Update then overwrites. The public insertOrUpdate methods are the entry points, and the
 * protected insert and update pairs Room generates are called only from them. Reads are RxJava
 * streams. relation wraps rows in Option, so a caller sees an empty value when no relations row
 * exists.
 */
package sns.data.db.profile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.wondrous.sns.data.model.userids.TmgUserId
import sns.option.Option
import sns.option.toOption
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

@Dao
abstract class ProfileDao {

    /**
     * Insert and update run in one transaction, so no other write can land between the conflict
     * check and the update.
     */
    @Transaction
    open fun insertOrUpdate(item: ProfilePartial) {
        val result = insert(item)
        if (result == -1L) {
            update(item)
        }
    }

    /**
     * Maps ProfilePartial onto the ProfileMemberEntity table; IGNORE makes Room return -1 on a
     * conflict instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = ProfileMemberEntity::class)
    protected abstract fun insert(item: ProfilePartial): Long

    @Update(entity = ProfileMemberEntity::class)
    protected abstract fun update(item: ProfilePartial)

    @Transaction
    open fun insertOrUpdate(items: List<ProfilePartial>) {
        // Room returns one row id per item in input order, so result[i] belongs to items[i]; for
        // example, ids [5, -1, 7] send only items[1] to update.
        val result = insert(items)
        val toUpdate = ArrayList<ProfilePartial>()
        result.forEachIndexed { index, res ->
            if (res == -1L)
                toUpdate += items[index]
        }
        // The update call is skipped when every item was newly inserted.
        if (toUpdate.isNotEmpty())
            update(toUpdate)
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = ProfileMemberEntity::class)
    protected abstract fun insert(item: List<ProfilePartial>): List<Long>

    @Update(entity = ProfileMemberEntity::class)
    protected abstract fun update(items: List<ProfilePartial>)

    @Query("SELECT * FROM profiles WHERE user_id = :userId")
    abstract fun profile(@TmgUserId userId: String): Observable<ProfileEntity>

    @Transaction
    open fun insertOrUpdateRelations(items: List<RelationsEntity>) {
        val result = insertRelationsOrIgnore(items)
        val toUpdate = ArrayList<RelationsEntity>()
        result.forEachIndexed { index, res ->
            if (res == -1L)
                toUpdate += items[index]
        }
        if (toUpdate.isNotEmpty())
            updateRelations(toUpdate)
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = RelationsEntity::class)
    protected abstract fun insertRelationsOrIgnore(item: List<RelationsEntity>): List<Long>

    @Update(entity = RelationsEntity::class)
    protected abstract fun updateRelations(items: List<RelationsEntity>)

    /**
     * Single-row upsert; when called from insertOrUpdate(ProfileExtPartial), it runs inside that
     * method's transaction.
     */
    fun insertOrUpdateRelations(relation: RelationsEntity) {
        if (insertRelationsOrIgnore(relation) == -1L) {
            updateRelations(relation)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = RelationsEntity::class)
    protected abstract fun insertRelationsOrIgnore(relation: RelationsEntity): Long

    @Update(entity = RelationsEntity::class)
    protected abstract fun updateRelations(relation: RelationsEntity)

    /**
     * Emits the current row once, or Option.empty() when the Maybe completes without a row, then
     * each row the live query emits; distinctUntilChanged drops a value equal to the previous one,
     * so a matching first live emission is not delivered twice.
     */
    fun relation(@TmgUserId userId: String): Observable<Option<RelationsEntity>> {
        val defaultRelation = relationsMaybe(userId)
            .map { it: RelationsEntity -> it.toOption() }
            .toSingle(Option.empty())
            .toObservable()
        val relationsChanges = relationsInternal(userId)
            .map { it: RelationsEntity -> it.toOption() }
            .startWith(defaultRelation)
            .distinctUntilChanged()
        return relationsChanges
    }

    @Query("SELECT * FROM relations WHERE user_id = :userId")
    protected abstract fun relationsInternal(@TmgUserId userId: String): Observable<RelationsEntity>

    @Query("SELECT * FROM relations WHERE user_id = :userId")
    protected abstract fun relationsMaybe(@TmgUserId userId: String): Maybe<RelationsEntity>

    /**
     * Upserts only the columns RelationsFollowingUpdate carries, mapped onto the relations table
     * as a partial entity.
     */
    fun insertOrUpdateFollowing(update: RelationsFollowingUpdate) {
        if (insertFollowingOrIgnore(update) == -1L) {
            updateFollowing(update)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = RelationsEntity::class)
    protected abstract fun insertFollowingOrIgnore(update: RelationsFollowingUpdate): Long

    @Update(entity = RelationsEntity::class)
    protected abstract fun updateFollowing(update: RelationsFollowingUpdate)

    /**
     * Upserts the profile row, then upserts relations in the same transaction when it is non-null;
     * a null relations leaves any stored relations row unchanged.
     */
    @Transaction
    open fun insertOrUpdate(items: ProfileExtPartial) {
        val res = insertOrIgnore(items)
        if (res == -1L) {
            update(items)
        }
        items.relations?.let {
            insertOrUpdateRelations(it)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE, entity = ProfileMemberEntity::class)
    protected abstract fun insertOrIgnore(item: ProfileExtPartial): Long

    @Update(entity = ProfileMemberEntity::class)
    protected abstract fun update(item: ProfileExtPartial)

    /**
     * Delete all cached Profiles.
     */
    @Query("DELETE FROM member_profiles")
    abstract fun deleteAllProfiles(): Completable
}
