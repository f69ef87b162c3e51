/*
 * Maps stored user profile columns to fields, keyed by user_id; only the id and network are
 * required, and every other value may be null.
 */
package sns.data.db.profile

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import java.util.Locale

/**
 * Gender, SearchGender, LocationEntity, list and Locale fields are not column types Room stores
 * natively, so a type converter must map them.
 */
data class ProfilePartial(
    @ColumnInfo(name = "user_id")
    @PrimaryKey
    val userId: String,
    @ColumnInfo(name = "network")
    val network: String,
    @ColumnInfo(name = "first_name")
    val firstName: String?,
    @ColumnInfo(name = "last_name")
    val lastName: String?,
    @ColumnInfo(name = "age")
    val age: Int?,
    @ColumnInfo(name = "gender")
    val gender: Gender?,
    @ColumnInfo(name = "searchGender")
    val searchGender: SearchGender?,
    @ColumnInfo(name = "location")
    val location: LocationEntity?,
    @ColumnInfo(name = "profile_photos")
    val profilePhotos: List<ProfilePhotoEntity>?,
    @ColumnInfo(name = "verification_badges")
    val verificationBadges: List<VerificationBadgeEntity>?,
    @ColumnInfo(name = "languages")
    val languages: List<Locale>?,
    @ColumnInfo(name = "last_seen")
    val lastSeen: Long?,
    @ColumnInfo(name = "is_official")
    val isOfficial: Boolean?
)
