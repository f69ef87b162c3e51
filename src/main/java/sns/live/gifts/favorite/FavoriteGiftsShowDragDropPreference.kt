/*
 * Stores one boolean, through BooleanPreference, in the injected SharedPreferences under a fixed
 * key.
 */
package sns.live.gifts.favorite

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

class FavoriteGiftsShowDragDropPreference @Inject constructor(
    preferences: SharedPreferences
) : BooleanPreference(
    preferences,
    "sns_gifts_favorites_drag_drop_shown"
)
