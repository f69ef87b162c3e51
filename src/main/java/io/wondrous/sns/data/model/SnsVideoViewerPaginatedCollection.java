/*
 * PaginatedCollection of viewers read from "broadcastViewers" that also keeps a separate fans list
 * from "broadcastFans". The constructors, both append overloads and reset each do the same for
 * fans. As a result, the inherited from() methods, which call reset and then append, handle both
 * lists.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SnsVideoViewerPaginatedCollection extends PaginatedCollection<SnsVideoViewer> {
    public static final String KEY_COLLECTION_FANS = "broadcastFans";
    public static final String KEY_COLLECTION_BROADCAST_VIEWERS = "broadcastViewers";
    @NonNull
    private final List<SnsVideoViewer> mFans = new ArrayList<>();

    public SnsVideoViewerPaginatedCollection(Map<String, Object> response) {
        super(response, KEY_COLLECTION_BROADCAST_VIEWERS);
        parseFans(response);
    }

    private void parseFans(@NonNull Map<String, Object> response) {
        Object fansObj = response.get(KEY_COLLECTION_FANS);
        if (fansObj instanceof List) {
            mFans.addAll((List<SnsVideoViewer>) fansObj);
        }
    }

    @Override
    public void append(Map<String, Object> response) {
        super.append(response);
        parseFans(response);
    }

    @NonNull
    public List<SnsVideoViewer> getFans() {
        return mFans;
    }

    @Override
    public void reset() {
        super.reset();
        mFans.clear();
    }

    private void parseFans(@NonNull PaginatedCollection<SnsVideoViewer> paginatedCollection) {
        // Fans come only from another SnsVideoViewerPaginatedCollection. A plain
        // PaginatedCollection adds viewers but no fans.
        if (paginatedCollection instanceof SnsVideoViewerPaginatedCollection) {
            mFans.addAll(((SnsVideoViewerPaginatedCollection) paginatedCollection).mFans);
        }
    }

    @Override
    public void append(PaginatedCollection<SnsVideoViewer> paginatedCollection) {
        super.append(paginatedCollection);
        parseFans(paginatedCollection);
    }

    public SnsVideoViewerPaginatedCollection(PaginatedCollection<SnsVideoViewer> paginatedCollection) {
        super(paginatedCollection);
        parseFans(paginatedCollection);
    }
}
