/*
 * Coordinates the subscription DAOs behind one entry point. Single-table reads and writes go
 * straight to the matching DAO. Writes that touch several tables run inside one SnsDatabase
 * transaction, so they commit together or not at all. Reads return Observables: subscriptions()
 * combines the stored last-updated time with the stored list, and update() writes only the
 * settings fields that an update marks as set.
 */
package sns.data.db.subs

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty

import io.wondrous.sns.data.model.userids.TmgUserId

import javax.inject.Inject
import javax.inject.Singleton

import sns.data.db.common.now
import sns.data.db.internal.SnsDatabase
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriberSettingsUpdate.Field
import sns.option.Option
import sns.option.toOption

import io.reactivex.Observable

@Singleton
class SubscriptionsDao @Inject constructor(
    private val database: SnsDatabase,
    private val settingsDao: SubsSettingsDao,
    private val themesDao: SubsThemesDao,
    private val subscriptionsDao: SubsSubscriptionsDao,
    private val metadataDao: SubsMetadataDao,
    private val subscribableDao: SubsSubscribableDao
) {

    /**
     * Writes the theme before the settings inside one transaction. If either call throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls both
     * writes back.
     */
    fun insertOrUpdateSettings(entity: SubsSettingsAndTheme) {
        database.beginTransaction()
        try {
            with(database.openHelper.writableDatabase) {
                themesDao.insertOrUpdateNoTransaction(entity.theme)
                settingsDao.insertOrUpdateNoTransaction(entity.settings)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun insertOrUpdateSubscription(subscription: SubsSubscriptionEntity) {
        subscriptionsDao.insertOrUpdate(subscription)
    }

    fun insertOrUpdateThemes(entities: List<SubsThemeEntity>) {
        themesDao.insertOrUpdate(entities)
    }

    /**
     * Stamps the user's last-updated time with now() and replaces the stored list in the same
     * transaction, so the timestamp and the list are committed together or not at all.
     */
    fun replaceSubscriptions(userId: String, subscriptions: List<SubsSubscriptionEntity>) {
        database.beginTransaction()
        try {
            with(database.openHelper.writableDatabase) {
                metadataDao.updateSubscriptionsLastUpdated(userId, now())
                subscriptionsDao.replace(userId, subscriptions)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun settings(@TmgUserId userId: String): Observable<List<SubsSettingsAndTheme>> =
            settingsDao.settingsWithThemes(userId)

    fun subscribable(userId: String, streamerId: String): Observable<Option<SubsSubscribableEntity>> =
            subscribableDao.subscribable(userId, streamerId)

    fun subscribableValueOrEmpty(userId: String, streamerId: String): Observable<Boolean> =
            subscribable(userId, streamerId)
                    .switchIfDefinedOrElseEmpty { Observable.just(it.subscribable) }

    /**
     * Each new last-updated value restarts the inner map over the list source through switchMap.
     * The distinctUntilChanged calls drop repeated timestamps, repeated lists and repeated
     * results. Example: updated = -1 with list [a] gives an empty Option, while updated = 1000
     * with the same list gives SubsSubscriptions([a], 1000).
     */
    fun subscriptions(userId: String): Observable<Option<SubsSubscriptions>> {
        val lastUpdatedSource = metadataDao
                .subscriptionsLastUpdated(userId)
                .distinctUntilChanged()
        val listSource = subscriptionsDao.subscriptions(userId).distinctUntilChanged()
        return lastUpdatedSource
                .switchMap { updated ->
                    listSource.map { list ->
                        // Last updated = -1 is treated as absence of any information.
                        val subscriptions = updated
                                .takeIf { it != -1L }
                                ?.let { SubsSubscriptions(list, it) }
                        subscriptions.toOption()
                    }
                }.distinctUntilChanged()
    }

    /**
     * Does nothing when the update reports no change. Otherwise the row is keyed by user_id. An
     * insert with CONFLICT_IGNORE returns -1 when the row already exists, and that result falls
     * through to an update of the same values filtered by user_id, all inside one transaction.
     */
    fun update(userId: String, update: SubscriberSettingsUpdate) {
        if (update.isChanged) {
            val values = update.convertToContentValues().apply { put("user_id", userId) }
            database.beginTransaction()
            try {
                val writableDatabase = database.openHelper.writableDatabase
                // Insert the settings row, or update it when it already exists
                if (writableDatabase.insert("subs_settings", SQLiteDatabase.CONFLICT_IGNORE, values) <= 0) {
                    writableDatabase.update(
                        "subs_settings",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values,
                        "user_id=?",
                        arrayOf(userId)
                    )
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    fun updateSubscribable(entity: SubsSubscribableEntity) {
        subscribableDao.insertOrUpdate(entity)
    }

    /**
     * Walks every Field and copies only those the update marks as set, so an unset field leaves
     * its column untouched on update. Fields without a case in populate add nothing.
     */
    private fun SubscriberSettingsUpdate.convertToContentValues(): ContentValues = ContentValues().also { cv ->
        Field.values().forEach { field ->
            if (isSet(field)) {
                cv.populate(this, field)
            }
        }
    }

    private fun ContentValues.populate(update: SubscriberSettingsUpdate, field: Field) {
        when (field) {
            Field.ThemeId -> put("theme_id", update.themeId)
            Field.Emojis -> put("emojis", update.emojis)
            Field.GroupName -> put("group_name", update.groupName)
            Field.Note -> put("note", update.note)
            Field.HeartEmoji -> put("heart_emoji", update.heartEmoji)
            else -> {}
        }
    }

    companion object {
        private const val TAG = "sns-subs-dao"
    }
}
