/*
 * Holds one face-mask sticker's name, directory, category and thumbnail file. It builds the
 * sticker's zip and thumbnail URLs by plain concatenation onto a base assets URL. Equality and
 * hashing use only the name.
 */
package io.wondrous.sns.api.parse.model;

import com.meetme.util.Objects;

import java.util.HashMap;

public class FaceMaskSticker {

    private static final String IMAGE_MASK_THUMB_URL = "images/masks/thumb/";
    private static final String FILE_MASK_URL = "images/masks/zip/";
    private static final String FILE_TYPE_ZIP = ".zip";

    private String mName;
    private String mDir;
    private String mCategory;
    private String mThumb;
    private String mBaseAssetsUrl;

    public FaceMaskSticker(String name, String dir, String category, String thumb, String baseAssetsUrl) {
        mName = name;
        mDir = dir;
        mCategory = category;
        mThumb = thumb;
        mBaseAssetsUrl = baseAssetsUrl;
    }

    /**
     * Each map value is cast to String, so a value of another type throws ClassCastException. Null
     * or missing values are passed to requireNonNull.
     */
    public FaceMaskSticker(HashMap<String, Object> data, String baseAssetsUrl) {
        this(
                Objects.requireNonNull((String) data.get("name")),
                Objects.requireNonNull((String) data.get("dir")),
                Objects.requireNonNull((String) data.get("category")),
                Objects.requireNonNull((String) data.get("thumb")),
                baseAssetsUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FaceMaskSticker that = (FaceMaskSticker) o;

        // Two stickers with the same name are equal even when dir, category or thumb differ, so a
        // set keeps one sticker per name.
        return Objects.equals(mName, that.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName);
    }

    public String getName() {
        return mName;
    }

    public String getDir() {
        return mDir;
    }

    public String getFaceMaskUrl() {
        // No separator is inserted, so the base URL must end with "/"; for example, base "b/" and
        // dir "d" give "b/images/masks/zip/d.zip".
        return mBaseAssetsUrl + FILE_MASK_URL + mDir + FILE_TYPE_ZIP;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getThumbUrl() {
        return mBaseAssetsUrl + IMAGE_MASK_THUMB_URL + mThumb;
    }

}
