package unnamed;

import com.belranix.android.connector.api.RestClient;

import java.util.Locale;

/**
 * Sends the user's reports of another user or of a picture to the server, with the category and
 * subcategory keys the user picked. Each call is a blocking network call: run it off the main
 * thread.
 */
public class ReportConnector {

    /** True when the server accepted the report. */
    public boolean reportUser(long userId, String category, String subcategory) {
        return RestClient.postOk(String.format(Locale.US, "users/%d/report", userId),
                "category", category, "subcategory", subcategory);
    }

    /** True when the server accepted the report. */
    public boolean reportPicture(long pictureId, String category, String subcategory) {
        return RestClient.postOk(String.format(Locale.US, "images/%d/report", pictureId),
                "category", category, "subcategory", subcategory);
    }
}
