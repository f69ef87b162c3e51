/*
 * Defines the Room table that stores one member profile per user id, keeping identity, personal
 * details, privacy flags, photos, badges and lists of profile attributes as columns of a single
 * row. Every column except user_id and network is nullable, so a row can be saved from a partial
 * profile and read back with the missing fields as null. Columns whose Kotlin types are not plain
 * values (the location, the photo, badge, locale and string lists) can only be stored through type
 * converters registered with the database that uses this entity.
 */
package sns.data.db.profile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import java.util.Locale

@Entity(tableName = "member_profiles")
data class ProfileMemberEntity(@PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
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
                                                         @ColumnInfo(name = "online") val online: Long?
)
