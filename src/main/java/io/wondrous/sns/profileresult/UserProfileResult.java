/*
 * Captures a viewed user's identity and follow state as a Parcelable value, built either from an
 * SnsMiniProfile or from a StreamerProfile with explicit IDs. Each constructor assigns the plain
 * fields first, then derives an SnsUser from parseUserId and an SnsUserDetails from those fields
 * and that user, and finally reads tmgUserId back from the details. Only the plain fields are
 * written to a Parcel; the reading constructor rebuilds mUser, mDetails and tmgUserId through the
 * same steps.
 */
package io.wondrous.sns.profileresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.DataSnsUser;
import io.wondrous.sns.data.model.DataSnsUserDetails;
import io.wondrous.sns.data.model.Profiles;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

import unnamed.OptionalBooleanParcels;
import unnamed.StringSanitizer;

public final class UserProfileResult implements Parcelable {

    public final String userId;
    public final String tmgUserId;
    @NonNull
    public final String parseUserId;
    @Nullable
    public final String firstName;
    @Nullable
    public final String displayName;

    public final String networkUserId;
    public final String socialNetwork;
    @Nullable
    public final String followSource;
    public final OptionalBoolean isBroadcaster;
    /**
     * The only mutable field; toggleFollowing flips it, but mDetails, built once with a new
     * SnsRelations, is not rebuilt when it changes.
     */
    public boolean following;

    @NonNull
    private SnsUser mUser;

    @NonNull
    private SnsUserDetails mDetails;

    public UserProfileResult(@NonNull SnsMiniProfile mini, @NonNull String parseUserId, OptionalBoolean isBroadcaster) {
        this(mini, parseUserId, isBroadcaster, null);
    }

    /**
     * Creates the profile result from a mini profile and the internal parse user ID.
     *
     * @param mini the mini profile to extract the data from
     * @param parseUserId the internal {@link DataSnsUserDetails} parse user ID
     */
    public UserProfileResult(@NonNull SnsMiniProfile mini, @NonNull String parseUserId, OptionalBoolean isBroadcaster, @Nullable String followSource) {
        // Required values pass through StringSanitizer.checkNotNull with a message naming what is
        // missing; the remaining values are copied from the details without that call.
        SnsUserDetails user = StringSanitizer.checkNotNull(mini.getUserDetails(), "MiniProfile is missing SnsUserDetails");
        this.parseUserId = StringSanitizer.checkNotNull(parseUserId, "Missing parseUserId");
        this.userId = user.getObjectId();
        this.firstName = user.getFirstName();
        this.displayName = user.getDisplayName();
        this.networkUserId = user.getNetworkUserId();
        this.socialNetwork = user.getSocialNetwork().name();
        this.following = mini.isFollowing();
        this.followSource = followSource;
        this.isBroadcaster = isBroadcaster;
        // createDetails hands mUser to the details builder and reads the fields set above, so
        // these three steps must stay last and in this order.
        mUser = createUser();
        mDetails = createDetails();
        this.tmgUserId = mDetails.getTmgUserId();
    }

    public UserProfileResult(@NonNull StreamerProfile mini,
                             @NonNull String userId,
                             @NonNull String networkUserId,
                             @NonNull String parseUserId,
                             @NonNull String socialNetwork,
                             @Nullable String followSource,
                             OptionalBoolean isBroadcaster) {
        this.parseUserId = parseUserId;
        this.userId = userId;
        this.firstName = mini.getFirstName();
        this.displayName = mini.getDisplayName();
        this.networkUserId = networkUserId;
        this.socialNetwork = socialNetwork;
        this.following = mini.getRelations().getFollowing();
        this.isBroadcaster = isBroadcaster;
        this.followSource = followSource;
        mUser = createUser();
        mDetails = createDetails();
        this.tmgUserId = mDetails.getTmgUserId();
    }

    private SnsUser createUser() {
        return new DataSnsUser(parseUserId);
    }

    /**
     * The social network reaches the builder through a lambda returning the stored string, and the
     * full name is formatted from firstName with null as its second argument. The fetch-if-needed
     * callback throws UnsupportedOperationException for any details passed to it.
     */
    private SnsUserDetails createDetails() {
        return new DataSnsUserDetails.Builder(networkUserId, userId, mUser, () -> socialNetwork)
                    .setFirstName(firstName)
                    .setDisplayName(displayName)
                    .setFullName(Profiles.formatFullName(firstName, null))
                    .setRelations(new SnsRelations())
                    .setFetchIfNeeded(details -> {
                        throw new UnsupportedOperationException();
                    })
                    .build();
    }

    @NonNull
    public SnsUserDetails getSnsUserDetails() {
        return mDetails;
    }

    public void toggleFollowing() {
        following = !following;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: UserProfileResult(Parcel) reads the same nine values in
        // the same order, so adding or moving a field means changing both. tmgUserId is not
        // written because reading derives it again.
        dest.writeString(parseUserId);
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(displayName);
        dest.writeString(networkUserId);
        dest.writeString(socialNetwork);
        // following and isBroadcaster take one byte each via OptionalBooleanParcels and are
        // decoded by the matching byteToBoolean and byteToOptionalBoolean.
        dest.writeByte(OptionalBooleanParcels.booleanToByte(following));
        dest.writeString(followSource);
        dest.writeByte(OptionalBooleanParcels.optionalBooleanToByte(isBroadcaster));
    }

    UserProfileResult(Parcel in) {
        // parseUserId, userId, networkUserId and socialNetwork must be present and are checked
        // with a message; firstName, displayName and followSource are taken as read.
        this.parseUserId = StringSanitizer.checkNotNull(in.readString(), "Parcel is missing parseUserId");
        this.userId = StringSanitizer.checkNotNull(in.readString(), "Parcel is missing userId");
        this.firstName = in.readString();
        this.displayName = in.readString();
        this.networkUserId = StringSanitizer.checkNotNull(in.readString(), "Parcel is missing networkUserId");
        this.socialNetwork = StringSanitizer.checkNotNull(in.readString(), "Parcel is missing socialNetwork");
        this.following = OptionalBooleanParcels.byteToBoolean(in.readByte());
        this.followSource = in.readString();
        this.isBroadcaster = OptionalBooleanParcels.byteToOptionalBoolean(in.readByte());
        mUser = createUser();
        mDetails = createDetails();
        this.tmgUserId = mDetails.getTmgUserId();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<UserProfileResult> CREATOR = new Creator<UserProfileResult>() {
        @Override
        public UserProfileResult createFromParcel(Parcel source) {
            return new UserProfileResult(source);
        }

        @Override
        public UserProfileResult[] newArray(int size) {
            return new UserProfileResult[size];
        }
    };
}
