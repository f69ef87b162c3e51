/*
 * Accumulates pages of a map-shaped response into one list plus paging state. Each parse reads the
 * "more" flag and keeps the "score" cursor only while more pages remain. It then appends the list
 * stored under the collection key given at construction. append adds a page, and from resets and
 * then adds one. A second set of overloads copies the same state from another PaginatedCollection.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils3;

public class PaginatedCollection<T> {

    public static final String KEY_SCORE = "score";
    public static final String KEY_HAS_MORE = "more";

    @NonNull
    private final List<T> mObjects = new ArrayList<>();
    @Nullable
    private String mScore;
    /**
     * False until set. The map constructor leaves it false when the response has no Boolean
     * "more", but reset sets it to true, so from() on the same response reports true.
     */
    private boolean mHasMore;
    @Nullable
    private String mCollectionString;

    public PaginatedCollection(Map<String, Object> response, @Nullable String collectionString) {
        mCollectionString = collectionString;
        // mCollectionString must be assigned first because parseResponse reads it to find the
        // items.
        parseResponse(response);
    }

    public PaginatedCollection(PaginatedCollection<T> paginatedCollection) {
        parseResponse(paginatedCollection);
    }

    @Nullable
    protected static <T> List<T> getList(Map<String, Object> response, String key) {
        Object objects = response.get(key);
        // Returns null for a missing key or a non-List value. The cast is unchecked, so element
        // types are not verified.
        return objects instanceof List ? (List) objects : null;
    }

    @Nullable
    protected static Map<String, Object> getMap(Map<String, Object> response, String key) {
        Object object = response.get(key);
        return object instanceof Map ? (Map) object : null;
    }

    private void parseResponse(Map<String, Object> response) {
        Object hasMoreObj = response.get(KEY_HAS_MORE);
        if (hasMoreObj instanceof Boolean) {
            mHasMore = (boolean) hasMoreObj;
        }

        // Example with key "items": {more:true, score:"s1", items:[a,b]} gives [a,b] and score s1.
        // Appending {more:false, items:[c]} then gives [a,b,c], hasMore false and score null. A
        // non-String score while more is true leaves the previous score in place.
        if (mHasMore) {
            Object scoreObj = response.get(KEY_SCORE);
            if (scoreObj instanceof String) {
                mScore = (String) scoreObj;
            }
        } else {
            mScore = null;
        }

        if (!StringUtils3.isEmpty(mCollectionString)) {
            Object objectsObj = response.get(mCollectionString);
            if (objectsObj instanceof List) {
                mObjects.addAll((List<T>) objectsObj);
            }
        }
    }

    protected void addItems(Collection<T> items) {
        mObjects.addAll(items);
    }

    public void append(Map<String, Object> response) {
        parseResponse(response);
    }

    public void from(Map<String, Object> response) {
        reset();
        append(response);
    }

    @NonNull
    public List<T> getObjects() {
        // Returns the internal list itself, so changes made by callers alter this collection.
        return mObjects;
    }

    @Nullable
    public String getScore() {
        return mScore;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void reset() {
        mScore = null;
        mHasMore = true;
        mObjects.clear();
    }

    private void parseResponse(PaginatedCollection<T> paginatedCollection) {
        mHasMore = paginatedCollection.mHasMore;
        mScore = mHasMore ? paginatedCollection.mScore : null;
        mCollectionString = paginatedCollection.mCollectionString;
        // Copies the other collection's item references into this list instead of sharing its
        // list.
        mObjects.addAll(paginatedCollection.mObjects);
    }

    public void append(PaginatedCollection<T> paginatedCollection) {
        parseResponse(paginatedCollection);
    }

    public void from(PaginatedCollection<T> paginatedCollection) {
        reset();
        append(paginatedCollection);
    }
}
