/*
 * Extends the gallery so that, after it opens on the pictures it was handed, it can fetch the
 * user's full picture list in the background and swap it in. The fetch runs only when the intent
 * carries a nonzero user id and the download flag is true. The swap keeps the pager on the picture
 * the user was viewing when that picture is in the new list.
 */
package com.belranix.android.activities;

import android.os.Bundle;

import com.belranix.android.connector.Picture;
import com.belranix.android.dependencies.DependencyRegistry;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A user's profile pictures ("userId"): the gallery opens on the pictures it is given, then shows
 * all of the user's pictures as the server has them ("DOWNLOAD_PICTURES").
 */
public class PictureGalleryForProfile extends PictureGallery {

    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_DOWNLOAD_PICTURES = "DOWNLOAD_PICTURES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id reads as 0, which also means no download is attempted.
        long userId = getIntent().getLongExtra(EXTRA_USER_ID, 0L);
        if (userId != 0L && getIntent().getBooleanExtra(EXTRA_DOWNLOAD_PICTURES, false)) {
            // getImages runs on an io thread and the list arrives on the main thread, where
            // showPictures touches the pager; the error handler does nothing, so a failed fetch
            // leaves the opening pictures in place.
            bind(Single.fromCallable(() -> DependencyRegistry.getInstance().getProfileService().getImages(userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPictures, error -> { }));
        }
    }

    private void showPictures(List<Picture> downloaded) {
        // An empty result keeps the current pictures rather than leaving the gallery blank.
        if (downloaded.isEmpty()) {
            return;
        }
        // The viewed picture is captured before the list is cleared, since afterwards the pager's
        // index would point into the new list.
        Picture current = pictures.isEmpty() ? null : pictures.get(pager.getCurrentItem());
        pictures.clear();
        pictures.addAll(downloaded);
        // The adapter is told first, so setCurrentItem works against the new count.
        pager.getAdapter().notifyDataSetChanged();
        int index = current != null ? pictures.indexOf(current) : -1;
        // indexOf relies on Picture equality: viewing B at index 2 with B at index 5 in the new
        // list moves to 5; if B is absent, -1 becomes 0, the first picture.
        pager.setCurrentItem(Math.max(index, 0));
    }
}
