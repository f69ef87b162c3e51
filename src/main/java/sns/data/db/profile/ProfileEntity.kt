/*
 * Defines a read-only Room view row that combines each member profile with that user's follow and
 * block state. The view supplies every profile column plus the matching relations columns, and
 * Room maps them onto one data class.
 */
package sns.data.db.profile

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.PrimaryKey
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import java.util.Locale

/**
 * The LEFT JOIN keeps profiles that have no relations row, and their relations columns are then
 * null. Each relations column is aliased with the "relations_" prefix that the embedded field
 * expects. Adding a column to member_profiles also needs a matching field below, because the view
 * selects member_profiles.*.
 */
@DatabaseView(
    viewName = "profiles",
    value = "SELECT member_profiles.*,relations.user_id AS relations_user_id,relations.following AS relations_following,relations.blocked AS relations_blocked FROM member_profiles LEFT JOIN relations USING(user_id)"
)
/**
 * Column names must match the view's output. When every relations_ column is null, Room leaves
 * relations null rather than building an empty object. Room can read the list, Locale, location
 * and gender columns only through type converters.
 */
data class ProfileEntity(
    @ColumnInfo(name = "user_id") @PrimaryKey val userId: String,
    @ColumnInfo(name = "network") val network: String,
    @ColumnInfo(name = "first_name") val firstName: String?,
    @ColumnInfo(name = "last_name") val lastName: String?,
    @ColumnInfo(name = "display_name") val displayName: String?,
    @ColumnInfo(name = "age") val age: Int?,
    @ColumnInfo(name = "height") val height: Int?,
    @ColumnInfo(name = "birthdate") val birthDate: Long?,
    @ColumnInfo(name = "gender") val gender: Gender?,
    @ColumnInfo(name = "searchGender") val searchGender: SearchGender?,
    @ColumnInfo(name = "about") val about: String?,
    @ColumnInfo(name = "live_about") val liveAbout: String?,
    @ColumnInfo(name = "interested_in") val interestedIn: String?,
    @ColumnInfo(name = "location") val location: LocationEntity?,
    @ColumnInfo(name = "profile_photos") val profilePhotos: List<ProfilePhotoEntity>?,
    @ColumnInfo(name = "verification_badges") val verificationBadges: List<VerificationBadgeEntity>?,
    @ColumnInfo(name = "privacy_show_location") val showLocation: Boolean?,
    @ColumnInfo(name = "privacy_show_gdpr_data") val showGdprData: Boolean?,
    @ColumnInfo(name = "languages") val languages: List<Locale>?,
    @ColumnInfo(name = "last_seen") val lastSeen: Long?,
    @ColumnInfo(name = "is_official") val isOfficial: Boolean?,
    @ColumnInfo(name = "covid_vax_status") val covidVaccinationStatus: String?,
    @ColumnInfo(name = "religion") val religion: String?,
    @ColumnInfo(name = "hasChildren") val hasChildren: String?,
    @ColumnInfo(name = "smoker") val smoker: String?,
    @ColumnInfo(name = "education") val education: String?,
    @ColumnInfo(name = "body_types") val bodyTypes: List<String>?,
    @ColumnInfo(name = "ethnicity") val ethnicity: List<String>?,
    @ColumnInfo(name = "lookingFor") val lookingFor: List<String>?,
    @ColumnInfo(name = "interests") val interests: List<String>?,
    @Embedded(prefix = "relations_") val relations: RelationsEntity?,
    @ColumnInfo(name = "orientation") val orientation: String?,
    @ColumnInfo(name = "online") val online: Long?
)
