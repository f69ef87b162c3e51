package com.belranix.android.utils.socialaccounts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a social sign-in (Google, Apple, SMS verification) gives for the log-in or sign-up call:
 * the service's token and the profile details it knows. gender and interestedIn use the server's
 * codes (0 male, 1 female; 2 both for interestedIn), -1 when unknown. It travels between the
 * sign-up screens in intents and bundles.
 */
public class SocialAccountData implements Parcelable {
    public String authToken;
    public String accountName;
    public String email;
    public String displayName;
    public String firstName;
    /** yyyy-MM-dd */
    public String birthday;
    public int gender = -1;
    public int interestedIn = -1;
    public String photoUrl;
    /** The service's own answer, sent along when the service needs it (SMS verification). */
    public String jsonData;

    public SocialAccountData() {
    }

    protected SocialAccountData(Parcel in) {
        authToken = in.readString();
        accountName = in.readString();
        email = in.readString();
        displayName = in.readString();
        firstName = in.readString();
        birthday = in.readString();
        gender = in.readInt();
        interestedIn = in.readInt();
        photoUrl = in.readString();
        jsonData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authToken);
        dest.writeString(accountName);
        dest.writeString(email);
        dest.writeString(displayName);
        dest.writeString(firstName);
        dest.writeString(birthday);
        dest.writeInt(gender);
        dest.writeInt(interestedIn);
        dest.writeString(photoUrl);
        dest.writeString(jsonData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SocialAccountData> CREATOR = new Creator<SocialAccountData>() {
        @Override
        public SocialAccountData createFromParcel(Parcel in) {
            return new SocialAccountData(in);
        }

        @Override
        public SocialAccountData[] newArray(int size) {
            return new SocialAccountData[size];
        }
    };
}
