/*
 * Stores member profiles and each user's relations flags (following, blocked) in SQLite through
 * Room, and reads them back as RxJava streams. Writes go through insert and update adapters that
 * the constructor builds once. Inserts use INSERT OR IGNORE, so an existing conflicting row is
 * left as it is. Updates rewrite every mapped column of the row whose user_id matches. Each single
 * write runs in its own transaction, while the insertOrUpdate overrides wrap the base-class logic
 * in one outer transaction so its writes commit or roll back together. Reads bind a user id into a
 * pooled query and map the first row to a ProfileEntity or RelationsEntity, passing column values
 * through the shared converters instance and the two SearchGender helpers at the end of the class.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SearchGender;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import sns.data.db.internal.SnsDatabase;
import sns.data.db.profile.LocationEntity;
import sns.data.db.profile.ProfileDao;
import sns.data.db.profile.ProfileEntity;
import sns.data.db.profile.ProfileExtPartial;
import sns.data.db.profile.ProfilePartial;
import sns.data.db.profile.ProfilePhotoEntity;
import sns.data.db.profile.RelationsEntity;
import sns.data.db.profile.RelationsFollowingUpdate;
import sns.data.db.profile.VerificationBadgeEntity;

/**
 * ProfileDao backed by the RoomDatabase given to the constructor. Every adapter and shared
 * statement below is bound to that one database, so an instance works only against it.
 */
public final class RoomProfileDao extends ProfileDao {

    /**
     * Used by every method. Write methods bracket their work with its beginTransaction and
     * endTransaction calls, and read methods pass it to DBUtil.query or RxRoom so queries run on
     * this database and change tracking watches its tables.
     */
    private final RoomDatabase database;

    /**
     * One converter instance shared by all binders and readers. It turns gender, location, photo
     * lists, badge lists, locale lists and string lists into column strings and back, and the
     * overload is picked by argument type, e.g. fromLocation in both directions.
     */
    private final SnsDatabase.Converters converters = new SnsDatabase.Converters();

    /**
     * Binds the 13 short-profile columns of a ProfilePartial into an INSERT OR IGNORE on
     * member_profiles. Both insert overloads use it.
     */
    private final EntityInsertionAdapter<ProfilePartial> profileInsertAdapter;

    /**
     * Binds all 31 columns of a ProfileExtPartial into an INSERT OR IGNORE on member_profiles.
     * Only insertOrIgnore(ProfileExtPartial) uses it.
     */
    private final EntityInsertionAdapter<ProfileExtPartial> profileExtInsertAdapter;

    /**
     * Inserts a full relations row (user_id, following, blocked) unless it conflicts with an
     * existing one. Both insertRelationsOrIgnore overloads use it.
     */
    private final EntityInsertionAdapter<RelationsEntity> relationsInsertAdapter;

    /**
     * Inserts a relations row carrying only user_id and following. The new row's blocked value
     * therefore comes from the table definition, not from this code.
     */
    private final EntityInsertionAdapter<RelationsFollowingUpdate> followingInsertAdapter;

    /**
     * UPDATE for the same 13 columns as the short insert, plus a 14th binding for the WHERE
     * user_id key. Both update overloads taking ProfilePartial use it.
     */
    private final EntityDeletionOrUpdateAdapter<ProfilePartial> profileUpdateAdapter;

    /**
     * UPDATE for the 31 extended columns, with the key bound at position 32. Used by
     * update(ProfileExtPartial).
     */
    private final EntityDeletionOrUpdateAdapter<ProfileExtPartial> profileExtUpdateAdapter;

    /**
     * Rewrites user_id, following and blocked of one relations row, with the key at position 4.
     * Both updateRelations overloads use it.
     */
    private final EntityDeletionOrUpdateAdapter<RelationsEntity> relationsUpdateAdapter;

    /**
     * Rewrites only user_id and following of one relations row and leaves blocked as stored. Used
     * by updateFollowing.
     */
    private final EntityDeletionOrUpdateAdapter<RelationsFollowingUpdate> followingUpdateAdapter;

    /**
     * One compiled DELETE that deleteAllProfiles borrows with acquire and hands back with release,
     * so repeated calls reuse the compiled statement.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only stores the database and wires up the adapters. Each adapter's SQL text is obtained
     * through its createQuery when it first needs a statement.
     */
    public RoomProfileDao(final RoomDatabase database) {
        this.database = database;
        // Placeholders are numbered from 1 in the order of the column list in createQuery below.
        // The bind order here and that list must change together, or a value lands in the wrong
        // column without any error, e.g. age written into last_name.
        this.profileInsertAdapter = new EntityInsertionAdapter<ProfilePartial>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement, final ProfilePartial entity) {
                // Nullable fields bind SQL NULL instead of throwing. user_id is handled the same
                // way, so a null id reaches the database and the table's constraints decide what
                // happens to the row.
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getNetwork() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNetwork());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                // age is an Integer and is widened by bindLong, e.g. 27 binds as the integer 27. A
                // null age stores NULL, never 0.
                if (entity.getAge() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getAge());
                }
                // The Gender is converted first and only the converted string is null-checked.
                // Whatever the converter returns is stored, and a null result stores NULL at
                // position 6.
                final String _tmp = converters.fromGender(entity.getGender());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // searchGender is null-checked before conversion because searchGenderToString
                // switches on the enum, and a switch on a null enum throws NullPointerException. A
                // FEMALE value binds the text FEMALE.
                if (entity.getSearchGender() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, searchGenderToString(entity.getSearchGender()));
                }
                // Location, photos, badges and languages are each stored as one text column. The
                // converter's string is bound as is, and a null result binds NULL, at positions 8
                // to 11.
                final String _tmp_1 = converters.fromLocation(entity.getLocation());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                final String _tmp_2 = converters.fromProfilePhotos(entity.getProfilePhotos());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                final String _tmp_3 = converters.fromVerificationBadge(entity.getVerificationBadges());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final String _tmp_4 = converters.localesToCsv(entity.getLanguages());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_4);
                }
                // last_seen is a Long stored as an integer column. Null stays NULL, so readers can
                // tell "never set" apart from 0.
                if (entity.getLastSeen() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getLastSeen());
                }
                // Boolean flags keep three states in the column: true binds 1, false binds 0 and
                // null binds NULL. The profile reader maps them back the same way.
                final Integer _tmp_5;
                if (entity.isOfficial() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.isOfficial() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_5);
                }
            }

            // With OR IGNORE, a row that conflicts with an existing one is skipped instead of
            // failing. The insert call then gets -1 in place of a rowid, and the stored row keeps
            // its old values.
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `member_profiles` (`user_id`,`network`,`first_name`,`last_name`,`age`,`gender`,`searchGender`,`location`,`profile_photos`,`verification_badges`,`languages`,`last_seen`,`is_official`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same binding pattern as the short profile but over 31 positions, following the
        // createQuery column list. That list adds display_name, height, birthdate, the about
        // texts, privacy flags and the lifestyle fields.
        this.profileExtInsertAdapter = new EntityInsertionAdapter<ProfileExtPartial>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement, final ProfileExtPartial entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getNetwork() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNetwork());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDisplayName());
                }
                if (entity.getAge() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getAge());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getHeight());
                }
                // birthDate is a Long bound as an integer column, and a null stays NULL. Height,
                // at position 7, is widened from Integer the same way as age.
                if (entity.getBirthDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getBirthDate());
                }
                final String _tmp = converters.fromGender(entity.getGender());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (entity.getSearchGender() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, searchGenderToString(entity.getSearchGender()));
                }
                if (entity.getAbout() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAbout());
                }
                if (entity.getLiveAbout() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getLiveAbout());
                }
                if (entity.getInterestedIn() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getInterestedIn());
                }
                final String _tmp_1 = converters.fromLocation(entity.getLocation());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_1);
                }
                final String _tmp_2 = converters.fromProfilePhotos(entity.getProfilePhotos());
                if (_tmp_2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_2);
                }
                final String _tmp_3 = converters.fromVerificationBadge(entity.getVerificationBadges());
                if (_tmp_3 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_3);
                }
                // The two privacy flags, show-location and show-GDPR-data, use the same 1/0/NULL
                // encoding as is_official, at positions 17 and 18.
                final Integer _tmp_4;
                if (entity.getShowLocation() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = entity.getShowLocation() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, _tmp_4);
                }
                final Integer _tmp_5;
                if (entity.getShowGdprData() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.getShowGdprData() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp_5);
                }
                final String _tmp_6 = converters.localesToCsv(entity.getLanguages());
                if (_tmp_6 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_6);
                }
                if (entity.getLastSeen() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getLastSeen());
                }
                final Integer _tmp_7;
                if (entity.isOfficial() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = entity.isOfficial() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_7);
                }
                // The lifestyle fields from position 22 to 26 are plain strings stored without
                // conversion, so the text written here is exactly what the profile reader returns.
                if (entity.getCovidVaccinationStatus() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getCovidVaccinationStatus());
                }
                if (entity.getReligion() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getReligion());
                }
                if (entity.getHasChildren() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getHasChildren());
                }
                if (entity.getSmoker() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSmoker());
                }
                if (entity.getEducation() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getEducation());
                }
                // The four string lists (body types, ethnicity, lookingFor, interests) each go
                // through listToCsv. A null result binds NULL at positions 27 to 30, in that
                // order.
                final String _tmp_8 = converters.listToCsv(entity.getBodyTypes());
                if (_tmp_8 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, _tmp_8);
                }
                final String _tmp_9 = converters.listToCsv(entity.getEthnicity());
                if (_tmp_9 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp_9);
                }
                final String _tmp_10 = converters.listToCsv(entity.getLookingFor());
                if (_tmp_10 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp_10);
                }
                final String _tmp_11 = converters.listToCsv(entity.getInterests());
                if (_tmp_11 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp_11);
                }
                if (entity.getOrientation() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getOrientation());
                }
            }

            @Override
            protected String createQuery() {
                // Inserts a full profile row. As with the short insert, an existing conflicting
                // row is kept unchanged, so refreshing stored data is left to the update adapters.
                return "INSERT OR IGNORE INTO `member_profiles` (`user_id`,`network`,`first_name`,`last_name`,`display_name`,`age`,`height`,`birthdate`,`gender`,`searchGender`,`about`,`live_about`,`interested_in`,`location`,`profile_photos`,`verification_badges`,`privacy_show_location`,`privacy_show_gdpr_data`,`languages`,`last_seen`,`is_official`,`covid_vax_status`,`religion`,`hasChildren`,`smoker`,`education`,`body_types`,`ethnicity`,`lookingFor`,`interests`,`orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Relations row binder. following and blocked are nullable Booleans encoded as 1, 0 or
        // NULL.
        this.relationsInsertAdapter = new EntityInsertionAdapter<RelationsEntity>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement, final RelationsEntity entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                // A null following binds NULL rather than 0. A later read therefore gives null,
                // not false, e.g. for a user whose follow state was never fetched.
                final Integer _tmp;
                if (entity.getFollowing() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getFollowing() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Integer _tmp_1;
                if (entity.getBlocked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getBlocked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
            }

            @Override
            protected String createQuery() {
                // Existing relations for the same key are left as they are. The caller sees -1
                // from insertAndReturnId when that happens.
                return "INSERT OR IGNORE INTO `relations` (`user_id`,`following`,`blocked`) VALUES (?,?,?)";
            }
        };
        // Unlike the RelationsEntity binders, this one has no null branch for following. following
        // is always written as 1 or 0, never NULL.
        this.followingInsertAdapter = new EntityInsertionAdapter<RelationsFollowingUpdate>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final RelationsFollowingUpdate entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                final int _tmp = entity.getFollowing() ? 1 : 0;
                statement.bindLong(2, _tmp);
            }

            @Override
            protected String createQuery() {
                // Because blocked is absent from the column list, this insert never sets it.
                return "INSERT OR IGNORE INTO `relations` (`user_id`,`following`) VALUES (?,?)";
            }
        };
        // Binds the 13 SET values at positions 1 to 13 and the user_id again at 14 for the WHERE
        // clause. The row is found by the id the entity carries, and SET user_id writes that same
        // id back, so the key stays the same.
        this.profileUpdateAdapter = new EntityDeletionOrUpdateAdapter<ProfilePartial>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement, final ProfilePartial entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getNetwork() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNetwork());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                if (entity.getAge() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getAge());
                }
                final String _tmp = converters.fromGender(entity.getGender());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getSearchGender() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, searchGenderToString(entity.getSearchGender()));
                }
                final String _tmp_1 = converters.fromLocation(entity.getLocation());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_1);
                }
                final String _tmp_2 = converters.fromProfilePhotos(entity.getProfilePhotos());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                final String _tmp_3 = converters.fromVerificationBadge(entity.getVerificationBadges());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                final String _tmp_4 = converters.localesToCsv(entity.getLanguages());
                if (_tmp_4 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_4);
                }
                if (entity.getLastSeen() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getLastSeen());
                }
                final Integer _tmp_5;
                if (entity.isOfficial() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.isOfficial() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_5);
                }
                // Position 14 feeds WHERE user_id = ?. A null id binds NULL, which equals nothing
                // in SQL, so no row is updated.
                if (entity.getUserId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getUserId());
                }
            }

            @Override
            protected String createQuery() {
                // OR ABORT turns a constraint violation into an exception that undoes this
                // statement. A user_id that matches no row changes nothing and raises no error.
                // Every listed column is overwritten, with NULL wherever the entity field is null.
                return "UPDATE OR ABORT `member_profiles` SET `user_id` = ?,`network` = ?,`first_name` = ?,`last_name` = ?,`age` = ?,`gender` = ?,`searchGender` = ?,`location` = ?,`profile_photos` = ?,`verification_badges` = ?,`languages` = ?,`last_seen` = ?,`is_official` = ? WHERE `user_id` = ?";
            }
        };
        // Extended update binder: positions 1 to 31 mirror the extended insert, and the key is
        // bound again at 32.
        this.profileExtUpdateAdapter = new EntityDeletionOrUpdateAdapter<ProfileExtPartial>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement, final ProfileExtPartial entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getNetwork() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNetwork());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDisplayName());
                }
                if (entity.getAge() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getAge());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getHeight());
                }
                if (entity.getBirthDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getBirthDate());
                }
                final String _tmp = converters.fromGender(entity.getGender());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (entity.getSearchGender() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, searchGenderToString(entity.getSearchGender()));
                }
                if (entity.getAbout() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAbout());
                }
                if (entity.getLiveAbout() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getLiveAbout());
                }
                if (entity.getInterestedIn() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getInterestedIn());
                }
                final String _tmp_1 = converters.fromLocation(entity.getLocation());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_1);
                }
                final String _tmp_2 = converters.fromProfilePhotos(entity.getProfilePhotos());
                if (_tmp_2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_2);
                }
                final String _tmp_3 = converters.fromVerificationBadge(entity.getVerificationBadges());
                if (_tmp_3 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_3);
                }
                final Integer _tmp_4;
                if (entity.getShowLocation() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = entity.getShowLocation() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, _tmp_4);
                }
                final Integer _tmp_5;
                if (entity.getShowGdprData() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.getShowGdprData() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp_5);
                }
                final String _tmp_6 = converters.localesToCsv(entity.getLanguages());
                if (_tmp_6 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_6);
                }
                if (entity.getLastSeen() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getLastSeen());
                }
                final Integer _tmp_7;
                if (entity.isOfficial() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = entity.isOfficial() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_7);
                }
                if (entity.getCovidVaccinationStatus() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getCovidVaccinationStatus());
                }
                if (entity.getReligion() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getReligion());
                }
                if (entity.getHasChildren() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getHasChildren());
                }
                if (entity.getSmoker() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSmoker());
                }
                if (entity.getEducation() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getEducation());
                }
                final String _tmp_8 = converters.listToCsv(entity.getBodyTypes());
                if (_tmp_8 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, _tmp_8);
                }
                final String _tmp_9 = converters.listToCsv(entity.getEthnicity());
                if (_tmp_9 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, _tmp_9);
                }
                final String _tmp_10 = converters.listToCsv(entity.getLookingFor());
                if (_tmp_10 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, _tmp_10);
                }
                final String _tmp_11 = converters.listToCsv(entity.getInterests());
                if (_tmp_11 == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, _tmp_11);
                }
                if (entity.getOrientation() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getOrientation());
                }
                // Position 32 is the WHERE key and comes from the same getUserId as position 1, so
                // both always carry the same value.
                if (entity.getUserId() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getUserId());
                }
            }

            @Override
            protected String createQuery() {
                // Same rules as the short update. It matches by user_id, aborts on constraint
                // violations and overwrites all 31 columns, so a null field clears its stored
                // value.
                return "UPDATE OR ABORT `member_profiles` SET `user_id` = ?,`network` = ?,`first_name` = ?,`last_name` = ?,`display_name` = ?,`age` = ?,`height` = ?,`birthdate` = ?,`gender` = ?,`searchGender` = ?,`about` = ?,`live_about` = ?,`interested_in` = ?,`location` = ?,`profile_photos` = ?,`verification_badges` = ?,`privacy_show_location` = ?,`privacy_show_gdpr_data` = ?,`languages` = ?,`last_seen` = ?,`is_official` = ?,`covid_vax_status` = ?,`religion` = ?,`hasChildren` = ?,`smoker` = ?,`education` = ?,`body_types` = ?,`ethnicity` = ?,`lookingFor` = ?,`interests` = ?,`orientation` = ? WHERE `user_id` = ?";
            }
        };
        // Binds user_id, following and blocked at 1 to 3 and the key again at 4. Null flags are
        // written as NULL, overwriting what was stored.
        this.relationsUpdateAdapter = new EntityDeletionOrUpdateAdapter<RelationsEntity>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement, final RelationsEntity entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                final Integer _tmp;
                if (entity.getFollowing() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getFollowing() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Integer _tmp_1;
                if (entity.getBlocked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getBlocked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                // WHERE key for the relations update. It repeats position 1, so the row keeps its
                // id.
                if (entity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUserId());
                }
            }

            @Override
            protected String createQuery() {
                // Updates only an existing relations row. If none matches, nothing is created and
                // no error is raised.
                return "UPDATE OR ABORT `relations` SET `user_id` = ?,`following` = ?,`blocked` = ? WHERE `user_id` = ?";
            }
        };
        // Binds three positions: user_id, following as 1 or 0, and the key again for WHERE.
        // blocked is never bound.
        this.followingUpdateAdapter = new EntityDeletionOrUpdateAdapter<RelationsFollowingUpdate>(database) {
            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final RelationsFollowingUpdate entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                final int _tmp = entity.getFollowing() ? 1 : 0;
                statement.bindLong(2, _tmp);
                // Position 3 is the WHERE key, from the same getter as position 1.
                if (entity.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUserId());
                }
            }

            @Override
            protected String createQuery() {
                // Changes only following for the matching user, so blocked keeps its stored value.
                // A missing relations row is not created here.
                return "UPDATE OR ABORT `relations` SET `user_id` = ?,`following` = ? WHERE `user_id` = ?";
            }
        };
        // Clears member_profiles only. Rows in relations are left in place.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM member_profiles";
                return _query;
            }
        };
    }

    // This DAO needs no extra type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Nothing runs until the Completable is subscribed, and each subscription deletes again. The
     * outer finally returns the statement even if the transaction throws. The inner finally ends
     * the transaction, which rolls back unless setTransactionSuccessful was reached.
     */
    @Override
    public Completable deleteAllProfiles() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire hands out the shared compiled statement when it is free. The release in
                // the outer finally must run so that later calls can reuse it.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        // The null return only satisfies Callable<Void>. Completable.fromCallable
                        // ignores the value and signals completion.
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Returns the new rowid, or -1 when OR IGNORE skipped the row because it conflicts with a
     * stored one. A -1 result means nothing was written.
     */
    @Override
    protected long insert(final ProfilePartial profilePartial) {
        // Room fails here if the caller is inside a suspending (coroutine) transaction on this
        // database, which these blocking calls cannot join.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = profileInsertAdapter.insertAndReturnId(profilePartial);
            // Marking success before endTransaction is what commits the insert. If
            // insertAndReturnId throws, the finally ends the transaction unmarked and the insert
            // is rolled back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts every element in one transaction and returns the ids in input order, with -1 for
     * each ignored element. E.g. three profiles where the second already exists give [rowidA, -1,
     * rowidC]. If any element throws, the whole list is rolled back.
     */
    @Override
    protected List insert(final List profilePartials) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The raw List must hold ProfilePartial values, because the adapter casts each element
            // when it binds it.
            final List<Long> _result = profileInsertAdapter.insertAndReturnIdsList(profilePartials);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes a new full-profile row, or returns -1 and leaves the stored row untouched when one
     * conflicts.
     */
    @Override
    protected long insertOrIgnore(final ProfileExtPartial profilePartialExt) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = profileExtInsertAdapter.insertAndReturnId(profilePartialExt);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Creates a relations row from a RelationsEntity, or returns -1 when one already conflicts.
     */
    @Override
    protected long insertRelationsOrIgnore(final RelationsEntity relationsEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = relationsInsertAdapter.insertAndReturnId(relationsEntity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as the single version but for a raw List of RelationsEntity, all in one transaction.
     * The ids come back in input order, with -1 for skipped rows.
     */
    @Override
    protected List insertRelationsOrIgnore(final List relationsEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final List<Long> _result = relationsInsertAdapter.insertAndReturnIdsList(relationsEntities);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Creates a relations row with only user_id and following set, or returns -1 if one already
     * conflicts. It never changes blocked.
     */
    @Override
    protected long insertFollowingOrIgnore(final RelationsFollowingUpdate relationsEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = followingInsertAdapter.insertAndReturnId(relationsEntity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    // The insertOrUpdate variants run the base implementation inside a single transaction.
    @Override
    public void insertOrUpdate(final ProfilePartial profilePartial) {
        // With the whole base call between begin and end, an exception from it leaves the
        // transaction unmarked and rolls back every write it made through this database. Nested
        // begin calls from the single writers join this outer transaction. These overrides, unlike
        // the single writers, skip assertNotSuspendingTransaction.
        database.beginTransaction();
        try {
            super.insertOrUpdate(profilePartial);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps the whole list in one transaction. A failure on any element rolls back the writes made
     * for the earlier ones too.
     */
    @Override
    public void insertOrUpdate(final List profilePartials) {
        database.beginTransaction();
        try {
            super.insertOrUpdate(profilePartials);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Transactional wrapper for the extended profile. All of the base method's writes commit
     * together or not at all.
     */
    @Override
    public void insertOrUpdate(final ProfileExtPartial profilePartialExt) {
        database.beginTransaction();
        try {
            super.insertOrUpdate(profilePartialExt);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Transactional wrapper for a list of relations. Either every element's writes are kept or
     * none are.
     */
    @Override
    public void insertOrUpdateRelations(final List relationsEntities) {
        database.beginTransaction();
        try {
            super.insertOrUpdateRelations(relationsEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * handle runs the UPDATE for this one entity. Its count of changed rows is dropped, so a
     * profile missing from the table goes unnoticed.
     */
    @Override
    protected void update(final ProfilePartial profilePartial) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            profileUpdateAdapter.handle(profilePartial);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * handleMultiple runs the UPDATE once per element inside this single transaction. An exception
     * on any element rolls back all of them.
     */
    @Override
    protected void update(final List profilePartials) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            profileUpdateAdapter.handleMultiple(profilePartials);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Overwrites all 31 extended columns of the matching row. A null field in the entity clears
     * that column.
     */
    @Override
    protected void update(final ProfileExtPartial profilePartialExt) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            profileExtUpdateAdapter.handle(profilePartialExt);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Overwrites following and blocked of the matching relations row, writing NULL for null
     * fields.
     */
    @Override
    protected void updateRelations(final RelationsEntity relationsEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            relationsUpdateAdapter.handle(relationsEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each relations entity in the raw list within one transaction. Missing rows are
     * skipped without an error.
     */
    @Override
    protected void updateRelations(final List relationsEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            relationsUpdateAdapter.handleMultiple(relationsEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Sets only following for the matching relations row. If the row is absent, nothing changes.
     */
    @Override
    protected void updateFollowing(final RelationsFollowingUpdate relationsEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            followingUpdateAdapter.handle(relationsEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds the user id once, then returns an Observable that runs the query on subscription and
     * again whenever Room reports a change to profiles. Each run maps at most one row. The false
     * argument means the query is not wrapped in a transaction.
     */
    @Override
    public Observable profile(final String userId) {
        final String _sql = "SELECT * FROM profiles WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Since user_id = NULL is never true in SQL, such a query finds no
        // row and the callable yields null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        return RxRoom.createObservable(database, false, new String[]{"profiles"}, new Callable<ProfileEntity>() {
            @Override
            public ProfileEntity call() throws Exception {
                // DBUtil.query runs the bound statement. The cursor is closed in the finally below
                // on every path, including when mapping a column throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run. getColumnIndexOrThrow
                    // throws IllegalArgumentException if the result lacks any of these 35 names,
                    // and that fails the stream.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfSearchGender = CursorUtil.getColumnIndexOrThrow(_cursor, "searchGender");
                    final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfLiveAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "live_about");
                    final int _cursorIndexOfInterestedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "interested_in");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfProfilePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photos");
                    final int _cursorIndexOfVerificationBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "verification_badges");
                    final int _cursorIndexOfShowLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_show_location");
                    final int _cursorIndexOfShowGdprData = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_show_gdpr_data");
                    final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
                    final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
                    final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_official");
                    final int _cursorIndexOfCovidVaccinationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "covid_vax_status");
                    final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
                    final int _cursorIndexOfHasKids = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChildren");
                    final int _cursorIndexOfSmoke = CursorUtil.getColumnIndexOrThrow(_cursor, "smoker");
                    final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
                    final int _cursorIndexOfBodyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "body_types");
                    final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
                    final int _cursorIndexOfLookingFor = CursorUtil.getColumnIndexOrThrow(_cursor, "lookingFor");
                    final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
                    final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
                    // No insert or update in this class writes online or the three relations_
                    // columns. They are only read from profiles.
                    final int _cursorIndexOfLastOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
                    final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "relations_user_id");
                    final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "relations_following");
                    final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "relations_blocked");
                    final ProfileEntity _result;
                    // Only the first row is mapped. With no row, the result is null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpNetwork;
                        if (_cursor.isNull(_cursorIndexOfNetwork)) {
                            _tmpNetwork = null;
                        } else {
                            _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final Integer _tmpAge;
                        // Checking isNull first keeps a missing age as null, because getInt on a
                        // NULL column does not report the NULL.
                        if (_cursor.isNull(_cursorIndexOfAge)) {
                            _tmpAge = null;
                        } else {
                            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                        }
                        final Integer _tmpHeight;
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _tmpHeight = null;
                        } else {
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        }
                        final Long _tmpBirthDate;
                        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                            _tmpBirthDate = null;
                        } else {
                            _tmpBirthDate = _cursor.getLong(_cursorIndexOfBirthDate);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfGender);
                        }
                        final Gender _tmpGender;
                        // The raw gender string, which may be null, goes to the converter
                        // unchanged, and the converter decides what a null or unknown text
                        // becomes.
                        _tmpGender = converters.toGender(_tmp);
                        final SearchGender _tmpSearchGender;
                        // searchGender is null-checked here because stringToSearchGender switches
                        // on the string, and a null would throw. Any text other than MALE or
                        // FEMALE makes it throw IllegalArgumentException, which ends the
                        // Observable with an error.
                        if (_cursor.isNull(_cursorIndexOfSearchGender)) {
                            _tmpSearchGender = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfSearchGender);
                            _tmpSearchGender = stringToSearchGender(_tmp_1);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        final String _tmpLiveAbout;
                        if (_cursor.isNull(_cursorIndexOfLiveAbout)) {
                            _tmpLiveAbout = null;
                        } else {
                            _tmpLiveAbout = _cursor.getString(_cursorIndexOfLiveAbout);
                        }
                        final String _tmpInterestedIn;
                        if (_cursor.isNull(_cursorIndexOfInterestedIn)) {
                            _tmpInterestedIn = null;
                        } else {
                            _tmpInterestedIn = _cursor.getString(_cursorIndexOfInterestedIn);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        final LocationEntity _tmpLocation;
                        // This is the String overload of fromLocation, the reverse of the one the
                        // binders call. The other converted columns below follow the same
                        // read-then-convert pattern.
                        _tmpLocation = converters.fromLocation(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfProfilePhotos)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfProfilePhotos);
                        }
                        final List<ProfilePhotoEntity> _tmpProfilePhotos;
                        _tmpProfilePhotos = converters.toProfilePhotos(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfVerificationBadges)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfVerificationBadges);
                        }
                        final List<VerificationBadgeEntity> _tmpVerificationBadges;
                        _tmpVerificationBadges = converters.toVerificationBadge(_tmp_4);
                        // Reads the 1/0/NULL encoding back into a Boolean: NULL gives null and any
                        // nonzero value gives true, so a stored 2 also reads as true.
                        final Boolean _tmpShowLocation;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfShowLocation)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfShowLocation);
                        }
                        if (_tmp_5 == null) {
                            _tmpShowLocation = null;
                        } else {
                            _tmpShowLocation = _tmp_5 != 0;
                        }
                        final Boolean _tmpShowGdprData;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfShowGdprData)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfShowGdprData);
                        }
                        if (_tmp_6 == null) {
                            _tmpShowGdprData = null;
                        } else {
                            _tmpShowGdprData = _tmp_6 != 0;
                        }
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLanguages);
                        }
                        final List<Locale> _tmpLanguages;
                        // languages is rebuilt into a Locale list by csvToLocales, the reverse of
                        // the localesToCsv call used when writing.
                        _tmpLanguages = converters.csvToLocales(_tmp_7);
                        final Long _tmpLastSeen;
                        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                            _tmpLastSeen = null;
                        } else {
                            _tmpLastSeen = _cursor.getLong(_cursorIndexOfLastSeen);
                        }
                        final Boolean _tmpOfficial;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfOfficial)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfOfficial);
                        }
                        if (_tmp_8 == null) {
                            _tmpOfficial = null;
                        } else {
                            _tmpOfficial = _tmp_8 != 0;
                        }
                        final String _tmpCovidVaccinationStatus;
                        if (_cursor.isNull(_cursorIndexOfCovidVaccinationStatus)) {
                            _tmpCovidVaccinationStatus = null;
                        } else {
                            _tmpCovidVaccinationStatus = _cursor.getString(_cursorIndexOfCovidVaccinationStatus);
                        }
                        final String _tmpReligion;
                        if (_cursor.isNull(_cursorIndexOfReligion)) {
                            _tmpReligion = null;
                        } else {
                            _tmpReligion = _cursor.getString(_cursorIndexOfReligion);
                        }
                        final String _tmpHasChildren;
                        if (_cursor.isNull(_cursorIndexOfHasKids)) {
                            _tmpHasChildren = null;
                        } else {
                            _tmpHasChildren = _cursor.getString(_cursorIndexOfHasKids);
                        }
                        final String _tmpSmoker;
                        if (_cursor.isNull(_cursorIndexOfSmoke)) {
                            _tmpSmoker = null;
                        } else {
                            _tmpSmoker = _cursor.getString(_cursorIndexOfSmoke);
                        }
                        final String _tmpEducation;
                        if (_cursor.isNull(_cursorIndexOfEducation)) {
                            _tmpEducation = null;
                        } else {
                            _tmpEducation = _cursor.getString(_cursorIndexOfEducation);
                        }
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfBodyTypes)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfBodyTypes);
                        }
                        final List<String> _tmpBodyTypes;
                        // The four string lists are rebuilt by csvToList, the reverse of
                        // listToCsv, and each gets whatever the converter returns for a null
                        // column.
                        _tmpBodyTypes = converters.csvToList(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfEthnicity)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfEthnicity);
                        }
                        final List<String> _tmpEthnicity;
                        _tmpEthnicity = converters.csvToList(_tmp_10);
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLookingFor)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLookingFor);
                        }
                        final List<String> _tmpLookingFor;
                        _tmpLookingFor = converters.csvToList(_tmp_11);
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfInterests)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfInterests);
                        }
                        final List<String> _tmpInterests;
                        _tmpInterests = converters.csvToList(_tmp_12);
                        final String _tmpOrientation;
                        if (_cursor.isNull(_cursorIndexOfOrientation)) {
                            _tmpOrientation = null;
                        } else {
                            _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
                        }
                        final Long _tmpLastOnline;
                        if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                            _tmpLastOnline = null;
                        } else {
                            _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
                        }
                        final RelationsEntity _tmpRelations;
                        // A RelationsEntity is built only if at least one of the three relations
                        // columns is non-null. If all are NULL, the profile gets null relations.
                        // E.g. following 1 with the other two NULL still yields
                        // RelationsEntity(null, true, null).
                        if (!(_cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfFollowing) && _cursor.isNull(_cursorIndexOfBlocked))) {
                            final String _tmpUserId_1;
                            if (_cursor.isNull(_cursorIndexOfUserId_1)) {
                                _tmpUserId_1 = null;
                            } else {
                                _tmpUserId_1 = _cursor.getString(_cursorIndexOfUserId_1);
                            }
                            final Boolean _tmpFollowing;
                            final Integer _tmp_13;
                            if (_cursor.isNull(_cursorIndexOfFollowing)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = _cursor.getInt(_cursorIndexOfFollowing);
                            }
                            if (_tmp_13 == null) {
                                _tmpFollowing = null;
                            } else {
                                _tmpFollowing = _tmp_13 != 0;
                            }
                            final Boolean _tmpBlocked;
                            final Integer _tmp_14;
                            if (_cursor.isNull(_cursorIndexOfBlocked)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = _cursor.getInt(_cursorIndexOfBlocked);
                            }
                            if (_tmp_14 == null) {
                                _tmpBlocked = null;
                            } else {
                                _tmpBlocked = _tmp_14 != 0;
                            }
                            _tmpRelations = new RelationsEntity(_tmpUserId_1, _tmpFollowing, _tmpBlocked);
                        } else {
                            _tmpRelations = null;
                        }
                        // The arguments are positional and must match the ProfileEntity
                        // constructor order. Here relations comes before orientation, and
                        // lastOnline is last.
                        _result = new ProfileEntity(_tmpUserId, _tmpNetwork, _tmpFirstName, _tmpLastName, _tmpDisplayName, _tmpAge, _tmpHeight, _tmpBirthDate, _tmpGender, _tmpSearchGender, _tmpAbout, _tmpLiveAbout, _tmpInterestedIn, _tmpLocation, _tmpProfilePhotos, _tmpVerificationBadges, _tmpShowLocation, _tmpShowGdprData, _tmpLanguages, _tmpLastSeen, _tmpOfficial, _tmpCovidVaccinationStatus, _tmpReligion, _tmpHasChildren, _tmpSmoker, _tmpEducation, _tmpBodyTypes, _tmpEthnicity, _tmpLookingFor, _tmpInterests, _tmpRelations, _tmpOrientation, _tmpLastOnline);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Each re-run reuses the same bound query, so it goes back to Room's pool only when
            // this callable is finalized, after the Observable no longer holds it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same pattern as profile but on the relations table. It maps the first matching row on
     * subscription and again whenever relations changes.
     */
    @Override
    protected Observable relationsInternal(final String userId) {
        final String _sql = "SELECT * FROM relations WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        return RxRoom.createObservable(database, false, new String[]{"relations"}, new Callable<RelationsEntity>() {
            @Override
            public RelationsEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
                    final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
                    final RelationsEntity _result;
                    // Only the first row is read. With none, the callable returns null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final Boolean _tmpFollowing;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfFollowing)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfFollowing);
                        }
                        // NULL stays null and any nonzero value means true, matching the 1/0/NULL
                        // encoding the relations binders write.
                        if (_tmp == null) {
                            _tmpFollowing = null;
                        } else {
                            _tmpFollowing = _tmp != 0;
                        }
                        final Boolean _tmpBlocked;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBlocked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfBlocked);
                        }
                        if (_tmp_1 == null) {
                            _tmpBlocked = null;
                        } else {
                            _tmpBlocked = _tmp_1 != 0;
                        }
                        _result = new RelationsEntity(_tmpUserId, _tmpFollowing, _tmpBlocked);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the query once per subscription and does not follow table changes. Maybe.fromCallable
     * completes empty on a null result, so a missing row gives no value rather than an error.
     */
    @Override
    protected Maybe<RelationsEntity> relationsMaybe(final String userId) {
        final String _sql = "SELECT * FROM relations WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        return Maybe.fromCallable(new Callable<RelationsEntity>() {
            @Override
            public RelationsEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "following");
                    final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
                    final RelationsEntity _result;
                    // Maps only the first row, the same way relationsInternal does, so both
                    // readers agree on how flags decode.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final Boolean _tmpFollowing;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfFollowing)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfFollowing);
                        }
                        if (_tmp == null) {
                            _tmpFollowing = null;
                        } else {
                            _tmpFollowing = _tmp != 0;
                        }
                        final Boolean _tmpBlocked;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBlocked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfBlocked);
                        }
                        if (_tmp_1 == null) {
                            _tmpBlocked = null;
                        } else {
                            _tmpBlocked = _tmp_1 != 0;
                        }
                        _result = new RelationsEntity(_tmpUserId, _tmpFollowing, _tmpBlocked);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the bound query to Room's pool once the callable is finalized. A later
            // subscription to the same Maybe reuses it until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Stores a SearchGender as the exact name of its constant: MALE gives MALE and FEMALE gives
     * FEMALE. Any other value hits default and throws IllegalArgumentException, which aborts the
     * bind and so the enclosing write transaction. Callers null-check before calling.
     */
    private String searchGenderToString(final SearchGender __value) {
        switch (__value) {
            case MALE:
                return "MALE";
            case FEMALE:
                return "FEMALE";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + __value);
        }
    }

    /**
     * Matches the stored text exactly, since a switch on a String is case-sensitive; e.g. female
     * in lower case throws IllegalArgumentException. Its cases must stay in step with
     * searchGenderToString so every written value reads back.
     */
    private SearchGender stringToSearchGender(final String __value) {
        switch (__value) {
            case "MALE":
                return SearchGender.MALE;
            case "FEMALE":
                return SearchGender.FEMALE;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __value);
        }
    }
}
