package io.wondrous.sns.levels.view.badge.profile

/**
 * Where the description of a level's profile badge comes from: a JSON document at a url, or the
 * JSON itself. The [resolver] turns the image paths of the badge into urls.
 */
sealed class LevelBadgeSource(val resolver: LevelUrlResolver)

class UrlLevelBadgeSource(val url: String, resolver: LevelUrlResolver) : LevelBadgeSource(resolver)

class JsonLevelBadgeSource(val json: String, resolver: LevelUrlResolver) : LevelBadgeSource(resolver)
