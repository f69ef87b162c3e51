/*
 * Stores the subscribers list SortOrder in the injected SharedPreferences under one fixed key,
 * with ASCENDING given to EnumPreference as its default.
 */
package sns.live.subs.subscribers.pref

import android.content.SharedPreferences
import io.wondrous.sns.preference.EnumPreference
import javax.inject.Inject
import sns.live.subs.data.SortOrder

class SubscribersSortPreference @Inject constructor(preference: SharedPreferences) :
    EnumPreference<SortOrder>(preference, "subscribers_list_sort", SortOrder.ASCENDING)
