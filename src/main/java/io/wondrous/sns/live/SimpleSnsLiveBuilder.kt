/*
 * Supplies an SNS live builder with defaults taken from the Android Context, each held in a
 * Delegates.settableLazy property. The build variant default also reads the isDebuggable property.
 * Service URLs can be derived from one base domain. The current user comes either from a caller's
 * Single or from a block that edits a ProfileBuilder. Either source is wrapped around the existing
 * parse token provider, and withUser allows that only once.
 */
package io.wondrous.sns.live

import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.P
import android.util.Log
import com.meetme.util.android.content.isDebuggable
import com.meetme.util.kt.Delegates
import com.meetme.util.kt.toBase64
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileBuilder
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.live.user.RegisterProfileUseCase
import io.wondrous.sns.live.user.UserParseTokenProvider
import io.reactivex.Single

open class SimpleSnsLiveBuilder(context: Context) : BaseSnsLiveBuilder(context) {

    override var packageName: String by Delegates.settableLazy { context.packageName }

    /**
     * inferVariant reads the isDebuggable property, so its fallback follows any value assigned to
     * isDebuggable first.
     */
    override var variant: String? by Delegates.settableLazy { inferVariant(context.packageName) }

    override var versionName: String by Delegates.settableLazy { context.appVersionName }

    override var versionCode: Long by Delegates.settableLazy { context.appVersionCode }

    override var isDebuggable: Boolean by Delegates.settableLazy { context.isDebuggable }

    /**
     * The getter stores the derived default, so later changes to networkName do not alter it. A
     * set value is kept Base64-encoded: setting "abc" makes later reads return the Base64 of
     * "abc". A blank value fails require with IllegalArgumentException.
     */
    override var oauthSecret: String = ""
        get() {
            if (field.isBlank()) {
                field = (networkName + ":secret").toBase64()
            }
            return field
        }
        set(value) {
            require(value.isNotBlank())
            field = value.toBase64()
        }

    private fun createUserProvider(block: (ProfileBuilder) -> Unit): Single<Profile> {
        // Deferring resolves snsDataComponent when the Single is subscribed, not when this method
        // runs.
        return Single.defer {
            val repository = snsDataComponent.profile()
            // switchMap drops a pending lookup when a new user id arrives, and firstOrError keeps
            // only the first builder. A failed lookup builds from the id. If TmgUserId.from
            // returns null, the !! throws and the next onErrorReturn catches it.
            repository.currentUserId().switchMap { userId ->
                repository.getProfile(userId).toObservable()
                        .map { profile -> ProfileBuilder.from(profile) }
                        .onErrorReturn {
                            if (appSpecifics.isDebugging) Log.v("ProfileBuilder", "$userId not found. Attempting to create user.")
                            ProfileBuilder.of(TmgUserId.from(userId)!!)
                        }
                        // Fall back to a pending user when the id can't be used
                        .onErrorReturn { ProfileBuilder.of(TmgUserId(networkName, "[pending]")) }
            }
                    .firstOrError()
                    .map { builder ->
                        block(builder)
                        // The block edits the builder before build().
                        builder.build()
                    }
                    .doOnError { e ->
                        if (appSpecifics.isDebugging) {
                            // Errors are logged only and still reach the subscriber.
                            Log.e("ProfileBuilder", e.message, e)
                        }
                    }
        }
    }

    // Reads BUILD_TYPE from the app's BuildConfig, falling back to the debuggable flag
    private fun inferVariant(packageName: String): String {
        val buildType = try {
            Class.forName("$packageName.BuildConfig")
                    .getDeclaredField("BUILD_TYPE")
                    .get(null) as? String
        } catch (t: Throwable) {
            null
        }
        // A missing class or field, or a BUILD_TYPE that is not a String, falls through to "debug"
        // or "release".
        return buildType ?: if (isDebuggable) "debug" else "release"
    }

    /**
     * Infers urls from the [baseDomain]. To have better control, please provide values for each
     * url.
     *
     * @param baseDomain Domain for all urls and settings.
     */
    fun setUrls(baseDomain: String? = null
                , tmgApiUrl: String = "https://api.gateway.$baseDomain/"
                , tmgRealtimeUrl: String = "wss://tmg-stream.gateway.$baseDomain/"
                , oauthUrl: String = "https://auth.gateway.$baseDomain/"
                , rewardsUrl: String = "https://rewards.video.$baseDomain/"
                , giftAssetsUrl: String = "https://assets.video.$baseDomain/images/gifts/"
                , parseApiUrl: String = "https://video-api.gateway.$baseDomain/1"
                , parseRealtimeUrl: String = "wss://video-live.gateway.$baseDomain/") {
        this.tmgApiGatewayUrl = tmgApiUrl
        this.tmgRealtimeUrl = tmgRealtimeUrl
        this.oauthBaseUrl = oauthUrl
        this.rewardsBaseUrl = rewardsUrl
        this.giftAssetsBaseUrl = giftAssetsUrl
        this.parseApiUrl = parseApiUrl
        this.parseRealtimeUrl = parseRealtimeUrl
    }

    fun withProfileBuilder(block: (ProfileBuilder) -> Unit) {
        withUser(createUserProvider(block))
    }

    fun withUser(userProvider: Single<Profile>) {
        // The first call replaces parseTokenProvider with a UserParseTokenProvider, so any later
        // call throws IllegalStateException here.
        check(parseTokenProvider !is UserParseTokenProvider) {
            "withUser() should be called only once. The `userProvider` should always emit the current logged in user."
        }

        // The profile repository is passed as a lambda, so it is looked up through
        // snsDataComponent only when the lambda runs.
        val rpuc = RegisterProfileUseCase(userProvider) { snsDataComponent.profile() }
        // The previous provider is wrapped, not discarded.
        parseTokenProvider = UserParseTokenProvider(parseTokenProvider, rpuc)
    }

}

private val Context.appVersionCode: Long
    get() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // From API 28 the long code is read; older versions widen the int versionCode.
        return if (SDK_INT >= P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
    }

private val Context.appVersionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName
