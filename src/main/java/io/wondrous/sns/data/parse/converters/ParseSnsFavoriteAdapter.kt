package io.wondrous.sns.data.parse.converters

import io.wondrous.sns.api.parse.model.ParseSnsFavorite
import io.wondrous.sns.data.model.SnsFavorite

/**
 * [SnsFavorite] backed by its Parse object; the counts are read from the object each time.
 */
internal class ParseSnsFavoriteAdapter(private val favorite: ParseSnsFavorite) : SnsFavorite {

    override fun getTotalFollowers(): Int = favorite.totalFollowers

    override fun getLifetimeFollowers(): Int = favorite.lifetimeFollowers
}
