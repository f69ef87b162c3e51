package com.belranix.android.utils.socialaccounts;

import java.io.Serializable;

/**
 * What a social sign-in (Google, Apple, SMS verification) gives for the log-in or sign-up call:
 * the service's token and the profile details it knows. gender and interestedIn use the server's
 * codes (0 male, 1 female; 2 both for interestedIn), -1 when unknown.
 */
public class SocialAccountData implements Serializable {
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
}
