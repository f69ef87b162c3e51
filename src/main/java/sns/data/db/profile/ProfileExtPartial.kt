package sns.data.db.profile

import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import java.util.Locale

/**
 * A profile as written to member_profiles by [ProfileDao.insertOrUpdate]: every column of
 * [ProfileMemberEntity] but `online`, which only the presence updates write; and the user's
 * [relations], written to the relations table in the same transaction (null: left as they are).
 */
data class ProfileExtPartial(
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
    @ColumnInfo(name = "orientation") val orientation: String?,
    @Ignore val relations: RelationsEntity? = null,
)
