package unnamed;

import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/**
 * The rotation, in degrees clockwise, that the EXIF orientation of a picture asks for. A picture
 * that cannot be read or has no orientation tag needs none (0).
 */
public final class ImageOrientation {

    private ImageOrientation() {
    }

    public static int getRotation(Uri imageUri) {
        InputStream in = null;
        try {
            in = AppContextHolder.get().getContentResolver().openInputStream(imageUri);
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
