package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.Constants;

/**
 * The sister app MeetMe: whether it is installed, opening a profile in it, and the links that
 * promote it (its store page, credited to this app).
 */
public final class MeetMeUtils {

    static final String MEETME_PACKAGE = "com.meetme.android";

    private MeetMeUtils() {
    }

    public static boolean isMeetMeInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(MEETME_PACKAGE) != null;
    }

    /** The promotion shows while MeetMe is not installed. */
    public static boolean isAvailable() {
        return !isMeetMeInstalled(BelranixApp.getAppContext());
    }

    /** Opens a MeetMe user's profile in MeetMe. */
    public static void openMeetMe(Context context, long meetMeId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meetme://profile/" + meetMeId)).setPackage(MEETME_PACKAGE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(MEETME_PACKAGE);
        }
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The referrer that credits this app with an install: the server's, else the app's own. */
    public static String getReferrerId(String configured) {
        return configured == null || configured.isEmpty() ? Constants.BASE_DOMAIN : configured;
    }

    /** The promotion's link: the server's, else MeetMe's store page. */
    public static String buildPromoUrl(String link) {
        if (link != null && !link.isEmpty()) {
            return link;
        }
        return "market://details?id=" + MEETME_PACKAGE + "&referrer=" + Uri.encode(getReferrerId(null));
    }

    /** Makes the button the "download MeetMe" one: its text and icon. */
    public static void setDownloadButton(Button button, int textRes, int iconRes) {
        button.setText(textRes);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }
}
