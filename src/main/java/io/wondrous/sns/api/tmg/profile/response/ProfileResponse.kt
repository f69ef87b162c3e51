package io.wondrous.sns.api.tmg.profile.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto
import io.wondrous.sns.api.tmg.profile.model.TmgRelations
import io.wondrous.sns.api.tmg.profile.model.TmgVerificationBadge

/**
 * A user's full profile. The keys match those [io.wondrous.sns.api.tmg.profile.model.TmgProfilePatch]
 * writes. [userId] is the TMG user id ("network:id"); times are in seconds since the epoch. The
 * streamer profile adds [counters], [balance], [level] and [socialMediaResponse] when it is asked
 * to include them; they are null otherwise. Gson skips Kotlin defaults, so absent lists read as
 * null.
 */
data class ProfileResponse(
    @SerializedName("userId") val userId: String,
    @SerializedName("network") val network: String,
    @SerializedName("networkUserId") val networkUserId: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("age") val age: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("birthDate") val birthDate: Long?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("searchGender") val searchGender: String?,
    @SerializedName("about") val about: String?,
    @SerializedName("liveAbout") val liveAbout: String?,
    @SerializedName("interestedIn") val interestedIn: String?,
    @SerializedName("location") val location: TmgLocation?,
    @SerializedName("images") val images: List<TmgProfilePhoto>?,
    @SerializedName("verificationBadges") val verificationBadges: List<TmgVerificationBadge>?,
    @SerializedName("privacySettings") val privacySettings: TmgPrivacySettings?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("lastSeen") val lastSeen: Long?,
    @SerializedName("official") val isOfficial: Boolean,
    @SerializedName("covidVaccineStatus") val covidVaccinationStatus: String?,
    @SerializedName("meetPreference") val meetPreference: String?,
    @SerializedName("religion") val religion: String?,
    @SerializedName("hasChildren") val hasChildren: String?,
    @SerializedName("smoker") val smoker: String?,
    @SerializedName("education") val education: String?,
    @SerializedName("bodyType") val bodyType: List<String>?,
    @SerializedName("ethnicity") val ethnicity: List<String>?,
    @SerializedName("lookingFor") val lookingFor: List<String>?,
    @SerializedName("interests") val interests: List<String>?,
    @SerializedName("orientation") val orientation: String?,
    @SerializedName("relationshipStatus") val relationshipStatus: String?,
    @SerializedName("relations") val relations: TmgRelations?,
    @SerializedName("online") val isOnline: Boolean,
    @SerializedName("deleted") val isDeleted: Boolean,
    @SerializedName("counters") val counters: TmgProfileCounters?,
    @SerializedName("balance") val balance: TmgCurrencyBalance?,
    @SerializedName("level") val level: TmgUserLevelProfileResponse?,
    @SerializedName("socialMedia") val socialMediaResponse: List<TmgSocialMedia>?
)
