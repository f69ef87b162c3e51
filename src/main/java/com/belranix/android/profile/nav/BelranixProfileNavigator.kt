/*
 * Opens a profile from a live user id. The id is resolved to this app's user id off the main
 * thread, and then ProfileRouterActivity starts with it.
 */
package com.belranix.android.profile.nav

import android.content.Context
import android.content.Intent

import androidx.navigation.NavController

import com.belranix.android.activities.profile.ProfileRouterActivity
import com.belranix.android.profile.UserIdResolver

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.profile.ProfileParams
import io.wondrous.sns.profile.SnsProfileNavigator

import javax.inject.Inject

/**
 * The profile module opens users' profiles in the app: the live user id is resolved to the app's
 * user, whose profile opens.
 */
class BelranixProfileNavigator @Inject constructor(
    private val userIdResolver: UserIdResolver
) : SnsProfileNavigator {

    override fun navigateToProfile(context: Context, navController: NavController, params: ProfileParams) {
        val tmgUserId: TmgUserId = params.userId
        // Resolution can make a network call, so it runs on the io scheduler and delivers to the
        // main thread for startActivity.
        Single.fromCallable { userIdResolver.resolveToBelranixUserId(tmgUserId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ id ->
                if (id != 0L) {
                    // A result of 0 means unresolved and opens nothing, and errors are ignored.
                    // The resolved id travels in the "userID" extra.
                    context.startActivity(Intent(context, ProfileRouterActivity::class.java).putExtra("userID", id))
                }
            }, { })
    }
}
