package io.wondrous.sns.media;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.List;

import androidx.paging.PositionalDataSource;

/**
 * Reads Media of the fixed type list straight from the repository by position.
 */
public class MediaDataSource extends PositionalDataSource<Media> {
    private final MediaRepository mRepository;
    private final List<MediaType> mTypes;

    MediaDataSource(MediaRepository repo, List<MediaType> types) {
        mRepository = repo;
        mTypes = types;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Media> callback) {
        // Always fetches from offset 0, whatever the request holds. No total count is passed back
        // unless placeholders require one, in which case it is the number of items actually returned.
        List<Media> items = mRepository.getMedia(mTypes, 0, params.requestedLoadSize).blockingFirst();
        if (params.placeholdersEnabled) {
            callback.onResult(items, 0, items.size());
        } else {
            callback.onResult(items, 0);
        }
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Media> callback) {
        callback.onResult(mRepository.getMedia(mTypes, params.startPosition, params.loadSize).blockingFirst());
    }
}
