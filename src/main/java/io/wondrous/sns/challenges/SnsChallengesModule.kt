/*
 * Gives the challenges graph its SharedPreferences, taken from ConfigValues.getPrefs for the
 * context bound in the component builder.
 */
package io.wondrous.sns.challenges

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import unnamed.ConfigValues

@Module
internal object SnsChallengesModule {

    @Provides
    fun providesSharedPreferences(context: Context): SharedPreferences = ConfigValues.getPrefs(context)

}
