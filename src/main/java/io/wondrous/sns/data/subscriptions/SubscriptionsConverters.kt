package io.wondrous.sns.data.subscriptions

import io.reactivex.schedulers.Timed
import io.wondrous.sns.api.tmg.payments.model.TmgSubscriptionPaymentStatus
import io.wondrous.sns.api.tmg.subscriptions.TmgSubsCurrentUserSettings
import io.wondrous.sns.api.tmg.subscriptions.TmgSubsOtherUserSettings
import io.wondrous.sns.api.tmg.subscriptions.TmgSubsSettingsPatch
import io.wondrous.sns.api.tmg.subscriptions.error.TmgSubsSettingsUpdateException
import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscription
import io.wondrous.sns.data.common.RxSimpleCacheObservable.CachedItem
import sns.data.db.subs.SubsSettingsAndTheme
import sns.data.db.subs.SubsSettingsEntity
import sns.data.db.subs.SubsSubscriptionEntity
import sns.data.db.subs.SubsSubscriptions
import sns.data.db.subs.SubsThemeColorEntity
import sns.data.db.subs.SubsThemeEntity
import sns.live.subs.data.SubsChatColor
import sns.live.subs.data.SubsChatColorTheme
import sns.live.subs.data.SubsType
import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriberSettingsConfig
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriberSettingsUpdateException
import sns.live.subs.data.SubscriberSettingsUpdateFieldException
import sns.live.subs.data.SubscriptionInfo
import sns.live.subs.data.SubscriptionPaymentStatus
import sns.option.Option
import java.util.concurrent.TimeUnit

// Conversions between the subscriptions API, the subscriptions tables and the subscription models.

/**
 * The user's subscriptions as rows of the subscriptions table; subscriptions of a kind this client
 * does not know are left out.
 */
fun List<TmgSubscription>.toEntities(userId: String): List<SubsSubscriptionEntity> = mapNotNull {
    when (it) {
        is TmgSubscription.Streamer -> SubsSubscriptionEntity(
            userId = userId,
            streamerId = it.streamerId,
            sku = it.sku,
            expiresAt = it.expiresAt,
            type = SubsType.STREAMER,
            canceled = it.canceled,
            renewable = it.renewable,
            badgeType = it.badge?.type,
            duration = it.duration
        )
        is TmgSubscription.Premium -> SubsSubscriptionEntity(
            userId = userId,
            sku = it.sku,
            expiresAt = it.expiresAt,
            type = SubsType.PREMIUM,
            canceled = it.canceled,
            renewable = it.renewable,
            duration = it.duration
        )
        is TmgSubscription.Unknown -> null
    }
}

fun SubsSubscriptionEntity.toSns(): SubscriptionInfo = when (type) {
    SubsType.STREAMER -> SubscriptionInfo.Streamer(
        streamerId = streamerId.orEmpty(),
        sku = sku,
        expiresAt = expiresAt,
        duration = duration,
        badgeType = badgeType
    )
    SubsType.PREMIUM -> SubscriptionInfo.Premium(
        sku = sku,
        expiresAt = expiresAt,
        duration = duration,
        badgeType = badgeType
    )
}

/**
 * The stored subscriptions as a cache item stamped with when they were stored; no stored
 * subscriptions give an empty item.
 */
fun Option<SubsSubscriptions>.toCachedItem(): CachedItem<List<SubscriptionInfo>> =
    CachedItem(getOrNull()?.let { Timed(it.items.map { item -> item.toSns() }, it.updatedAt, TimeUnit.MILLISECONDS) })

/**
 * The stored settings (one row at most) as a cache item stamped with when they were stored.
 */
fun List<SubsSettingsAndTheme>.toCachedItem(): CachedItem<SubscriberSettings> =
    CachedItem(firstOrNull()?.let { Timed(it.toSns(), it.settings.updatedAt, TimeUnit.MILLISECONDS) })

fun SubsSettingsAndTheme.toSns(): SubscriberSettings = SubscriberSettings(
    userId = settings.userId,
    chatColor = theme.toSns(),
    groupName = settings.groupName,
    groupNameUpdatedAtMs = settings.groupNameUpdatedAt,
    emojis = settings.emojis,
    emojisUpdatedAtMs = settings.emojisUpdatedAt,
    note = settings.note,
    heartEmoji = settings.heartEmoji
)

fun SubsThemeEntity.toSns(): SubsChatColorTheme = SubsChatColorTheme(
    id = id,
    light = SubsChatColor(light.colorSurfaceHex, light.colorOnSurfaceHex),
    dark = dark?.let { SubsChatColor(it.colorSurfaceHex, it.colorOnSurfaceHex) }
)

/**
 * The current user's settings as a settings row with its chat color theme, picked by id from the
 * themes of the settings' config.
 */
fun TmgSubsCurrentUserSettings.toEntity(userId: String): SubsSettingsAndTheme = SubsSettingsAndTheme(
    settings = SubsSettingsEntity(
        userId = userId,
        themeId = themeId,
        groupName = groupName,
        groupNameUpdatedAt = groupNameUpdatedAt,
        emojis = emojis,
        emojisUpdatedAt = emojisUpdatedAt,
        note = note,
        heartEmoji = heartEmoji
    ),
    theme = config.chatColor.options.firstOrNull { it.id == themeId }?.toEntity()
        ?: throw IllegalArgumentException("Theme $themeId is not one of the chat color options")
)

/**
 * A streamer's settings as other users see them, stored under the streamer's id with the theme
 * that came with them; the server gives no update times for them.
 */
fun TmgSubsOtherUserSettings.toEntity(streamerId: String): SubsSettingsAndTheme = SubsSettingsAndTheme(
    settings = SubsSettingsEntity(
        userId = streamerId,
        themeId = themeId,
        groupName = groupName,
        groupNameUpdatedAt = null,
        emojis = emojis,
        emojisUpdatedAt = null,
        note = note,
        heartEmoji = heartEmoji
    ),
    theme = theme.toEntity()
)

fun TmgSubsCurrentUserSettings.Theme.toEntity(): SubsThemeEntity = SubsThemeEntity(
    id = id,
    light = SubsThemeColorEntity(light.colorSurfaceHex, light.colorOnSurfaceHex),
    dark = dark?.let { SubsThemeColorEntity(it.colorSurfaceHex, it.colorOnSurfaceHex) }
)

/**
 * The limits of the settings; the cooldowns come in seconds.
 */
fun TmgSubsCurrentUserSettings.Config.toSns(): SubscriberSettingsConfig = SubscriberSettingsConfig(
    colorOptions = chatColor.options.map { theme ->
        SubsChatColorTheme(
            id = theme.id,
            light = SubsChatColor(theme.light.colorSurfaceHex, theme.light.colorOnSurfaceHex),
            dark = theme.dark?.let { SubsChatColor(it.colorSurfaceHex, it.colorOnSurfaceHex) }
        )
    },
    colorColumnCount = chatColor.columns ?: 3,
    emojisLimit = emojisLimit ?: 3,
    emojisCooldownMs = TimeUnit.SECONDS.toMillis(emojisCooldownSeconds),
    groupNameCooldownMs = TimeUnit.SECONDS.toMillis(groupNameCooldownSeconds),
    groupNameLengthLimit = groupNameLengthLimit,
    noteLengthLimit = noteLengthLimit
)

/**
 * The fields of the update that were set; the others are left out of the patch.
 */
fun SubscriberSettingsUpdate.toPatch(): TmgSubsSettingsPatch = TmgSubsSettingsPatch(
    themeId = themeId.takeIf { isSet(SubscriberSettingsUpdate.Field.ThemeId) },
    emojis = emojis.takeIf { isSet(SubscriberSettingsUpdate.Field.Emojis) },
    groupName = groupName.takeIf { isSet(SubscriberSettingsUpdate.Field.GroupName) },
    note = note.takeIf { isSet(SubscriberSettingsUpdate.Field.Note) },
    heartEmoji = heartEmoji.takeIf { isSet(SubscriberSettingsUpdate.Field.HeartEmoji) }
)

/**
 * The refused fields of a settings update, each with why it was refused (the error type the
 * server gives for the field).
 */
fun TmgSubsSettingsUpdateException.toSns(): SubscriberSettingsUpdateException =
    SubscriberSettingsUpdateException(errors.map { error ->
        val type = error.type.lowercase().replace("_", "").replace("-", "")
        SubscriberSettingsUpdateFieldException(
            field = when (error.field.lowercase()) {
                "themeid" -> SubscriberSettingsUpdate.Field.ThemeId
                "emojis" -> SubscriberSettingsUpdate.Field.Emojis
                "groupname" -> SubscriberSettingsUpdate.Field.GroupName
                "note" -> SubscriberSettingsUpdate.Field.Note
                "heartemoji" -> SubscriberSettingsUpdate.Field.HeartEmoji
                else -> SubscriberSettingsUpdate.Field.Unknown
            },
            coolDownActive = type == "cooldownactive" || type == "cooldown",
            contentLength = type == "contentlength",
            guidelineViolation = type == "guidelineviolation",
            notAnEmoji = type == "notanemoji",
            emojiNotAllowed = type == "emojinotallowed",
            invalidHeartEmoji = type == "invalidheartemoji"
        )
    })

/**
 * The payment state of each subscription bought with a product: where it was paid
 * ("destination"), until when it runs, and whether it was cancelled.
 */
fun TmgSubscriptionPaymentStatus.toSns(): List<SubscriptionPaymentStatus> = items.map {
    SubscriptionPaymentStatus(
        provider = it.destination.orEmpty(),
        expiresAt = it.expiresAt ?: 0L,
        isCancelled = it.status.equals("canceled", ignoreCase = true) || it.status.equals("cancelled", ignoreCase = true)
    )
}
