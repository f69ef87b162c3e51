package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.User;
import com.belranix.android.connector.enums.BodyType;
import com.belranix.android.connector.enums.Education;
import com.belranix.android.connector.enums.Ethnicity;
import com.belranix.android.connector.enums.HasChildren;
import com.belranix.android.connector.enums.Interests;
import com.belranix.android.connector.enums.LookingFor;
import com.belranix.android.connector.enums.Religion;
import com.belranix.android.connector.enums.Smoking;

import java.util.Locale;

/**
 * The texts of a profile's details: each value by its label ("sns_profile_&lt;field&gt;_&lt;key&gt;",
 * else the key in words), lists joined with commas. A detail not given reads "Add" on the user's
 * own profile (an invitation to fill it in) and nothing on another user's.
 */
public final class ProfileLabels {

    private ProfileLabels() {
    }

    private static Context context() {
        return BelranixApp.getAppContext();
    }

    private static String label(String field, Object value) {
        String key = String.valueOf(value);
        Context context = context();
        int res = context.getResources().getIdentifier("sns_profile_" + field + "_" + key, "string", context.getPackageName());
        if (res != 0) {
            return context.getString(res);
        }
        String words = key.replace('_', ' ');
        return words.isEmpty() ? words : words.substring(0, 1).toUpperCase(Locale.getDefault()) + words.substring(1);
    }

    private static String notGiven(boolean isOtherUser) {
        return isOtherUser ? "" : context().getString(belranix.res.R.string.add);
    }

    private static String list(String field, Object[] values, boolean isOtherUser) {
        if (values == null || values.length == 0) {
            return notGiven(isOtherUser);
        }
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(label(field, value));
        }
        return text.toString();
    }

    private static String single(String field, Object value, boolean isOtherUser) {
        return value == null ? notGiven(isOtherUser) : label(field, value);
    }

    public static String getInterestedInText(int interestedIn, boolean isOtherUser) {
        switch (interestedIn) {
            case User.SEX_MALE:
                return context().getString(com.flurv.android.R.string.sns_profile_interested_in_men);
            case User.SEX_FEMALE:
                return context().getString(com.flurv.android.R.string.sns_profile_interested_in_women);
            default:
                return notGiven(isOtherUser);
        }
    }

    /** The height in centimetres; -1 is not given. */
    public static String getHeightText(int heightCm, boolean isOtherUser) {
        if (heightCm <= 0) {
            return notGiven(isOtherUser);
        }
        if (AppSettings.getInstance().isDistanceMiles(context())) {
            int inches = Math.round(heightCm / 2.54f);
            return context().getString(com.flurv.android.R.string.sns_profile_height_imperial_display,
                    (inches / 12) + "'", (inches % 12) + "\"");
        }
        return context().getString(com.flurv.android.R.string.sns_profile_height_metric_display, heightCm + " cm");
    }

    public static String getBodyTypeText(BodyType[] bodyTypes, boolean isOtherUser) {
        return list("body_type", bodyTypes, isOtherUser);
    }

    /** The ethnicity by its id; 0 is not given. */
    public static String getEthnicityText(int ethnicityId, boolean isOtherUser) {
        return single("ethnicity", ethnicityId == 0 ? null : Ethnicity.findById(ethnicityId), isOtherUser);
    }

    public static String getInterestsText(Interests[] interests, boolean isOtherUser) {
        return list("interests", interests, isOtherUser);
    }

    public static String getLookingForText(LookingFor[] lookingFor, boolean isOtherUser) {
        return list("looking_for", lookingFor, isOtherUser);
    }

    public static String getReligionText(Religion religion, boolean isOtherUser) {
        return single("religion", religion == Religion.NOT_SPECIFIED ? null : religion, isOtherUser);
    }

    public static String getHasChildrenText(HasChildren hasChildren, boolean isOtherUser) {
        return single("has_children", hasChildren, isOtherUser);
    }

    public static String getEducationText(Education education, boolean isOtherUser) {
        return single("education", education, isOtherUser);
    }

    public static String getSmokingText(Smoking smoking, boolean isOtherUser) {
        return single("smoking", smoking, isOtherUser);
    }

    /** The user's interests as HTML, each in bold, separated by commas. */
    public static CharSequence getInterestsHtml(User user) {
        StringBuilder html = new StringBuilder();
        for (Interests interest : user.getInterestsAsEnum()) {
            if (html.length() > 0) {
                html.append(", ");
            }
            html.append("<b>").append(TextUtils.htmlEncode(label("interests", interest))).append("</b>");
        }
        return html;
    }
}
