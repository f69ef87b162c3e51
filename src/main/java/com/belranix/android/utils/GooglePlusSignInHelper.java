package com.belranix.android.utils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.belranix.android.utils.socialaccounts.SocialAccountData;
import com.google.android.gms.auth.GoogleAuthUtil;

/**
 * Google sign-in through the device's Google accounts: the user picks an account, then the app
 * asks for an access token for it ("profile email" scopes) off the main thread. No Google account
 * on the device means the picker has nothing to offer and the sign-in is cancelled.
 */
public class GooglePlusSignInHelper {
    static final int REQUEST_PICK_ACCOUNT = 50051;
    static final String TOKEN_SCOPE = "oauth2:profile email";

    /** A Google account picked for sign-in; token is the access token for the server. */
    public static class GooglePlusData extends SocialAccountData {
        public String token;

        public GooglePlusData() {
        }

        protected GooglePlusData(Parcel in) {
            super(in);
            token = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(token);
        }

        public static final Creator<GooglePlusData> CREATOR = new Creator<GooglePlusData>() {
            @Override
            public GooglePlusData createFromParcel(Parcel in) {
                return new GooglePlusData(in);
            }

            @Override
            public GooglePlusData[] newArray(int size) {
                return new GooglePlusData[size];
            }
        };
    }

    public interface GooglePlusSignInListener {
        void onSignInSuccess(GooglePlusData data);

        void onSignInFailure(GooglePlusData data);

        void onSignInCancelled();
    }

    public interface GooglePlusTokenListener {
        void onTokenReceived(String token);
    }

    private final Activity activity;
    private GooglePlusSignInListener signInListener;

    public GooglePlusSignInHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows the account picker; the result comes back through handleActivityResult. */
    public void signIn(GooglePlusSignInListener listener) {
        this.signInListener = listener;
        Intent picker = AccountManager.newChooseAccountIntent(null, null, new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE},
                null, null, null, null);
        activity.startActivityForResult(picker, REQUEST_PICK_ACCOUNT);
    }

    /** Takes the account picker's result; returns false for other requests. */
    public boolean handleActivityResult(Intent data, int requestCode, int resultCode) {
        if (requestCode != REQUEST_PICK_ACCOUNT) {
            return false;
        }
        GooglePlusSignInListener listener = signInListener;
        signInListener = null;
        if (listener == null) {
            return true;
        }
        String accountName = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onSignInCancelled();
        } else if (accountName == null) {
            listener.onSignInFailure(new GooglePlusData());
        } else {
            GooglePlusData account = new GooglePlusData();
            account.accountName = accountName;
            account.email = accountName;
            listener.onSignInSuccess(account);
        }
        return true;
    }

    /** Gets an access token for the account in the background; null when it can't be had. */
    public void requestToken(final String accountName, final GooglePlusTokenListener listener) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return GoogleAuthUtil.getToken(activity, new android.accounts.Account(accountName, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE), TOKEN_SCOPE);
                } catch (Exception e) {
                    Logger.error("gplus_login", "token: " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String token) {
                listener.onTokenReceived(token);
            }
        }.execute();
    }

    /** Forgets a sign-in in progress. */
    public void signOut() {
        signInListener = null;
    }
}
