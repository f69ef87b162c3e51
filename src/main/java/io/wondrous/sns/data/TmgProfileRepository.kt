/*
 * Serves user profiles from the TMG profile API, converted to models by the converter, and keeps a
 * shared stream of the current user's profile. That stream fetches the profile for each new
 * current user id and fetches again whenever the reload subject fires, which happens on
 * currentProfileChanged and after a successful updateProfile. Profiles given to setProfile are
 * appended to the stream as local values after the remote one. Successful follow calls are
 * published on a subject, so isFollowing reflects them without another request. A ProfileUpdate is
 * turned into a patch of only the fields it sets.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.model.TmgLocationPatch
import io.wondrous.sns.api.tmg.profile.model.TmgPrivacySettingsPatch
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePatch
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.data.common.TmgProfileStorage
import io.wondrous.sns.data.exception.SnsInappropriateException
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.profile.modular.data.ProfileModules
import retrofit2.HttpException
import sns.option.Option
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Profiles from the TMG profile API. The current user's profile is shared and reloaded on
 * [currentProfileChanged] or after an update made here.
 */
@Singleton
class TmgProfileRepository @Inject constructor(
    private val profileApi: TmgProfileApi,
    private val userApi: TmgUserApi,
    private val converter: TmgConverter,
    private val configRepository: ConfigRepository,
    private val settingsRepository: SettingsRepository,
    @Suppress("unused") private val tmgProfileStorage: TmgProfileStorage
) : SnsProfileRepository {

    /**
     * Reload trigger for the current profile. It starts with a value, so the first subscriber
     * loads at once. Each later onNext restarts the fetch through switchMap, which drops a request
     * still in flight.
     */
    private val currentProfileReloads = BehaviorSubject.createDefault(Unit)

    /** A profile given to [setProfile], shown until the next reload. */
    private val localProfiles = BehaviorSubject.create<Profile>()

    /** Each follow or unfollow made by [follow], as the user id and the new state, for [isFollowing]. */
    private val followChanges = PublishSubject.create<Pair<String, Boolean>>()

    /**
     * replay(1).refCount() shares one upstream among all subscribers and gives late ones the last
     * resource. When every subscriber is gone, the upstream is disposed and the next subscriber
     * fetches again. distinctUntilChanged keeps a repeated user id from refetching. Failures
     * become Resource.Error, so the stream does not end on a failed request.
     */
    private val currentProfile: Observable<Resource<Profile>> = userApi.currentUserId()
        .distinctUntilChanged()
        .switchMap { userId ->
            currentProfileReloads.switchMap {
                // Captures the local profile held when this reload starts, so the
                // BehaviorSubject's replay of it is not emitted again after the fresh remote
                // value. Example: setProfile(A), then a reload: A is filtered out; a later
                // setProfile(B) for the same user is emitted as Local.
                val beforeReload = localProfiles.value
                // Because of concatWith, local profiles are only listened to after the request
                // ends. A profile set during the request differs from beforeReload and is emitted
                // right after the remote result.
                profileApi.getProfile(userId)
                    .subscribeOn(Schedulers.io())
                    .map<Resource<Profile>> { Resource.Value(converter.convertProfileResponse(it), Resource.Type.Remote) }
                    .onErrorReturn { Resource.Error(it, Resource.Type.Remote) }
                    .toObservable()
                    .concatWith(localProfiles.filter { it !== beforeReload && it.tmgUserId == userId }.map { Resource.Value(it, Resource.Type.Local) })
            }
        }
        .replay(1)
        .refCount()

    override fun currentUserId(): Observable<String> = userApi.currentUserId()

    override fun currentProfileChanged() {
        currentProfileReloads.onNext(Unit)
    }

    /**
     * The crop type is sent as its lower-case constant name, or null when the query has none.
     */
    override fun getProfile(@TmgUserId userId: String, params: ProfileQuery): Flowable<Profile> =
        profileApi.getProfile(userId, params.photoCropType?.name?.lowercase(Locale.ROOT))
            .subscribeOn(Schedulers.io())
            .map { converter.convertProfileResponse(it) }
            .toFlowable()

    override fun getProfile(@TmgUserId userId: String): Flowable<Profile> =
        profileApi.getProfile(userId)
            .subscribeOn(Schedulers.io())
            .map { converter.convertProfileResponse(it) }
            .toFlowable()

    /**
     * fromAction defers the emission until the Completable is subscribed; nothing happens if it is
     * never subscribed.
     */
    override fun setProfile(profile: Profile): Completable = Completable.fromAction { localProfiles.onNext(profile) }

    override fun getCurrentProfile(): Observable<Resource<Profile>> = currentProfile

    override fun getProfiles(networkIds: List<String>): Single<List<Profile>> =
        profileApi.getProfilesBatch(networkIds.map { ProfileBatchRequest.from(it) })
            .subscribeOn(Schedulers.io())
            .map { converter.convertTmgBatchProfiles(it) }

    /**
     * Rebuilds the module list on each config emission, in the order the config lists aliases for
     * this source, pairing each alias with its type and payload.
     */
    override fun getProfileModules(source: String): Observable<ProfileModules> =
        configRepository.modularProfileConfig.map { config ->
            ProfileModules(config.moduleAliasesForSource(source).map { alias ->
                ProfileModules.Module(alias, config.typeOf(alias), config.modulePayloadFor(alias))
            })
        }

    /**
     * Patches the first current user id only. The reload runs only on success, so
     * getCurrentProfile then emits the updated profile; a failed update leaves the stream
     * unchanged.
     */
    override fun updateProfile(update: ProfileUpdate): Completable = currentUserOnce()
        .flatMapCompletable { userId -> profileApi.updateProfile(userId, update.toPatch()) }
        // A value the server refuses (451, as for refused shoutouts) becomes SnsInappropriateException.
        .onErrorResumeNext { Completable.error(if (it is HttpException && it.code() == 451) SnsInappropriateException() else it) }
        .subscribeOn(Schedulers.io())
        .doOnComplete { currentProfileChanged() }

    /**
     * Emits the server's relation first (false when relations are absent), then every later follow
     * or unfollow made through follow for this user. The stream never completes on its own,
     * because followChanges never completes. An error from the request ends it.
     */
    override fun isFollowing(userId: String): Observable<Boolean> =
        profileApi.getProfile(userId)
            .subscribeOn(Schedulers.io())
            .map { it.relations?.following ?: false }
            .toObservable()
            .mergeWith(followChanges.filter { it.first == userId }.map { it.second })

    /**
     * source and sourceItemId are only sent when following. The change is published only after the
     * call succeeds, so a failed call leaves isFollowing untouched.
     */
    override fun follow(userId: String, follow: Boolean, source: String?, sourceItemId: String?): Completable =
        (if (follow) profileApi.follow(userId, source, sourceItemId) else profileApi.unfollow(userId))
            .subscribeOn(Schedulers.io())
            .doOnComplete { followChanges.onNext(userId to follow) }

    override fun block(userId: String, block: Boolean): Completable =
        (if (block) profileApi.block(userId) else profileApi.unblock(userId))
            .subscribeOn(Schedulers.io())

    /**
     * Waits for both the profile and the first socials config, then emits one list. A null
     * conversion becomes an empty list.
     */
    override fun getSocialMedia(userId: String, includeEmptyPlatforms: Boolean): Observable<List<SocialMediaInfo>> =
        Single.zip(
            profileApi.getProfile(userId).subscribeOn(Schedulers.io()),
            configRepository.socialsConfig.firstOrError()
        ) { profile: ProfileResponse, config ->
            converter.convertToSocialMediaInfoOrNull(profile.socialMediaResponse, config, includeEmptyPlatforms).orEmpty()
        }.toObservable()

    override fun deleteSocialMedia(userId: String, platform: String): Completable =
        profileApi.deleteSocialMedia(userId, platform).subscribeOn(Schedulers.io())

    override fun updateSocialMedia(userId: String, platform: String, userName: String): Completable =
        profileApi.updateSocialMedia(userId, platform, mapOf("userName" to userName)).subscribeOn(Schedulers.io())

    override fun getLongPreference(key: String): Observable<Option<Long>> = settingsRepository.getLong(key)

    override fun setLongPreference(key: String, value: Long): Completable = settingsRepository.setLong(key, value)

    /**
     * The profile API sends the GDPR privacy setting only for users in the EU.
     */
    override fun isEuUser(): Observable<Boolean> = userApi.currentUser()
        .map { it.privacySettings?.showGdprData != null }

    /**
     * Takes only the first id; firstOrError signals an error if the id stream completes without
     * one.
     */
    private fun currentUserOnce(): Single<String> = userApi.currentUserId().firstOrError()

    /**
     * Lower-cases with Locale.ROOT so the result does not depend on the device locale; e.g. a
     * constant named MALE gives "male".
     */
    private fun Enum<*>.toApi(): String = name.lowercase(Locale.ROOT)

    /**
     * Copies only the fields the update marks as set, so unset fields keep the patch's initial
     * values. A field that is set but null is assigned null.
     */
    private fun ProfileUpdate.toPatch(): TmgProfilePatch {
        val update = this
        return TmgProfilePatch().apply {
            ProfileUpdate.Field.values().filter { update.isSet(it) }.forEach { field ->
                when (field) {
                    ProfileUpdate.Field.About -> about = update.about
                    ProfileUpdate.Field.LiveAbout -> liveAbout = update.liveAbout
                    ProfileUpdate.Field.Age -> age = update.age
                    // Converts milliseconds to whole seconds; e.g. a time of 86_400_000 ms gives
                    // 86_400.
                    ProfileUpdate.Field.Birthdate -> birthdate = update.birthdate?.let { TimeUnit.MILLISECONDS.toSeconds(it.time) }
                    ProfileUpdate.Field.Height -> height = update.height
                    ProfileUpdate.Field.FirstName -> firstName = update.firstName
                    ProfileUpdate.Field.LastName -> lastName = update.lastName
                    ProfileUpdate.Field.Gender -> gender = update.gender?.toApi()
                    ProfileUpdate.Field.SearchGender -> searchGender = update.searchGender?.toApi()
                    ProfileUpdate.Field.InterestedIn -> interestedIn = update.interestedIn?.toApi()
                    ProfileUpdate.Field.HasChildren -> hasChildren = update.hasChildren?.toApi()
                    ProfileUpdate.Field.Religion -> religion = update.religion?.toApi()
                    ProfileUpdate.Field.Smoker -> smoker = update.smoker?.toApi()
                    ProfileUpdate.Field.Education -> education = update.education?.toApi()
                    ProfileUpdate.Field.CovidVaccinationStatus -> covidVaccinationStatus = update.covidVaccinationStatus?.toApi()
                    ProfileUpdate.Field.Ethnicity -> ethnicity = update.ethnicity?.map { it.toApi() }
                    ProfileUpdate.Field.Interests -> interests = update.interests?.map { it.toApi() }
                    ProfileUpdate.Field.BodyType -> bodyType = update.bodyTypes?.map { it.toApi() }
                    ProfileUpdate.Field.LookingFor -> lookingFor = update.lookingFor?.map { it.toApi() }
                    ProfileUpdate.Field.Orientation -> orientation = update.orientation?.toApi()
                    // Each language is sent as the tag its toLanguageTag() returns.
                    ProfileUpdate.Field.Languages -> languages = update.languages?.map { it.toLanguageTag() }
                    ProfileUpdate.Field.Location -> location = update.location?.let { source ->
                        TmgLocationPatch().apply {
                            country = source.country
                            state = source.state
                            city = source.city
                        }
                    }
                    ProfileUpdate.Field.PrivacySettings -> privacySettings = update.privacySettings?.let { source ->
                        TmgPrivacySettingsPatch().apply {
                            showLocation = source.showLocation
                            showGdprData = source.showGdprData
                        }
                    }
                    // This value has no typed field on the patch, so it is added directly to the
                    // patch's json object under this key.
                    ProfileUpdate.Field.IsGdprMessageRequired -> json.addProperty("isGdprMessageRequired", update.isGdprMessageRequired)
                }
            }
        }
    }
}
