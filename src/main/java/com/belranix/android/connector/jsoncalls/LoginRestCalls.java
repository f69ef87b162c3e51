package com.belranix.android.connector.jsoncalls;

import android.os.Parcel;
import android.os.Parcelable;

import com.belranix.android.connector.api.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import unnamed.CurrentUserHolder;

/**
 * The log-in and sign-up calls of the server: with email and password, with a social account
 * (Google, Apple, SMS verification) token, and registering a social account.
 */
public class LoginRestCalls {

    /**
     * The outcome of one call: the HTTP status, the raw answer and its JSON, and the session id and
     * message the answer carries. A failure without an answer has statusCode 0.
     */
    public static class CallResult implements Parcelable {
        public int statusCode;
        /** The server's own result code of the answer ("status_code"). */
        public int code;
        public String response;
        public transient JSONObject json;
        public String sessionId;
        public String message;

        public CallResult() {
        }

        protected CallResult(Parcel in) {
            statusCode = in.readInt();
            code = in.readInt();
            response = in.readString();
            sessionId = in.readString();
            message = in.readString();
            if (response != null) {
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    json = null;
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(statusCode);
            dest.writeInt(code);
            dest.writeString(response);
            dest.writeString(sessionId);
            dest.writeString(message);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CallResult> CREATOR = new Creator<CallResult>() {
            @Override
            public CallResult createFromParcel(Parcel in) {
                return new CallResult(in);
            }

            @Override
            public CallResult[] newArray(int size) {
                return new CallResult[size];
            }
        };

        @Override
        public String toString() {
            return "CallResult " + statusCode + " " + code + " " + message;
        }
    }

    private static CallResult call(String endpoint, String... params) {
        CallResult result = new CallResult();
        try {
            result.response = RestClient.post(endpoint, params);
            result.statusCode = 200;
        } catch (BelranixUserNotLoggedInException | NoRetryServerErrorException e) {
            // refused: RestClient's message holds the status and the server's answer ("HTTP 403 {...}")
            result.statusCode = parseStatus(e.getMessage());
            result.response = e.getMessage() != null && e.getMessage().length() > 9 ? e.getMessage().substring(9) : null;
        } catch (IOException e) {
            return null;
        }
        if (result.response != null) {
            try {
                result.json = new JSONObject(result.response);
                result.code = result.json.optInt("status_code");
                result.sessionId = result.json.optString("session_id", null);
                result.message = result.json.optString("message", null);
                if (result.sessionId != null) {
                    // a sign-in: the user's id comes with the session (kept for the next start)
                    CurrentUserHolder.setUserId(result.json.optLong("user_id"));
                }
            } catch (JSONException e) {
                result.json = null;
            }
        }
        return result;
    }

    private static int parseStatus(String message) {
        try {
            return message != null && message.startsWith("HTTP ") ? Integer.parseInt(message.substring(5, 8)) : 400;
        } catch (NumberFormatException e) {
            return 400;
        }
    }

    public static CallResult login(String email, String password) {
        return call("login", "email", email, "password", password);
    }

    /** Logs in with a token of the given social service ("google", "apple", "sms"). */
    public static CallResult socialLogin(String type, String token, String email, String displayName, String birthday,
                                         int gender, int interestedIn, String photoUrl) {
        return call("login/social", "type", type, "token", token, "email", email, "name", displayName,
                "birthday", birthday, "gender", String.valueOf(gender), "interested_in", String.valueOf(interestedIn),
                "photo_url", photoUrl);
    }

    /** Creates an account for the social account; uploadPicture asks the server to take its photo. */
    public static CallResult socialRegister(String type, String token, String email, String displayName, String birthday,
                                            int gender, int interestedIn, String photoUrl, boolean uploadPicture) {
        return call("register/social", "type", type, "token", token, "email", email, "name", displayName,
                "birthday", birthday, "gender", String.valueOf(gender), "interested_in", String.valueOf(interestedIn),
                "photo_url", photoUrl, "upload_picture", String.valueOf(uploadPicture));
    }

    /** Logs in again with a stored access token of the social service. */
    public static CallResult loginWithToken(String type, String accessToken, String accountName) {
        return call("login/token", "type", type, "token", accessToken, "account", accountName);
    }
}
