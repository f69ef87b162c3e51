/*
 * Represents one user picture by id, owner id and server image URL, or by a local Uri before
 * upload, and passes between Android components as a Parcelable. It can be built from a server
 * JSON object, from a Parcel through CREATOR, or empty through setters. Equality and hashing use
 * only the id.
 */
package com.belranix.android.connector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BelranixLog2;
import unnamed.StringUtils2;

public class Picture implements Parcelable {

    private long id;
    private long userId;
    private String imageUrl;
    private Uri imageUri;
    private boolean visible = true;


    /**
     * True only for a non-empty URL that contains the text "default".
     */
    public boolean hasDefaultImage() {
        return !StringUtils2.isEmpty(getImageUrl()) && getImageUrl().contains("default");
    }


    public static final Creator<Picture> CREATOR
            = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            Picture pictures = new Picture();

            // Reads id, image URL and user id in the same order writeToParcel writes them; the two
            // must change together, or fields would receive each other's values.
            setIdFromParcel(pictures, in.readLong());
            setImageUrlFromParcel(pictures, in.readString());
            setUserIdFromParcel(pictures, in.readLong());
            return pictures;
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    public Picture() {
        super();
    }

    public Picture(JSONObject jsonObject) {
        // On a missing or wrong-typed key the error is logged, not thrown; fields read before the
        // failure keep their values and the rest stay at their defaults.
        try {
            setId(jsonObject.getLong("id"));
            setImageUrl(jsonObject.getString("image_url"));
            setUserId(jsonObject.getLong("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
            BelranixLog2.logVerbose("skouterror".concat("-Picture"), e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Picture picture = (Picture) o;

        return id == picture.id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use only id; the cast keeps the low 32 bits, so ids 1
        // and 4294967297 share a hash code but stay unequal.
        return (int) id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The picture's address as the server gives it, without a size suffix: callers append one,
     * e.g. "_tn320.jpg". For a picture not uploaded yet it is the local image URI.
     */
    public String getUrl() {
        if (StringUtils2.isEmpty(imageUrl) && imageUri != null) {
            return imageUri.toString();
        }
        return imageUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return StringUtils2.nullToEmpty(imageUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id, imageUrl and userId are written; imageUri and visible are not, so an unparceled
        // Picture has a null Uri and visible set to true.
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeLong(userId);
    }

    static void setIdFromParcel(Picture picture, long id) {
        picture.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    static void setImageUrlFromParcel(Picture picture, String imageUrl) {
        picture.imageUrl = imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The picture's local uri, when it isn't on the server (yet); null otherwise. */
    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    static void setUserIdFromParcel(Picture picture, long userId) {
        picture.userId = userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
