package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTube links in chat messages: the video's id, its thumbnail, opening it.
 */
public final class YoutubeUtils {

    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    private YoutubeUtils() {
    }

    /** The id of the video a text links to, or null. */
    public static String extractVideoId(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String getThumbnailUrl(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    /** Opens the link (in the YouTube app or the browser). */
    public static void openVideo(Activity activity, String link) {
        if (link == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // nothing on the device can open this link
        }
    }
}
