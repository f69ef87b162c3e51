package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * Tells what a chat message's body holds when it is not plain text: the URL of a GIF, a YouTube
 * link, or the URL of a sticker picture.
 */
public final class MessageContentUtils {

    private MessageContentUtils() {
    }

    /** The lower-case path of an http(s) URL body, or null when the body is no such URL. */
    private static String urlPath(String body) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        if (!text.startsWith("http://") && !text.startsWith("https://") || text.contains(" ")) {
            return null;
        }
        String path = Uri.parse(text).getPath();
        return path != null ? path.toLowerCase(Locale.US) : "";
    }

    public static boolean isGif(String body) {
        String path = urlPath(body);
        return path != null && path.endsWith(".gif");
    }

    public static boolean isYoutubeLink(String body) {
        return YoutubeUtils.extractVideoId(body) != null;
    }

    public static boolean isSticker(String body) {
        String path = urlPath(body);
        return path != null && (path.endsWith(".png") || path.endsWith(".webp") || path.endsWith(".jpg")
                || path.endsWith(".jpeg") || path.endsWith(".gif"));
    }
}
