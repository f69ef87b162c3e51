/*
 * REST calls for images: posting an image to a buzz or a chat, adding and deleting profile images,
 * listing chat images, fetching an upload URL pair and uploading bytes. Each call goes through
 * RestClient's doPostRequest or doGetRequest and parses the JSON reply with org.json. Most
 * failures come back as null or false, not as exceptions; getUploadUrl is the exception, wrapping
 * a missing or malformed reply in NoRetryServerErrorException.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Pair;

import com.belranix.android.connector.Picture;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.connector.jsoncalls.NoRetryServerErrorException;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageApi extends RestClient {

    /**
     * Parsed reply of an image post. id and timeSent are -1 when the reply lacks them or when no
     * id key was requested, and imageUrl is empty when absent.
     */
    public static class ImageResult {
        private long id;
        private long timeSent;
        private final String imageUrl;

        public ImageResult(long id, long timeSent, String imageUrl) {
            this.id = id;
            this.timeSent = timeSent;
            this.imageUrl = imageUrl;
        }

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getTimeSent() {
            return timeSent;
        }
    }

    public static ImageResult postBuzzImage(String url, String caption) {
        // A null or empty caption is sent as an empty text value. No id key is passed here, so the
        // result's id is always -1.
        return doPostImage("buzzes/post/image", null, "image_url", url,
                "text", StringUtils2.isEmpty(caption) ? "" : caption);
    }

    public static ImageResult postChatImage(String url, long chatId) {
        return doPostImage("chats/" + chatId + "/post/image", "message_id", "image_url", url);
    }

    /**
     * keyValues alternates key and value, e.g. "image_url", url. idKey names the reply field that
     * holds the new id; null skips reading it.
     */
    public static ImageResult doPostImage(String endpoint, String idKey, String... keyValues) {
        String response = doPostRequest(endpoint, true, keyValues);
        if (response != null) {
            try {
                JSONObject root = new JSONObject(response);
                long id = -1;
                if (idKey != null) {
                    id = root.optLong(idKey, -1);
                }
                long timeSent = root.optLong("time_sent", -1);
                String imageUrl = root.optString("image_url", "");

                return new ImageResult(id, timeSent, imageUrl);
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static ImageResult addProfileImage(String url) {
        return doPostImage("me/profile_images/add", "id", "image_url", url);
    }

    public static boolean deleteImage(long id) {
        String response = doPostRequest(String.format(Locale.US, "images/%d/delete", id), true);

        if (response != null) {
            try {
                JSONObject root = new JSONObject(response);
                // Only a status_code of exactly 0 counts as success; a missing code defaults to -1
                // and returns false.
                if (root.optInt("status_code", -1) == 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static BaseResultArrayList<Picture> getChatImages(int limit) {
        String response = doGetRequest("chats/images", true, "limit", limit + "");
        BaseResultArrayList<Picture> results = new BaseResultArrayList<>();
        // A JSONException or NullPointerException anywhere in parsing is logged and falls through
        // to return null, so callers never get a partial list.
        try {
            JSONObject rootObject = new JSONObject(response);
            JSONArray images = rootObject.getJSONArray("images");

            for (int i = 0; i < images.length(); i++) {
                JSONObject aimage = images.getJSONObject(i);
                results.add(new Picture(aimage));
            }
            // A missing has_more is read as false.
            results.setHasMore(rootObject.optBoolean("has_more"));
            return results;
        } catch (JSONException e) {
            AppLog.logVerbose(tag, "exception when parsing: " + e.getMessage());
        } catch (NullPointerException e) {
            AppLog.logVerbose(tag, "NPE: " + e.getMessage());
        }
        return null;
    }

    public static Pair<String, String> getUploadUrl(Rect coordinates, boolean isPrivate) throws NoRetryServerErrorException {
        ArrayList<String> params = new ArrayList<>();
        // Bounds are sent only when coordinates is given, taken from the Rect's edges as
        // xmin=left, xmax=right, ymin=top, ymax=bottom.
        if (coordinates != null) {
            params.add("xmin");
            params.add(coordinates.left + "");
            params.add("xmax");
            params.add(coordinates.right + "");
            params.add("ymax");
            params.add(coordinates.bottom + "");
            params.add("ymin");
            params.add(coordinates.top + "");
        }
        params.add("private");
        params.add(isPrivate + "");

        String url = doGetRequest("images/upload_url", true, params.toArray(new String[params.size()]));

        try {
            if (url == null) {
                // A null reply is turned into a JSONException so it leaves through the same
                // NoRetryServerErrorException as a malformed one.
                throw new JSONException("No response for upload URL");
            }
            final JSONObject rootObject = new JSONObject(url);
            final String uploadUrl = rootObject.getString("upload_url");
            final String mediaUrl = rootObject.getString("media_url");

            // first holds upload_url and second holds media_url; a missing field throws through
            // getString and is wrapped below.
            return new Pair<>(uploadUrl, mediaUrl);
        } catch (final JSONException e) {
            throw new NoRetryServerErrorException(e);
        }
    }

    public static String uploadImage(final String uploadUrl, final byte[] data) {
        return new ImageUploadRequest(uploadUrl, data).execute();
    }
}
