/*
 * Reads images and videos from the device's external MediaStore table through the ContentResolver.
 * getMedia turns the requested types into an OR selection, sorts newest first and pages with
 * LIMIT/OFFSET. It wraps each row as an anonymous Media. getThumbnail takes that Media's numeric
 * id back to the matching image or video thumbnail call, so the two methods rely on ids that
 * getMedia produced.
 */
package io.wondrous.sns.data.media.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaDao {

    /**
     * Content URI of the external files table, which holds both the image and the video rows that
     * getMedia filters.
     */
    private final static Uri MEDIA_URI = MediaStore.Files.getContentUri("external");
    private final static String[] MEDIA_PROJECTION = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED
    };

    private final static String[] THUMBNAIL_PROJECTION = new String[] {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.IMAGE_ID,
            MediaStore.Images.Thumbnails.DATA
    };

    private final Context mContext;

    public MediaDao(Context context) {
        // Keeps the application context so the DAO does not hold an Activity or other short-lived
        // context.
        mContext = context.getApplicationContext();
    }

    /**
     * Builds one equality test on the media type column per entry, joined with OR; for [IMAGE,
     * VIDEO] that gives two tests and one OR, while an empty list gives an empty string.
     */
    private String buildSelection(List<MediaType> mediaTypes) {
        StringBuilder builder = new StringBuilder();
        boolean hasArg = false;
        for (MediaType mediaType : mediaTypes) {
            if (hasArg) builder.append(" OR ");
            builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                    .append(" = ")
                    .append(MediaTypeConverter.getTypeFromMediaType(mediaType));
            hasArg = true;
        }
        return builder.toString();
    }

    /**
     * Returns at most limit rows, skipping the first offset rows in date-added descending order;
     * rows with an empty path are dropped, so fewer than limit can come back.
     */
    public List<Media> getMedia(List<MediaType> mediaTypes, int offset, int limit) {
        final String selection = buildSelection(mediaTypes);

        final ArrayList<Media> mediaList = new ArrayList<>();
        // The sort-order argument also carries the paging clause; for limit 20 and offset 40 it
        // becomes "date_added DESC LIMIT 20 OFFSET 40", that is rows 41 to 60, newest first.
        final Cursor cursor = mContext.getContentResolver().query(MEDIA_URI, MEDIA_PROJECTION, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC LIMIT " + limit + " OFFSET " + offset);
        // query may return null, so this gives an empty list instead of failing.
        if (cursor == null) {
            return Collections.emptyList();
        }
        try {
            final int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            final int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);
            while (cursor.moveToNext()) {
                final String path = cursor.getString(dataColumn);
                // Rows without a file path are skipped, not wrapped as Media.
                if (TextUtils.isEmpty(path)) continue;
                final String id = String.valueOf(cursor.getLong(idColumn));
                // The selection keeps only the requested types, so this mapping only sees type
                // codes derived from the request.
                final MediaType type = MediaTypeConverter.getTypeFromMediaStore(cursor.getInt(mimeTypeColumn));
                // Values are captured into finals, so each Media keeps its data after the cursor
                // is closed.
                mediaList.add(new Media() {
                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public MediaType getType() {
                        return type;
                    }

                    @Override
                    public String getPath() {
                        return path;
                    }
                });
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup or type mapping
            // throws.
            cursor.close();
        }

        return mediaList;
    }

    /**
     * VIDEO uses the video thumbnail store and every other type the image store; the id must be a
     * decimal long, as getMedia makes it, or parseLong throws NumberFormatException.
     */
    public Bitmap getThumbnail(Media media) {
        final Bitmap bitmap = media.getType() == MediaType.VIDEO
                ? MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.parseLong(media.getId()),
                        MediaStore.Video.Thumbnails.MINI_KIND, null)
                : MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.parseLong(media.getId()),
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
        // A missing thumbnail is an error, which the repository's Single reports as onError.
        if (bitmap == null) throw new IllegalStateException("No bitmap created for media " + media.getId());
        return bitmap;
    }
}
